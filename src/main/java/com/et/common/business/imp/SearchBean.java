/*
 * Holds a search's code number and name as two mutable strings, both null until their setters are
 * called.
 */
package com.et.common.business.imp;

public class SearchBean {
    private String vcCodeNo;
    private String vcName;

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcName() {
        return vcName;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }
}

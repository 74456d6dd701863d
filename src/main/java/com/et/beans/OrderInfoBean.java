/*
 * Pairs a fee field name with its information text, both strings stored and returned exactly as
 * set.
 */
package com.et.beans;

public class OrderInfoBean {
    private String vcInfo;//": "string", //信息
    private String vcName;//": "string" //费用字段

    public String getVcInfo() {
        return vcInfo;
    }

    public String getVcName() {
        return vcName;
    }

    public void setVcInfo(String vcInfo) {
        this.vcInfo = vcInfo;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }
}

/*
 * Plain holder of two String values, vcFunc and vcProductType, with getters and setters and no
 * checks.
 */
package com.et.beans;

public class BusinessInfo {

    private String vcFunc;
    private String vcProductType;

    public String getVcFunc() {
        return vcFunc;
    }

    public String getVcProductType() {
        return vcProductType;
    }

    public void setVcFunc(String vcFunc) {
        this.vcFunc = vcFunc;
    }

    public void setVcProductType(String vcProductType) {
        this.vcProductType = vcProductType;
    }
}

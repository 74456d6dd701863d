/*
 * Pairs a mobile number with a name, both plain strings stored and returned unchanged through one
 * getter and one setter each.
 */
package com.et.beans;

public class MoblieNumber {
    private String vcMobileNumb;
    private String vcName;

    public String getVcMobileNumb() {
        return vcMobileNumb;
    }

    public String getVcName() {
        return vcName;
    }

    public void setVcMobileNumb(String vcMobileNumb) {
        this.vcMobileNumb = vcMobileNumb;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }
}

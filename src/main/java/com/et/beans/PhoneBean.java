/*
 * Pairs a mobile number with a description, both strings with one getter and one setter each,
 * stored and returned unchanged.
 */
package com.et.beans;

public class PhoneBean {
    private String vcDesc;//": "string", //描述
    private String vcMobileNumb;//": "string" //手机号

    public String getVcDesc() {
        return vcDesc;
    }

    public String getVcMobileNumb() {
        return vcMobileNumb;
    }

    public void setVcDesc(String vcDesc) {
        this.vcDesc = vcDesc;
    }

    public void setVcMobileNumb(String vcMobileNumb) {
        this.vcMobileNumb = vcMobileNumb;
    }
}

/*
 * Read-only bean of the plan in use: number, name, package name, fee and balance, each a string as
 * received.
 */
package com.et.beans;

/**
 * 当前套餐
 */
public class UserMealInfo {

    private String vcNo;
    private String vcName;
    private String vcPkgName;
    private String mFee;
    private String mBalance;

    public String getVcNo() {
        return vcNo;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcPkgName() {
        return vcPkgName;
    }

    public String getmFee() {
        return mFee;
    }

    public String getmBalance() {
        return mBalance;
    }
}

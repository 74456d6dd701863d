package com.et.beans;

/**
 * 可选套餐; the getter of mFee is getMFee.
 */
public class UserMeal {

    private String vcNo;
    private String vcName;
    private String mFee;

    public String getVcNo() {
        return vcNo;
    }

    public String getVcName() {
        return vcName;
    }

    public String getMFee() {
        return mFee;
    }
}

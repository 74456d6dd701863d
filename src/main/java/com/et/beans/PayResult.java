/*
 * Records the outcome of one payment: response time, amount, bank payment number, business type,
 * payment type, result, business account and user id. Each value has a plain getter and setter.
 */
package com.et.beans;

public class PayResult {
    private String dtResponse;//交易响应时间
    /**
     * Unlike the other fields, the amount is an int. It defaults to 0 when never set, and it
     * cannot hold a fractional part.
     */
    private int mPay;//交易金额
    /**
     * This field has no note and stays null unless set.
     */
    private String vcBankPayNo;
    private String vcPayClass;//业务类型
    private String vcPayType;//支付方式
    /**
     * The result is kept as the returned string. Nothing here interprets it as success or failure.
     */
    private String vcResult;//交易结果
    private String vcTvPackage;//业务帐号
    private String vcUserID;//用户id

    public String getDtResponse() {
        return dtResponse;
    }

    public int getMPay() {
        return mPay;
    }

    public String getVcBankPayNo() {
        return vcBankPayNo;
    }

    public String getVcPayClass() {
        return vcPayClass;
    }

    public String getVcPayType() {
        return vcPayType;
    }

    public String getVcResult() {
        return vcResult;
    }

    public String getVcTvPackage() {
        return vcTvPackage;
    }

    public String getVcUserID() {
        return vcUserID;
    }

    public void setDtResponse(String dtResponse) {
        this.dtResponse = dtResponse;
    }

    public void setMPay(int mPay) {
        this.mPay = mPay;
    }

    public void setVcBankPayNo(String vcBankPayNo) {
        this.vcBankPayNo = vcBankPayNo;
    }

    public void setVcPayClass(String vcPayClass) {
        this.vcPayClass = vcPayClass;
    }

    public void setVcPayType(String vcPayType) {
        this.vcPayType = vcPayType;
    }

    public void setVcResult(String vcResult) {
        this.vcResult = vcResult;
    }

    public void setVcTvPackage(String vcTvPackage) {
        this.vcTvPackage = vcTvPackage;
    }

    public void setVcUserID(String vcUserID) {
        this.vcUserID = vcUserID;
    }
}

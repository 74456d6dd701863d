/*
 * One payment record: date, amount and payment type, all kept as strings with no parsing or
 * formatting. The amount must be parsed before it can be added to others.
 */
package com.et.beans;

public class PayRecordBean {
    private String dtPayment;//": "string", //日期
    private String mAmount;//": "string", //缴费金额
    private String vcPayType;//": "string" //付款方式

    public String getDtPayment() {
        return dtPayment;
    }

    public String getVcPayType() {
        return vcPayType;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setDtPayment(String dtPayment) {
        this.dtPayment = dtPayment;
    }

    public void setVcPayType(String vcPayType) {
        this.vcPayType = vcPayType;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }
}

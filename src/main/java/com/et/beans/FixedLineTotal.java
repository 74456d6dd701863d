/*
 * Holds one fixed-line bill summary as plain strings, with one getter and one setter per field.
 * Nothing is validated or converted, so every amount and date reaches callers exactly as it was
 * set.
 */
package com.et.beans;

public class FixedLineTotal {
    /**
     * The amounts are Strings, not numbers, so any sum or comparison needs parsing by the caller.
     * A field that is never set stays null.
     */
    private String mBalance;//结清金额
    private String mAmount;//本期帐单金额
    private String dtMonth;//月份 格式：YYYY年MM月
    /**
     * The whole range is kept as one string. Nothing here splits it into a start date and an end
     * date.
     */
    private String billDate;//账期 格式：账期：YYYY-MM-DD~ YYYY-MM-DD
    private String vcName;//用户名
    private String billTotal;//总帐单金额
    private String vcAddr;//装机地址
    private String vcTelNo;//固话号码

    public String getBillDate() {
        return billDate;
    }

    public String getBillTotal() {
        return billTotal;
    }

    public String getDtMonth() {
        return dtMonth;
    }

    public String getVcAddr() {
        return vcAddr;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcTelNo() {
        return vcTelNo;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getmBalance() {
        return mBalance;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillTotal(String billTotal) {
        this.billTotal = billTotal;
    }

    public void setDtMonth(String dtMonth) {
        this.dtMonth = dtMonth;
    }

    public void setVcAddr(String vcAddr) {
        this.vcAddr = vcAddr;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public void setVcTelNo(String vcTelNo) {
        this.vcTelNo = vcTelNo;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public void setmBalance(String mBalance) {
        this.mBalance = mBalance;
    }
}

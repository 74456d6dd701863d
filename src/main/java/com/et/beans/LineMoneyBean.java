/*
 * Holds one line account's billing details: account number, user name, billing period start and
 * end, phone number and four money fields. All nine fields are strings, stored and returned
 * unchanged.
 */
package com.et.beans;

public class LineMoneyBean {
    private String vcAccNo;// ": "string", //帐户号
    private String vcName;// ": "string", //用户名
    /**
     * The period start and end are separate fields, and nothing here checks that vcPeriod1 comes
     * before vcPeriod2.
     */
    private String vcPeriod1;// ": "string", //账期开始日期
    private String vcPeriod2;// ": "string", //账期结束日期
    private String vcTel;// ": "string", //固话号码
    private String mLateFee;// ": "string" //滯纳金
    /**
     * These three money fields have no notes. Like mLateFee they are strings, so they must be
     * parsed before any sum. Nothing here ties mTotal to the other amounts.
     */
    private String mPreBalance;
    private String mReceive;
    private String mTotal;

    public String getVcAccNo() {
        return vcAccNo;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcPeriod1() {
        return vcPeriod1;
    }

    public String getVcPeriod2() {
        return vcPeriod2;
    }

    public String getVcTel() {
        return vcTel;
    }

    public String getmLateFee() {
        return mLateFee;
    }

    public String getmPreBalance() {
        return mPreBalance;
    }

    public String getmReceive() {
        return mReceive;
    }

    public String getmTotal() {
        return mTotal;
    }

    public void setVcAccNo(String vcAccNo) {
        this.vcAccNo = vcAccNo;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public void setVcPeriod1(String vcPeriod1) {
        this.vcPeriod1 = vcPeriod1;
    }

    public void setVcPeriod2(String vcPeriod2) {
        this.vcPeriod2 = vcPeriod2;
    }

    public void setVcTel(String vcTel) {
        this.vcTel = vcTel;
    }

    public void setmLateFee(String mLateFee) {
        this.mLateFee = mLateFee;
    }

    public void setmPreBalance(String mPreBalance) {
        this.mPreBalance = mPreBalance;
    }

    public void setmReceive(String mReceive) {
        this.mReceive = mReceive;
    }

    public void setmTotal(String mTotal) {
        this.mTotal = mTotal;
    }
}

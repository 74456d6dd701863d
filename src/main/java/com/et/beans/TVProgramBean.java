/*
 * Program package bean: name, code, title, description, due date, month length and fee arrive as
 * strings, alongside two integer totals kept in the app.
 */
package com.et.beans;

/**
 * 节目包. totalMonth and totalmFee are not sent by the server; the order screens fill them.
 */
public class TVProgramBean {

    private String vcName;
    private String vcPackage;
    private String vcPackageName;
    private String vcPackageDesc;
    private String dtDueDate;
    private String nMonthLen;
    private String mFee;
    /**
     * Both totals are 0 after parsing and then hold whatever their setters last stored; nothing
     * here derives them from nMonthLen or mFee.
     */
    private int totalMonth;
    private int totalmFee;

    public String getVcName() {
        return vcName;
    }

    public String getVcPackage() {
        return vcPackage;
    }

    public String getVcPackageName() {
        return vcPackageName;
    }

    public String getVcPackageDesc() {
        return vcPackageDesc;
    }

    public String getDtDueDate() {
        return dtDueDate;
    }

    public String getnMonthLen() {
        return nMonthLen;
    }

    public String getmFee() {
        return mFee;
    }

    public int getTotalMonth() {
        return totalMonth;
    }

    public void setTotalMonth(int totalMonth) {
        this.totalMonth = totalMonth;
    }

    public int getTotalmFee() {
        return totalmFee;
    }

    public void setTotalmFee(int totalmFee) {
        this.totalmFee = totalmFee;
    }
}

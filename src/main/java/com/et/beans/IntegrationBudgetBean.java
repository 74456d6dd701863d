/*
 * One points ledger entry: a date, a point amount and a type, all kept as strings with plain
 * getters and setters.
 */
package com.et.beans;

public class IntegrationBudgetBean {
    private String dtCreateTime;//": "string", //日期
    private String nCredits;//": "string", //积分
    /**
     * The type is free text. Nothing here restricts it to the two values the note names.
     */
    private String dtType;//": "string" //类型(收入/支出)

    public String getDtCreateTime() {
        return dtCreateTime;
    }

    public String getDtType() {
        return dtType;
    }

    public String getnCredits() {
        return nCredits;
    }

    public void setDtCreateTime(String dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public void setDtType(String dtType) {
        this.dtType = dtType;
    }

    public void setnCredits(String nCredits) {
        this.nCredits = nCredits;
    }
}

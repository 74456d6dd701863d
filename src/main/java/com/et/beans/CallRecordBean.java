/*
 * Plain holder of five String values with getters and setters. Nothing is parsed or checked.
 */
package com.et.beans;

public class CallRecordBean {

    /**
     * dtCallTime, vcDuration and mAmount stay as received text, so ordering calls or adding up
     * durations needs parsing by the caller.
     */
    private String dtCallTime;
    private String vcCallNum;
    private String vcCallType;
    private String vcDuration;
    private String mAmount;

    public String getDtCallTime() {
        return dtCallTime;
    }

    public String getVcCallNum() {
        return vcCallNum;
    }

    public String getVcCallType() {
        return vcCallType;
    }

    public String getVcDuration() {
        return vcDuration;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setDtCallTime(String dtCallTime) {
        this.dtCallTime = dtCallTime;
    }

    public void setVcCallNum(String vcCallNum) {
        this.vcCallNum = vcCallNum;
    }

    public void setVcCallType(String vcCallType) {
        this.vcCallType = vcCallType;
    }

    public void setVcDuration(String vcDuration) {
        this.vcDuration = vcDuration;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }
}

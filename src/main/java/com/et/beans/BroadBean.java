/*
 * Plain holder of fifteen String values with getters and setters, plus a toString that prints
 * them. Every value stays text, and nothing is parsed, checked or converted. Any formatting or
 * arithmetic is left to the caller.
 */
package com.et.beans;

public class BroadBean {

    /**
     * No constructor is declared, so the implicit no-argument one creates an instance with every
     * field null until a setter runs.
     */
    private String vcCodeNo;
    private String vcName;
    private String vcPolicyID;
    private String vcPolicyName;
    private String mFee;
    private String dtDueDate;
    private String vcStatus;
    private String vcAddr;
    private String vcLinkTel;
    private String vcBbnNo;
    private String dtOnline;
    private String vcDuration;
    private String mTotal;
    private String vcStatusMemo;
    private String vcMemo;

    public String getDtDueDate() {
        return dtDueDate;
    }

    public String getDtOnline() {
        return dtOnline;
    }

    public String getVcAddr() {
        return vcAddr;
    }

    public String getVcBbnNo() {
        return vcBbnNo;
    }

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcDuration() {
        return vcDuration;
    }

    public String getVcLinkTel() {
        return vcLinkTel;
    }

    public String getVcMemo() {
        return vcMemo;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcPolicyID() {
        return vcPolicyID;
    }

    public String getVcPolicyName() {
        return vcPolicyName;
    }

    public String getVcStatus() {
        return vcStatus;
    }

    public String getVcStatusMemo() {
        return vcStatusMemo;
    }

    /**
     * Getters and setters for mFee and mTotal keep the lower-case m after get and set, so code
     * that finds accessors by name must use getmFee and getmTotal.
     */
    public String getmFee() {
        return mFee;
    }

    public String getmTotal() {
        return mTotal;
    }

    public void setDtDueDate(String dtDueDate) {
        this.dtDueDate = dtDueDate;
    }

    public void setDtOnline(String dtOnline) {
        this.dtOnline = dtOnline;
    }

    public void setVcAddr(String vcAddr) {
        this.vcAddr = vcAddr;
    }

    public void setVcBbnNo(String vcBbnNo) {
        this.vcBbnNo = vcBbnNo;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcDuration(String vcDuration) {
        this.vcDuration = vcDuration;
    }

    public void setVcLinkTel(String vcLinkTel) {
        this.vcLinkTel = vcLinkTel;
    }

    public void setVcMemo(String vcMemo) {
        this.vcMemo = vcMemo;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public void setVcPolicyID(String vcPolicyID) {
        this.vcPolicyID = vcPolicyID;
    }

    public void setVcPolicyName(String vcPolicyName) {
        this.vcPolicyName = vcPolicyName;
    }

    public void setVcStatus(String vcStatus) {
        this.vcStatus = vcStatus;
    }

    public void setVcStatusMemo(String vcStatusMemo) {
        this.vcStatusMemo = vcStatusMemo;
    }

    public void setmFee(String mFee) {
        this.mFee = mFee;
    }

    public void setmTotal(String mTotal) {
        this.mTotal = mTotal;
    }

    /**
     * Prints fourteen of the fields in declaration order, each wrapped in single quotes. vcMemo is
     * not included, so two instances that differ only there print the same. A null field appears
     * as the word null inside its quotes.
     */
    @Override
    public String toString() {
        return "BroadBean{" +
                "vcCodeNo='" + vcCodeNo + '\'' +
                ", vcName='" + vcName + '\'' +
                ", vcPolicyID='" + vcPolicyID + '\'' +
                ", vcPolicyName='" + vcPolicyName + '\'' +
                ", mFee='" + mFee + '\'' +
                ", dtDueDate='" + dtDueDate + '\'' +
                ", vcStatus='" + vcStatus + '\'' +
                ", vcAddr='" + vcAddr + '\'' +
                ", vcLinkTel='" + vcLinkTel + '\'' +
                ", vcBbnNo='" + vcBbnNo + '\'' +
                ", dtOnline='" + dtOnline + '\'' +
                ", vcDuration='" + vcDuration + '\'' +
                ", mTotal='" + mTotal + '\'' +
                ", vcStatusMemo='" + vcStatusMemo + '\'' +
                '}';
    }
}

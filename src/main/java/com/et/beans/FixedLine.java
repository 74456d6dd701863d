/*
 * Bean for one fixed line: code, owner, address, contact, status and status memo, two function
 * flags, bill total and date, and a memo. Being Serializable, it travels through an Intent or
 * Bundle as a copy, so changes made by the receiving screen do not reach the sender's object.
 */
package com.et.beans;

import java.io.Serializable;

/**
 * 固话号码 (one fixed line of the account); passed between screens as a Serializable.
 */
public class FixedLine implements Serializable {

    private String vcCodeNo;
    private String vcName;
    private String vcAddr;
    private String vcLinkTel;
    /**
     * vcStatus, vcTelFunc and vcFreshFunc are the only fields with setters, so a screen can change
     * them after parsing; the others are read-only.
     */
    private String vcStatus;
    private String vcStatusMemo;
    private String vcTelFunc;
    private String vcFreshFunc;
    private String billTotal;
    private String billDate;
    private String vcMemo;

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcAddr() {
        return vcAddr;
    }

    public String getVcLinkTel() {
        return vcLinkTel;
    }

    public String getVcStatus() {
        return vcStatus;
    }

    public void setVcStatus(String vcStatus) {
        this.vcStatus = vcStatus;
    }

    public String getVcStatusMemo() {
        return vcStatusMemo;
    }

    public String getVcTelFunc() {
        return vcTelFunc;
    }

    public void setVcTelFunc(String vcTelFunc) {
        this.vcTelFunc = vcTelFunc;
    }

    public String getVcFreshFunc() {
        return vcFreshFunc;
    }

    public void setVcFreshFunc(String vcFreshFunc) {
        this.vcFreshFunc = vcFreshFunc;
    }

    public String getBillTotal() {
        return billTotal;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getVcMemo() {
        return vcMemo;
    }
}

/*
 * Plain holder of six String values with getters and setters. Each value is stored and returned
 * unchanged, with no validation or parsing.
 */
package com.et.beans;

/**
 * No constructor is declared, so a new instance starts with every field null until it is filled by
 * setters.
 */
public class BusinessBean {

    private String vcFaultType;
    private String vcCurUnit;
    private String cStatus;
    private String dtCreatTime;
    private String vcJobNo;
    private String vcBizType;

    public String getDtCreatTime() {
        return dtCreatTime;
    }

    public String getVcBizType() {
        return vcBizType;
    }

    public String getVcCurUnit() {
        return vcCurUnit;
    }

    public String getVcFaultType() {
        return vcFaultType;
    }

    public String getVcJobNo() {
        return vcJobNo;
    }

    public String getcStatus() {
        return cStatus;
    }

    public void setDtCreatTime(String dtCreatTime) {
        this.dtCreatTime = dtCreatTime;
    }

    public void setVcBizType(String vcBizType) {
        this.vcBizType = vcBizType;
    }

    public void setVcCurUnit(String vcCurUnit) {
        this.vcCurUnit = vcCurUnit;
    }

    public void setVcFaultType(String vcFaultType) {
        this.vcFaultType = vcFaultType;
    }

    public void setVcJobNo(String vcJobNo) {
        this.vcJobNo = vcJobNo;
    }

    public void setcStatus(String cStatus) {
        this.cStatus = cStatus;
    }
}

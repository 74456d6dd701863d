/*
 * Plain holder of six String values with getters and setters. None is checked or converted, so
 * times and status arrive as raw text.
 */
package com.et.beans;

import java.io.Serializable;

/**
 * Because it is Serializable, an instance can be put into a Bundle or Intent extra. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field breaks reading copies serialized earlier.
 */
public class AdviceBean implements Serializable {

    private String dtCreatTime;
    private String vcContent;
    private String vcOpinionType;
    private String vcReply;
    private String vccomplaintType;
    private String cStatus;

    public String getDtCreatTime() {
        return dtCreatTime;
    }

    public String getVcContent() {
        return vcContent;
    }

    public String getVcOpinionType() {
        return vcOpinionType;
    }

    public String getVcReply() {
        return vcReply;
    }

    public String getVccomplaintType() {
        return vccomplaintType;
    }

    public String getcStatus() {
        return cStatus;
    }

    public void setDtCreatTime(String dtCreatTime) {
        this.dtCreatTime = dtCreatTime;
    }

    public void setVcContent(String vcContent) {
        this.vcContent = vcContent;
    }

    public void setVcOpinionType(String vcOpinionType) {
        this.vcOpinionType = vcOpinionType;
    }

    public void setVcReply(String vcReply) {
        this.vcReply = vcReply;
    }

    public void setVccomplaintType(String vccomplaintType) {
        this.vccomplaintType = vccomplaintType;
    }

    public void setcStatus(String cStatus) {
        this.cStatus = cStatus;
    }
}

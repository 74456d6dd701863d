/*
 * Describes one TV service subscription: install address, smart card and IC card numbers, viewing
 * style, payment phone, user name, package account, status, status text and set-top box number.
 * All ten fields are strings with plain getters and setters. The class implements Serializable so
 * an instance can be written out whole, and String fields need no extra handling for that.
 */
package com.et.beans;

import java.io.Serializable;

public class MyTVBean implements Serializable {
    private String vcAddr;// ": "string", //安装地址
    private String vcCodeNo;// ": "string", //智能卡号
    /**
     * The style is kept as the raw flag string. No mapping to display text happens here.
     */
    private String vcDtvStyle;// ": "string", //收看方式:FLAG_01,FLAG_02
    private String vcICNo;// ": "string", //IC卡号
    private String vcLinkTel;// ": "string", //有限电视缴费号码
    private String vcName;// ": "string", //用户名
    private String vcPackageNumb;// ": "string", //数字TV和接入网账号
    /**
     * vcStatus and vcStatusMemo are set independently, and nothing here derives the memo from the
     * status. A caller that changes one must keep the other in step.
     */
    private String vcStatus;// ": "string", //状态
    private String vcStatusMemo;// ": "string", //根据状态转换后的文字
    private String vcStbNo;// ": "string" //机顶盒号

    public String getVcAddr() {
        return vcAddr;
    }

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcDtvStyle() {
        return vcDtvStyle;
    }

    public String getVcICNo() {
        return vcICNo;
    }

    public String getVcLinkTel() {
        return vcLinkTel;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcPackageNumb() {
        return vcPackageNumb;
    }

    public String getVcStatus() {
        return vcStatus;
    }

    public String getVcStatusMemo() {
        return vcStatusMemo;
    }

    public String getVcStbNo() {
        return vcStbNo;
    }

    public void setVcAddr(String vcAddr) {
        this.vcAddr = vcAddr;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcDtvStyle(String vcDtvStyle) {
        this.vcDtvStyle = vcDtvStyle;
    }

    public void setVcICNo(String vcICNo) {
        this.vcICNo = vcICNo;
    }

    public void setVcLinkTel(String vcLinkTel) {
        this.vcLinkTel = vcLinkTel;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public void setVcPackageNumb(String vcPackageNumb) {
        this.vcPackageNumb = vcPackageNumb;
    }

    public void setVcStatus(String vcStatus) {
        this.vcStatus = vcStatus;
    }

    public void setVcStatusMemo(String vcStatusMemo) {
        this.vcStatusMemo = vcStatusMemo;
    }

    public void setVcStbNo(String vcStbNo) {
        this.vcStbNo = vcStbNo;
    }
}

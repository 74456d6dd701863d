/*
 * Represents one work order as a set of strings: creation time, address, business type, code and
 * customer numbers, delay type, status code, job number, kind, customer name, phone, picture file,
 * description, state and timeout reason. It implements Serializable, and since every field is a
 * String, a whole order can be written out with no extra handling. The codes are kept as raw
 * strings, so comparisons must use the exact text, such as "01" rather than "1", because String
 * equality is literal.
 */
package com.et.beans;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private String dtCreateTime;//创建时间
    private String vcAddr;//安装地址
    /**
     * Holds one of the codes listed in the note below. Nothing here checks the value, so an
     * unlisted code is stored as given.
     */
    private String vcBizType;
    //业务类型
    // 01:智能组网业务
    // 02:数字电视业务
    // 03:宽带业务
    // 04:增值业务
    // 05:IT通业务
    // 06:业务咨询
    // 07:故障申告
    // 08:投诉申告
    private String vcCodeNo;
    private String vcCustNo;//客户编号
    /**
     * Holds one of the delay codes in the note below, stored without any check.
     */
    private String vcDelayType;
    //延时类型
    // 01:异地
    // 02:无客户 03:客户时间不满足要求
    private String vcDuration;
    //工单状态名称（已存在）
    // 01:未接
    // 02:未处理
    // 03:安检预约
    // 04:处理异常
    // 05:处理中
    // 06:处理完成
    // 07:非正常归单
    // 08:正常归单
    // 09:工单关闭
    // 10:客服处理中
    // 11:客服回访
    // 12:安装预约
    // 13：待评价
    // 14：已评价

    private String vcJobNo;
    private String vcKind;//工单类型 01 故障工单 07 装机工单
    private String vcName;//客户名称
    private String vcOldTel;//电话号
    /**
     * The note calls this an address. It is returned exactly as set, and no URL building happens
     * here.
     */
    private String vcPicFile;//工单地址
    private String vcProcesDesc;//工单主题
    private String vcStatus;//状态
    /**
     * This field has no note and stays null unless its setter is called.
     */
    private String vcTimeOutReason;

    public String getDtCreateTime() {
        return dtCreateTime;
    }

    public String getVcAddr() {
        return vcAddr;
    }

    public String getVcBizType() {
        return vcBizType;
    }

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcCustNo() {
        return vcCustNo;
    }

    public String getVcDelayType() {
        return vcDelayType;
    }

    public String getVcDuration() {
        return vcDuration;
    }

    public String getVcJobNo() {
        return vcJobNo;
    }

    public String getVcKind() {
        return vcKind;
    }

    public String getVcName() {
        return vcName;
    }

    public String getVcOldTel() {
        return vcOldTel;
    }

    public String getVcPicFile() {
        return vcPicFile;
    }

    public String getVcProcesDesc() {
        return vcProcesDesc;
    }

    public String getVcStatus() {
        return vcStatus;
    }

    public String getVcTimeOutReason() {
        return vcTimeOutReason;
    }

    public void setDtCreateTime(String dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }

    public void setVcAddr(String vcAddr) {
        this.vcAddr = vcAddr;
    }

    public void setVcBizType(String vcBizType) {
        this.vcBizType = vcBizType;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcCustNo(String vcCustNo) {
        this.vcCustNo = vcCustNo;
    }

    public void setVcDelayType(String vcDelayType) {
        this.vcDelayType = vcDelayType;
    }

    public void setVcDuration(String vcDuration) {
        this.vcDuration = vcDuration;
    }

    public void setVcJobNo(String vcJobNo) {
        this.vcJobNo = vcJobNo;
    }

    public void setVcKind(String vcKind) {
        this.vcKind = vcKind;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public void setVcOldTel(String vcOldTel) {
        this.vcOldTel = vcOldTel;
    }

    public void setVcPicFile(String vcPicFile) {
        this.vcPicFile = vcPicFile;
    }

    public void setVcProcesDesc(String vcProcesDesc) {
        this.vcProcesDesc = vcProcesDesc;
    }

    public void setVcStatus(String vcStatus) {
        this.vcStatus = vcStatus;
    }

    public void setVcTimeOutReason(String vcTimeOutReason) {
        this.vcTimeOutReason = vcTimeOutReason;
    }
}

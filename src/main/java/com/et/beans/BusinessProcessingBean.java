/*
 * Stores twenty String values as one Realm row keyed by vcLoginName, and the class is also
 * Java-serializable. Because of the key, the table holds at most one record per vcLoginName.
 * Saving another object with the same key through an update-style Realm call replaces the earlier
 * row instead of adding a second one.
 */
package com.et.beans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Extending RealmObject makes Realm keep each private field as a column. Realm needs a no-argument
 * constructor, and the implicit default one serves here because none is declared. An instance read
 * from Realm is tied to the Realm and thread it came from.
 */
public class BusinessProcessingBean extends RealmObject implements Serializable{

    @PrimaryKey
    private String vcLoginName;
    private String vcBusinessType;
    private String vcTelFunc;
    private String vcPerformType;
    private String vcCodeNo;
    private String vcIdNo;
    private String vcLoginTicket;
    /**
     * Every field is a String, so mAmount and dtAppointmentTime keep whatever text was set.
     * Sorting, comparing or summing them needs parsing by the caller.
     */
    private String mAmount;
    private String vcCardIds;
    private String vcLinkMan;
    private String vcAddr;
    private String vcLinkTel;
    private String cSwitch;
    private String vcMemo;
    private String vcProductType;
    private String vcNewCharge;
    private String vcTvPackage;
    private String vcPayment;
    private String dtAppointmentTime;
    private String vcTvPackageTimes;

    public String getDtAppointmentTime() {
        return dtAppointmentTime;
    }

    public String getVcAddr() {
        return vcAddr;
    }

    public String getVcBusinessType() {
        return vcBusinessType;
    }

    public String getVcCardIds() {
        return vcCardIds;
    }

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcIdNo() {
        return vcIdNo;
    }

    public String getVcLinkMan() {
        return vcLinkMan;
    }

    public String getVcLinkTel() {
        return vcLinkTel;
    }

    public String getVcLoginName() {
        return vcLoginName;
    }

    public String getVcLoginTicket() {
        return vcLoginTicket;
    }

    public String getVcMemo() {
        return vcMemo;
    }

    public String getVcNewCharge() {
        return vcNewCharge;
    }

    public String getVcPayment() {
        return vcPayment;
    }

    public String getVcPerformType() {
        return vcPerformType;
    }

    public String getVcProductType() {
        return vcProductType;
    }

    public String getVcTelFunc() {
        return vcTelFunc;
    }

    public String getVcTvPackage() {
        return vcTvPackage;
    }

    public String getVcTvPackageTimes() {
        return vcTvPackageTimes;
    }

    public String getcSwitch() {
        return cSwitch;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setDtAppointmentTime(String dtAppointmentTime) {
        this.dtAppointmentTime = dtAppointmentTime;
    }

    public void setVcAddr(String vcAddr) {
        this.vcAddr = vcAddr;
    }

    public void setVcBusinessType(String vcBusinessType) {
        this.vcBusinessType = vcBusinessType;
    }

    public void setVcCardIds(String vcCardIds) {
        this.vcCardIds = vcCardIds;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcIdNo(String vcIdNo) {
        this.vcIdNo = vcIdNo;
    }

    public void setVcLinkMan(String vcLinkMan) {
        this.vcLinkMan = vcLinkMan;
    }

    public void setVcLinkTel(String vcLinkTel) {
        this.vcLinkTel = vcLinkTel;
    }

    /**
     * Realm rejects a change to the primary key of an object already stored, so this setter must
     * run before the object is added, not afterwards.
     */
    public void setVcLoginName(String vcLoginName) {
        this.vcLoginName = vcLoginName;
    }

    public void setVcLoginTicket(String vcLoginTicket) {
        this.vcLoginTicket = vcLoginTicket;
    }

    public void setVcMemo(String vcMemo) {
        this.vcMemo = vcMemo;
    }

    public void setVcNewCharge(String vcNewCharge) {
        this.vcNewCharge = vcNewCharge;
    }

    public void setVcPayment(String vcPayment) {
        this.vcPayment = vcPayment;
    }

    public void setVcPerformType(String vcPerformType) {
        this.vcPerformType = vcPerformType;
    }

    public void setVcProductType(String vcProductType) {
        this.vcProductType = vcProductType;
    }

    public void setVcTelFunc(String vcTelFunc) {
        this.vcTelFunc = vcTelFunc;
    }

    public void setVcTvPackage(String vcTvPackage) {
        this.vcTvPackage = vcTvPackage;
    }

    public void setVcTvPackageTimes(String vcTvPackageTimes) {
        this.vcTvPackageTimes = vcTvPackageTimes;
    }

    public void setcSwitch(String cSwitch) {
        this.cSwitch = cSwitch;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }
}

/*
 * Stores an account's profile and login credentials as a Realm model object that can also be
 * serialized. Extending RealmObject lets Realm persist it. The @PrimaryKey on vcLoginName makes
 * the login name the unique key, so two objects with the same login name cannot be kept as
 * separate records. All sixteen fields are strings with plain getters and setters, and no value is
 * checked or converted.
 */
package com.et.beans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Implementing Serializable as well lets an instance be written out whole. Every field is a
 * String, so serialization needs no extra handling.
 */
public class LoginBean extends RealmObject implements Serializable {
    /**
     * Credit points are kept as a string with no note, so any numeric use needs parsing by the
     * caller.
     */
    private String nCreditPoint;
    private String vcCustNo;//客户编号
    private String vcDeptName;//部门名称
    private String vcDeptNo;//部门编号
    private String vcFullAddr;//全部地址
    private String vcIdNo;//身份证号
    private String vcLeader;//领导
    /**
     * As the primary key, this value identifies the stored record. Realm does not allow changing a
     * primary key once the object is managed, so set it before the object is added.
     */
    @PrimaryKey
    private String vcLoginName;//员工登录名
    private String vcLoginPasswd;//员工登录密码
    private String vcLoginTicket;//登录码
    private String vcMobileNmb;//手机号
    private String vcPostAddr;//地址
    private String vcRealName;//真实姓名
    /**
     * Stored as the raw code. Nothing here maps it to a display label or checks it.
     */
    private String vcSex;//用户信息-性别（M：女 F男）
    private String vcUserName;//用户名登录员工登录名
    /**
     * Kept as a string code. Nothing here checks that it is one of the two listed values.
     */
    private String vcUserType;//1.用户账号 2.工号账号

    public String getVcCustNo() {
        return vcCustNo;
    }

    public String getVcDeptName() {
        return vcDeptName;
    }

    public String getVcDeptNo() {
        return vcDeptNo;
    }

    public String getVcFullAddr() {
        return vcFullAddr;
    }

    public String getVcIdNo() {
        return vcIdNo;
    }

    public String getVcLeader() {
        return vcLeader;
    }

    public String getVcLoginName() {
        return vcLoginName;
    }

    public String getVcLoginPasswd() {
        return vcLoginPasswd;
    }

    public String getVcLoginTicket() {
        return vcLoginTicket;
    }

    public String getVcMobileNmb() {
        return vcMobileNmb;
    }

    public String getVcPostAddr() {
        return vcPostAddr;
    }

    public String getVcRealName() {
        return vcRealName;
    }

    public String getVcSex() {
        return vcSex;
    }

    public String getVcUserName() {
        return vcUserName;
    }

    public String getVcUserType() {
        return vcUserType;
    }

    public String getnCreditPoint() {
        return nCreditPoint;
    }

    public void setVcCustNo(String vcCustNo) {
        this.vcCustNo = vcCustNo;
    }

    public void setVcDeptName(String vcDeptName) {
        this.vcDeptName = vcDeptName;
    }

    public void setVcDeptNo(String vcDeptNo) {
        this.vcDeptNo = vcDeptNo;
    }

    public void setVcFullAddr(String vcFullAddr) {
        this.vcFullAddr = vcFullAddr;
    }

    public void setVcIdNo(String vcIdNo) {
        this.vcIdNo = vcIdNo;
    }

    public void setVcLeader(String vcLeader) {
        this.vcLeader = vcLeader;
    }

    public void setVcLoginName(String vcLoginName) {
        this.vcLoginName = vcLoginName;
    }

    public void setVcLoginPasswd(String vcLoginPasswd) {
        this.vcLoginPasswd = vcLoginPasswd;
    }

    public void setVcLoginTicket(String vcLoginTicket) {
        this.vcLoginTicket = vcLoginTicket;
    }

    public void setVcMobileNmb(String vcMobileNmb) {
        this.vcMobileNmb = vcMobileNmb;
    }

    public void setVcPostAddr(String vcPostAddr) {
        this.vcPostAddr = vcPostAddr;
    }

    public void setVcRealName(String vcRealName) {
        this.vcRealName = vcRealName;
    }

    public void setVcSex(String vcSex) {
        this.vcSex = vcSex;
    }

    public void setVcUserName(String vcUserName) {
        this.vcUserName = vcUserName;
    }

    public void setVcUserType(String vcUserType) {
        this.vcUserType = vcUserType;
    }

    public void setnCreditPoint(String nCreditPoint) {
        this.nCreditPoint = nCreditPoint;
    }
}

/*
 * Bean for one TV account: code, owner, address, contact, status and status memo, and the package
 * number, code, name, description and due date.
 */
package com.et.beans;

/**
 * 有线电视号码 (one TV account with its package).
 */
public class TVBean {

    private String vcCodeNo;
    private String vcName;
    private String vcAddr;
    private String vcLinkTel;
    /**
     * Only vcStatus has a setter, so it is the one field a screen can change after parsing; unlike
     * FixedLine this class is not Serializable.
     */
    private String vcStatus;
    private String vcStatusMemo;
    private String vcPackageNumb;
    private String vcPackage;
    private String vcPackageName;
    private String vcPackageDesc;
    private String dtDueDate;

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

    public String getVcPackageNumb() {
        return vcPackageNumb;
    }

    public String getVcPackage() {
        return vcPackage;
    }

    public String getVcPackageName() {
        return vcPackageName;
    }

    public String getVcPackageDesc() {
        return vcPackageDesc;
    }

    public String getDtDueDate() {
        return dtDueDate;
    }
}

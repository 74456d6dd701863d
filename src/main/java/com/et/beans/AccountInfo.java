/*
 * Plain holder of three String values with getters and setters. Nothing is checked, so any field
 * stays null until its setter runs.
 */
package com.et.beans;

public class AccountInfo {

    private String userName;
    private String vcCodeNo;
    private String vcTypeName;

    public String getUserName() {
        return userName;
    }

    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcTypeName() {
        return vcTypeName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcTypeName(String vcTypeName) {
        this.vcTypeName = vcTypeName;
    }
}

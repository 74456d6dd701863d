/*
 * Response envelope with an int code, an info text and a UserAccountInfo payload, exposed through
 * plain getters and setters.
 */
package com.et.beans;

public class AccountBean {

    private int code;

    private UserAccountInfo data;
    private String info;

    public int getCode() {
        return code;
    }

    public UserAccountInfo getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public void setData(UserAccountInfo data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

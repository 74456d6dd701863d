package com.et.common.http.response;

/** A reply with only {code, info}. */
public class MyResponse {
    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}

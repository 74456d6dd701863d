/*
 * Read-only name and amount pair; the amount stays a string.
 */
package com.et.beans;

public class CustomBean {

    private String vcName;
    private String mAmount;

    public String getVcName() {
        return vcName;
    }

    public String getmAmount() {
        return mAmount;
    }
}

/*
 * Mutable pair of a card number and an integer price, set and read through plain accessors.
 */
package com.et.beans;

public class CardCheck {

    private String vcCardNo;
    private int price;

    public String getVcCardNo() {
        return vcCardNo;
    }

    public void setVcCardNo(String vcCardNo) {
        this.vcCardNo = vcCardNo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}

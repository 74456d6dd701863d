/*
 * Read-only row: exchange time, goods name and credits, all strings as the server sends them.
 */
package com.et.beans;

/**
 * 积分兑换记录
 */
public class ConverHistoryBean {

    private String dtExchange;
    private String vcGoodsName;
    private String nCredits;

    public String getDtExchange() {
        return dtExchange;
    }

    public String getVcGoodsName() {
        return vcGoodsName;
    }

    public String getnCredits() {
        return nCredits;
    }
}

/*
 * Pairs an id with payment information text. The id is held as a String even though its note says
 * integer.
 */
package com.et.beans;

public class PayInfo {
    private String nID;//": "integer", //id
    private String vcPayInfo;//": "string" //付款信息

    public String getVcPayInfo() {
        return vcPayInfo;
    }

    public String getnID() {
        return nID;
    }

    public void setVcPayInfo(String vcPayInfo) {
        this.vcPayInfo = vcPayInfo;
    }

    public void setnID(String nID) {
        this.nID = nID;
    }
}

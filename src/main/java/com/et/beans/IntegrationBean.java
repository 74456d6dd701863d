/*
 * Describes one gift that can be exchanged for points: its id, name, point cost, remaining count,
 * picture file and closing date, plus a boolean flag.
 */
package com.et.beans;

public class IntegrationBean {

    /**
     * nGoodsId is held as a String even though its note says integer, so numeric use needs
     * parsing. The same holds for the credit and count fields below.
     */
    private String nGoodsId;// ": "integer", //礼品ID
    private String vcGoodsName;// ": "string", //礼品名称
    private String nCredits;// ": "string", //兑换积分
    private String nRemainCount;// ": "string", //剩余数量
    private String vcPicFile;// ": "string", //礼品图片
    private String dtDate;// ": "string", //兑换关闭日
    /**
     * This field has no note and defaults to false. Its meaning is left to whoever calls setFlag.
     */
    private boolean flag;

    public String getDtDate() {
        return dtDate;
    }

    public String getVcGoodsName() {
        return vcGoodsName;
    }

    public String getVcPicFile() {
        return vcPicFile;
    }

    public String getnCredits() {
        return nCredits;
    }

    public String getnGoodsId() {
        return nGoodsId;
    }

    public String getnRemainCount() {
        return nRemainCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setVcGoodsName(String vcGoodsName) {
        this.vcGoodsName = vcGoodsName;
    }

    public void setVcPicFile(String vcPicFile) {
        this.vcPicFile = vcPicFile;
    }

    public void setnCredits(String nCredits) {
        this.nCredits = nCredits;
    }

    public void setnGoodsId(String nGoodsId) {
        this.nGoodsId = nGoodsId;
    }

    public void setnRemainCount(String nRemainCount) {
        this.nRemainCount = nRemainCount;
    }
}

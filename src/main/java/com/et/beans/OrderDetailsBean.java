/*
 * Gathers the values submitted for one work order action: login name and ticket, a remark, a
 * submit type code and the work order number. All are plain strings with no checks.
 */
package com.et.beans;

public class OrderDetailsBean {
    private String vcLoginName;
    private String vcLoginTicket;
    private String vcProcesDesc;//预约备注
    /**
     * Kept as the raw code string. Nothing here checks it against the two listed values, so a
     * caller must pass the exact text, such as "03".
     */
    private String vcSubmitType;//操作类型 03 安装预约 02 故障回单
    private String vcWorkOrderNo;

    public String getVcLoginName() {
        return vcLoginName;
    }

    public String getVcLoginTicket() {
        return vcLoginTicket;
    }

    public String getVcProcesDesc() {
        return vcProcesDesc;
    }

    public String getVcSubmitType() {
        return vcSubmitType;
    }

    public String getVcWorkOrderNo() {
        return vcWorkOrderNo;
    }

    public void setVcLoginName(String vcLoginName) {
        this.vcLoginName = vcLoginName;
    }

    public void setVcLoginTicket(String vcLoginTicket) {
        this.vcLoginTicket = vcLoginTicket;
    }

    public void setVcProcesDesc(String vcProcesDesc) {
        this.vcProcesDesc = vcProcesDesc;
    }

    public void setVcSubmitType(String vcSubmitType) {
        this.vcSubmitType = vcSubmitType;
    }

    public void setVcWorkOrderNo(String vcWorkOrderNo) {
        this.vcWorkOrderNo = vcWorkOrderNo;
    }
}

/*
 * Groups five string fields: interface name, interface version, transaction data, merchant
 * certificate and merchant signature message. No encoding, signing or checking happens here, so
 * each getter returns exactly what its setter stored.
 */
package com.et.beans;

public class IcbcBean {
    private String interfaceName;
    private String interfaceVersion;
    /**
     * Kept as given; any encoding of this data is left to the caller.
     */
    private String tranData;
    private String merCert;
    private String merSignMsg;

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getMerCert() {
        return merCert;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public String getTranData() {
        return tranData;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setMerCert(String merCert) {
        this.merCert = merCert;
    }

    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }
}

/*
 * Carries a function code together with a login name and ticket, a code number and a boolean flag,
 * each set through a plain setter.
 */
package com.et.beans;

public class FuncType {
    public FuncType(){

    }
    /**
     * Sets only vcFunc. The other strings stay null and flag stays false until their setters are
     * called.
     */
    public FuncType(String vcFunc){
        this.vcFunc=vcFunc;
    }
    private boolean flag;
    private String vcCodeNo;
    private String vcLoginName;
    private String vcLoginTicket;
    private String vcFunc;
    public String getVcCodeNo() {
        return vcCodeNo;
    }

    public String getVcFunc() {
        return vcFunc;
    }

    public String getVcLoginName() {
        return vcLoginName;
    }

    public String getVcLoginTicket() {
        return vcLoginTicket;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setVcCodeNo(String vcCodeNo) {
        this.vcCodeNo = vcCodeNo;
    }

    public void setVcFunc(String vcFunc) {
        this.vcFunc = vcFunc;
    }

    public void setVcLoginName(String vcLoginName) {
        this.vcLoginName = vcLoginName;
    }

    public void setVcLoginTicket(String vcLoginTicket) {
        this.vcLoginTicket = vcLoginTicket;
    }
}

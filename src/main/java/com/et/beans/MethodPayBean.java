/*
 * One payment-method choice: a type name, an order number and a selected flag.
 */
package com.et.beans;

public class MethodPayBean {
    private boolean isSelect;
    private int nOrder;
    private String vcTypeName;

    /**
     * getNOrder and getnOrder, like setNOrder and setnOrder, read and write the same nOrder field.
     * Either pair can be used, and they always agree.
     */
    public int getNOrder() {
        return nOrder;
    }

    public String getVcTypeName() {
        return vcTypeName;
    }

    public int getnOrder() {
        return nOrder;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setNOrder(int nOrder) {
        this.nOrder = nOrder;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVcTypeName(String vcTypeName) {
        this.vcTypeName = vcTypeName;
    }

    public void setnOrder(int nOrder) {
        this.nOrder = nOrder;
    }
}

/*
 * Wraps a response made of an int code, an info message and a list of OrderBean records.
 */
package com.et.beans;

import java.util.ArrayList;

public class M_Bean {
    private int code;
    private String info;
    /**
     * Stays null until setDatas runs. The setter stores the given list reference itself, not a
     * copy.
     */
    private ArrayList<OrderBean> datas;

    public int getCode() {
        return code;
    }

    public ArrayList<OrderBean> getDatas() {
        return datas;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(ArrayList<OrderBean> datas) {
        this.datas = datas;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

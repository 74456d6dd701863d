/*
 * Response envelope holding a list of ProgramBean, an int code and an info text. The setter stores
 * the list reference itself, so a caller's later changes to that list show through getDatas.
 */
package com.et.beans;

import java.util.ArrayList;

public class Bean {

    private ArrayList<ProgramBean> datas;

    private int code;

    private String info;

    public Bean() {
    }

    public void setDatas(ArrayList<ProgramBean> datas) {
        this.datas = datas;
    }

    public ArrayList<ProgramBean> getDatas() {
        return this.datas;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return this.info;
    }

}

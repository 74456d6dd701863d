/*
 * Bundles a String code, an info message and a list of SearchBean items; the list reference is
 * stored and returned without copying.
 */
package com.et.beans;

import com.et.common.business.imp.SearchBean;

import java.util.List;

public class SearchListBean {
    /**
     * code is a String, so compare it with equals, not ==.
     */
    private String code;
    private List<SearchBean> datas;
    private String info;

    public String getCode() {
        return code;
    }

    public List<SearchBean> getDatas() {
        return datas;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDatas(List<SearchBean> datas) {
        this.datas = datas;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

package com.et.beans;

import java.util.List;

/**
 * Reply wrapper whose datas list holds the TVBean accounts.
 */
public class TVListBean {

    private List<TVBean> datas;

    public List<TVBean> getDatas() {
        return datas;
    }
}

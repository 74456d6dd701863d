package com.et.common.http.response;

import java.util.List;

/** The backend's reply envelope {code, info, data, datas}; code 1 means success. */
public class EtResponse<T> {
    private int code;
    private String info;
    private T data;
    private List<T> datas;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public List<T> getDatas() {
        return datas;
    }
}

package com.et.common.http.response;

import java.util.ArrayList;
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

    /** A reply that carries data without datas gives an empty list. */
    public List<T> getDatas() {
        return datas == null && data != null ? new ArrayList<T>() : datas;
    }
}

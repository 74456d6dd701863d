package com.et.beans;

import java.util.List;

/**
 * Field names keep snake_case because a reflective mapper such as Gson matches keys by field name.
 */
public class ResponseListBean{


    /**
     * An int, so a missing status reads 0, the same as a sent 0.
     */
    private int status;
    private String origin;
    private String msg;
    /**
     * qu_res, action_list and schema stay null when absent, so check them before reading nested
     * values.
     */
    private ResponseListBean$QuResBean qu_res;
    private List<ResponseListBean$ActionListBean> action_list;
    private ResponseListBean$SchemaBean schema;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseListBean$QuResBean getQu_res() {
        return qu_res;
    }

    public void setQu_res(ResponseListBean$QuResBean qu_res) {
        this.qu_res = qu_res;
    }

    public List<ResponseListBean$ActionListBean> getAction_list() {
        return action_list;
    }

    public void setAction_list(List<ResponseListBean$ActionListBean> action_list) {
        this.action_list = action_list;
    }

    public ResponseListBean$SchemaBean getSchema() {
        return schema;
    }

    public void setSchema(ResponseListBean$SchemaBean schema) {
        this.schema = schema;
    }

}

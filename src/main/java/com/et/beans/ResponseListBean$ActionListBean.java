package com.et.beans;

/**
 * Text fields and refine_detail stay null when absent, so check refine_detail before reading its
 * option list.
 */
public class ResponseListBean$ActionListBean {

    private String action_id;
    private String say;
    private String custom_reply;
    private String type;
    private ResponseListBean$ActionListBean$RefineDetailBean refine_detail;
    /**
     * An int, unlike the double confidence fields elsewhere. Gson rejects a fractional number here
     * rather than rounding it.
     */
    private int confidence;

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getSay() {
        return say;
    }

    public void setSay(String say) {
        this.say = say;
    }

    public String getCustom_reply() {
        return custom_reply;
    }

    public void setCustom_reply(String custom_reply) {
        this.custom_reply = custom_reply;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ResponseListBean$ActionListBean$RefineDetailBean getRefine_detail() {
        return refine_detail;
    }

    public void setRefine_detail(ResponseListBean$ActionListBean$RefineDetailBean refine_detail) {
        this.refine_detail = refine_detail;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

}

package com.et.beans;

import java.util.List;

public class ResponseListBean$SchemaBean {


    private String intent;
    private List<ResponseListBean$SchemaBean$SlotsBean> slots;
    /**
     * intent_confidence is a double but domain_confidence an int, matching the candidate beans.
     * Gson rejects a fractional value for the int.
     */
    private double intent_confidence;
    private int domain_confidence;
    /**
     * Element type is left open, so callers check each element's type. slots and slu_tags stay
     * null when absent.
     */
    private List<?> slu_tags;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public double getIntent_confidence() {
        return intent_confidence;
    }

    public void setIntent_confidence(double intent_confidence) {
        this.intent_confidence = intent_confidence;
    }

    public int getDomain_confidence() {
        return domain_confidence;
    }

    public void setDomain_confidence(int domain_confidence) {
        this.domain_confidence = domain_confidence;
    }

    public List<ResponseListBean$SchemaBean$SlotsBean> getSlots() {
        return slots;
    }

    public void setSlots(List<ResponseListBean$SchemaBean$SlotsBean> slots) {
        this.slots = slots;
    }

    public List<?> getSlu_tags() {
        return slu_tags;
    }

    public void setSlu_tags(List<?> slu_tags) {
        this.slu_tags = slu_tags;
    }

}

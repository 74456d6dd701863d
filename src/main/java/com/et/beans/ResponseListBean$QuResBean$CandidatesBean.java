package com.et.beans;

import java.util.List;

public class ResponseListBean$QuResBean$CandidatesBean {

    private String intent;
    private String match_info;
    /**
     * Null when absent, and even when set it holds no data.
     */
    private ResponseListBean$QuResBean$CandidatesBean$ExtraInfoBean extra_info;
    /**
     * Defaults to false when absent, the same as an explicit false.
     */
    private boolean intent_need_clarify;
    /**
     * domain_confidence is an int, while intent_confidence and confidence are doubles. Gson
     * rejects a fractional number for the int field.
     */
    private int domain_confidence;
    private double intent_confidence;
    private String from_who;
    private double confidence;
    /**
     * Uses SlotsBeanX, not the schema's SlotsBean. The two carry different fields and cannot be
     * swapped.
     */
    private List<ResponseListBean$QuResBean$CandidatesBean$SlotsBeanX> slots;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getMatch_info() {
        return match_info;
    }

    public void setMatch_info(String match_info) {
        this.match_info = match_info;
    }

    public ResponseListBean$QuResBean$CandidatesBean$ExtraInfoBean getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(ResponseListBean$QuResBean$CandidatesBean$ExtraInfoBean extra_info) {
        this.extra_info = extra_info;
    }

    public boolean isIntent_need_clarify() {
        return intent_need_clarify;
    }

    public void setIntent_need_clarify(boolean intent_need_clarify) {
        this.intent_need_clarify = intent_need_clarify;
    }

    public int getDomain_confidence() {
        return domain_confidence;
    }

    public void setDomain_confidence(int domain_confidence) {
        this.domain_confidence = domain_confidence;
    }

    public double getIntent_confidence() {
        return intent_confidence;
    }

    public void setIntent_confidence(double intent_confidence) {
        this.intent_confidence = intent_confidence;
    }

    public String getFrom_who() {
        return from_who;
    }

    public void setFrom_who(String from_who) {
        this.from_who = from_who;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public List<ResponseListBean$QuResBean$CandidatesBean$SlotsBeanX> getSlots() {
        return slots;
    }

    public void setSlots(List<ResponseListBean$QuResBean$CandidatesBean$SlotsBeanX> slots) {
        this.slots = slots;
    }

}

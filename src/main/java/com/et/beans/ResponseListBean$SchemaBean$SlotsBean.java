package com.et.beans;

import java.util.List;

/**
 * Unlike the candidate slots in SlotsBeanX, confidence here is an int. session_offset,
 * merge_method and sub_slots exist only here.
 */
public class ResponseListBean$SchemaBean$SlotsBean {

    private String name;
    private String original_word;
    /**
     * begin, length and session_offset read 0 when absent, the same as a sent 0.
     */
    private int begin;
    /**
     * Gson rejects a fractional number for this int field instead of rounding it.
     */
    private int confidence;
    private int session_offset;
    private String normalized_word;
    private int length;
    private String word_type;
    private String merge_method;
    /**
     * Element type is left open, so elements need a type check before casting.
     */
    private List<?> sub_slots;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginal_word() {
        return original_word;
    }

    public void setOriginal_word(String original_word) {
        this.original_word = original_word;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public int getSession_offset() {
        return session_offset;
    }

    public void setSession_offset(int session_offset) {
        this.session_offset = session_offset;
    }

    public String getNormalized_word() {
        return normalized_word;
    }

    public void setNormalized_word(String normalized_word) {
        this.normalized_word = normalized_word;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getWord_type() {
        return word_type;
    }

    public void setWord_type(String word_type) {
        this.word_type = word_type;
    }

    public String getMerge_method() {
        return merge_method;
    }

    public void setMerge_method(String merge_method) {
        this.merge_method = merge_method;
    }

    public List<?> getSub_slots() {
        return sub_slots;
    }

    public void setSub_slots(List<?> sub_slots) {
        this.sub_slots = sub_slots;
    }
}

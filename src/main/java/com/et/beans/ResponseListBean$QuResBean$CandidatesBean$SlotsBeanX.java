package com.et.beans;

/**
 * Differs from ResponseListBean$SchemaBean$SlotsBean: confidence is a double here, and father_idx
 * and need_clarify exist only here. The two types are not interchangeable.
 */
public class ResponseListBean$QuResBean$CandidatesBean$SlotsBeanX {

    /**
     * begin, father_idx and length default to 0, which cannot be told from a sent 0.
     */
    private int begin;
    private int father_idx;
    private int length;
    private String name;
    private String original_word;
    private String normalized_word;
    private String word_type;
    private double confidence;
    /**
     * Defaults to false when absent. Its getter uses the is prefix.
     */
    private boolean need_clarify;

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getFather_idx() {
        return father_idx;
    }

    public void setFather_idx(int father_idx) {
        this.father_idx = father_idx;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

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

    public String getNormalized_word() {
        return normalized_word;
    }

    public void setNormalized_word(String normalized_word) {
        this.normalized_word = normalized_word;
    }

    public String getWord_type() {
        return word_type;
    }

    public void setWord_type(String word_type) {
        this.word_type = word_type;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public boolean isNeed_clarify() {
        return need_clarify;
    }

    public void setNeed_clarify(boolean need_clarify) {
        this.need_clarify = need_clarify;
    }
}

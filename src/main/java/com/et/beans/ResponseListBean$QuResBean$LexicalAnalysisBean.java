package com.et.beans;

import java.util.List;

public class ResponseListBean$QuResBean$LexicalAnalysisBean {

    private String term;
    private String type;
    private double weight;
    /**
     * basic_word is typed as strings, but etypes leaves its element type open. Check each etypes
     * element's type before use.
     */
    private List<String> basic_word;
    private List<?> etypes;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public List<String> getBasic_word() {
        return basic_word;
    }

    public void setBasic_word(List<String> basic_word) {
        this.basic_word = basic_word;
    }

    public List<?> getEtypes() {
        return etypes;
    }

    public void setEtypes(List<?> etypes) {
        this.etypes = etypes;
    }


}

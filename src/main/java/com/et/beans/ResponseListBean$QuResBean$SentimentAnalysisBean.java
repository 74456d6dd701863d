package com.et.beans;

public class ResponseListBean$QuResBean$SentimentAnalysisBean {

    private String label;
    /**
     * A double that reads 0.0 when absent, the same as a sent zero.
     */
    private double pval;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getPval() {
        return pval;
    }

    public void setPval(double pval) {
        this.pval = pval;
    }
}

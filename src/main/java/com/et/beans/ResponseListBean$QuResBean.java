package com.et.beans;

import java.util.List;

public class ResponseListBean$QuResBean {


    private String qu_res_chosen;
    private String raw_query;
    /**
     * An int holds at most 2147483647. A count of milliseconds since the epoch is larger than
     * that, and Gson rejects an out-of-range number rather than wrapping it.
     */
    private int timestamp;
    /**
     * Separate from ResponseListBean's own status, and 0 when absent.
     */
    private int status;
    /**
     * Nested beans and lists stay null when absent.
     */
    private ResponseListBean$QuResBean$SentimentAnalysisBean sentiment_analysis;
    private List<ResponseListBean$QuResBean$LexicalAnalysisBean> lexical_analysis;
    private List<ResponseListBean$QuResBean$CandidatesBean> candidates;

    public String getQu_res_chosen() {
        return qu_res_chosen;
    }

    public void setQu_res_chosen(String qu_res_chosen) {
        this.qu_res_chosen = qu_res_chosen;
    }

    public String getRaw_query() {
        return raw_query;
    }

    public void setRaw_query(String raw_query) {
        this.raw_query = raw_query;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResponseListBean$QuResBean$SentimentAnalysisBean getSentiment_analysis() {
        return sentiment_analysis;
    }

    public void setSentiment_analysis(ResponseListBean$QuResBean$SentimentAnalysisBean sentiment_analysis) {
        this.sentiment_analysis = sentiment_analysis;
    }

    public List<ResponseListBean$QuResBean$LexicalAnalysisBean> getLexical_analysis() {
        return lexical_analysis;
    }

    public void setLexical_analysis(List<ResponseListBean$QuResBean$LexicalAnalysisBean> lexical_analysis) {
        this.lexical_analysis = lexical_analysis;
    }

    public List<ResponseListBean$QuResBean$CandidatesBean> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<ResponseListBean$QuResBean$CandidatesBean> candidates) {
        this.candidates = candidates;
    }


}

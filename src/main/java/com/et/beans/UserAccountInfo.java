package com.et.beans;

import java.util.List;

/**
 * The numbers of one customer: fixed lines, broadband and TV.
 */
public class UserAccountInfo {

    private List<FixedLine> fixedLines;
    private List<BroadBean> broadBeans;
    private List<TVBean> TVBeans;

    public List<FixedLine> getFixedLines() {
        return fixedLines;
    }

    public List<BroadBean> getBroadBeans() {
        return broadBeans;
    }

    public List<TVBean> getTVBeans() {
        return TVBeans;
    }
}

/*
 * Pairs a title with its content text for one help entry, and stores and returns both unchanged.
 */
package com.et.beans;

public class HelpCenterBean {
    private String vcTitle;
    private String vcContent;

    public String getVcContent() {
        return vcContent;
    }

    public String getVcTitle() {
        return vcTitle;
    }

    public void setVcContent(String vcContent) {
        this.vcContent = vcContent;
    }

    public void setVcTitle(String vcTitle) {
        this.vcTitle = vcTitle;
    }
}

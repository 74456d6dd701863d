/*
 * Holds an update-check result with log, newver, update and url fields, each with a plain getter
 * and setter. Nothing is validated: unset strings stay null and update stays 0.
 */
package com.et.common.base;

public class CheckUpdate {


    private String log;
    private String newver;
    private int    update;
    private String url;

    public String getLog() {
        return log;
    }

    public String getNewver() {
        return newver;
    }

    public int getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setNewver(String newver) {
        this.newver = newver;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

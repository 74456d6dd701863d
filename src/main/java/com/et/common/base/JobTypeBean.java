/*
 * Holds a single vcJobType string with a plain getter and setter.
 */
package com.et.common.base;

public class JobTypeBean {

    private String vcJobType;

    public String getVcJobType() {
        return vcJobType;
    }

    public void setVcJobType(String vcJobType) {
        this.vcJobType = vcJobType;
    }
}

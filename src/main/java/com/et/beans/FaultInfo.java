/*
 * Read-only bean holding only the name of one type.
 */
package com.et.beans;

/**
 * 故障类型
 */
public class FaultInfo {

    private String vcTypeName;

    public String getVcTypeName() {
        return vcTypeName;
    }
}

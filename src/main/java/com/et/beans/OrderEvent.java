/*
 * Holds a message and a type. Both are fixed in the constructor, because the class has no setters.
 */
package com.et.beans;

public class OrderEvent {
    private String mMsg;
    private String type;

    public OrderEvent(String msg, String type) {
        this.mMsg = msg;
        this.type = type;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getType() {
        return type;
    }

}

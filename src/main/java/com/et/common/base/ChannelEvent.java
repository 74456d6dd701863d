/*
 * Event that carries one channel id string, set in the constructor and read back.
 */
package com.et.common.base;

public class ChannelEvent {
    private String ChanelId;

    public ChannelEvent(String channeid) {
        this.ChanelId = channeid;
    }

    public String getChanelId() {
        return ChanelId;
    }
}

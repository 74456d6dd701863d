/*
 * Carries one chat message: its body, message id, type, sender and target ids, send status, send
 * time and uuid. All of these are plain accessors with no checks. msgType is stored apart from the
 * body, so nothing here keeps the two consistent; for example, IMAGE could be paired with a plain
 * FileMsgBody.
 */
package com.et.beans.chat;

public class Message {
    private MsgBody body;
    private String msgId;
    private MsgType msgType;
    private String senderId;
    /**
     * Starts as null, not DEFAULT, until setSentStatus is called.
     */
    private MsgSendStatus sentStatus;
    /**
     * Stays 0 until set, and no unit is fixed here.
     */
    private long sentTime;
    private String targetId;
    private String uuid;

    public MsgBody getBody() {
        return this.body;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public MsgType getMsgType() {
        return this.msgType;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public MsgSendStatus getSentStatus() {
        return this.sentStatus;
    }

    public long getSentTime() {
        return this.sentTime;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}

package com.et.beans.chat;

/** The text of a chat message. */
public class TextMsgBody extends MsgBody {
    private String message;

    public TextMsgBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

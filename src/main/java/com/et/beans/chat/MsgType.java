/*
 * Kinds of message content, as held in Message.msgType.
 */
package com.et.beans.chat;

public enum MsgType {
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    FILE,
    LOCATION;
}

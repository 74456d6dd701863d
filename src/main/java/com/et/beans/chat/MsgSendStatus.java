/*
 * States of sending a message, as held in Message.sentStatus.
 */
package com.et.beans.chat;

public enum MsgSendStatus {
    DEFAULT,
    SENDING,
    FAILED,
    SENT;
}

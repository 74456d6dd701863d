package com.et.beans.chat;

/**
 * Base of the message bodies.
 */
public class MsgBody {
}

package com.et.beans;

/**
 * Posted when a task upload succeeded; msg is the list position of the task.
 */
public class UpEvent {

    private int msg;

    public UpEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}

package com.et.beans;

/**
 * Posted when a request brought no data; httpStatusCode is the HTTP code when there was one.
 */
public class EventNull {

    private int httpStatusCode;

    public EventNull() {
    }

    public EventNull(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}

package com.et.beans;

import retrofit.Response;

/**
 * An event for MainActivity: type 2 toasts the message of the response.
 */
public class EventMainEntity {

    private int type;
    private Response<?> response;

    public int getType() {
        return type;
    }

    public Response<?> getResponse() {
        return response;
    }
}

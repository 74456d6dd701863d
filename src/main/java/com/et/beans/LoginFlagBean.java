package com.et.beans;

/**
 * Reply of the login log: data.id is the id of the log record.
 */
public class LoginFlagBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}

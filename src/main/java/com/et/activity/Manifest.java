/*
 * Holds permission name strings as constants in a nested permission class for code to reference.
 */
package com.et.activity;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.et.activity.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.et.activity.permission.MIPUSH_RECEIVE";
        public static final String example = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.push.example";
    }
}

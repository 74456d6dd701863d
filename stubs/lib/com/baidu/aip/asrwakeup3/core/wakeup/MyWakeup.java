// Stand-in for the Baidu wake-up module, a speech engine that can't be had: it hears nothing by itself.
// TEST HOOK, only tests may call it: MyWakeup.simulateWake(word) makes the started instance report the
// wake word through its listener.
package com.baidu.aip.asrwakeup3.core.wakeup;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.wakeup.listener.RecogWakeupListener;

import java.util.Map;

public class MyWakeup {
    private static MyWakeup started;
    private final RecogWakeupListener listener;

    public MyWakeup(Context context, RecogWakeupListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        started = this;
    }

    public void stop() {
        if (started == this) started = null;
    }

    public void release() {
        stop();
    }

    public static boolean simulateWake(String word) {
        if (started == null) return false;
        started.listener.onSuccess(word);
        return true;
    }
}

// Stand-in for the Baidu wake-up module: on a wake it sends what=7001 (obj = the word) to the handler.
package com.baidu.aip.asrwakeup3.core.wakeup.listener;

import android.os.Handler;

public class RecogWakeupListener {
    public static final int STATUS_WAKEUP_SUCCESS = 7001;
    private final Handler handler;

    public RecogWakeupListener(Handler handler) {
        this.handler = handler;
    }

    public void onSuccess(String word) {
        handler.sendMessage(handler.obtainMessage(STATUS_WAKEUP_SUCCESS, word));
    }
}

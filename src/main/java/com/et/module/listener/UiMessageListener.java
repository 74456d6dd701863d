/*
 * Speech listener that passes callback text and progress to a UI Handler as Messages. By
 * overriding logMessage, it sends every base-class message as what PRINT with a trailing newline,
 * while still logging it. Progress callbacks post the progress value under the two selection
 * codes.
 */
package com.et.module.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 注意：这backUI相关的数据通过handler回到主线程
 */
public class UiMessageListener extends MessageListener {

    private static final String TAG = "UiMessageListener";
    private Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        super();
        this.mainHandler = mainHandler;
    }

    @Override
    protected void logMessage(String msg, boolean isError) {
        logMessageWhat(msg, isError, PRINT);
    }

    /**
     * Messages are posted only when a handler was given. The what argument lets a caller choose a
     * code other than PRINT.
     */
    protected void logMessageWhat(String msg, boolean isError, int what) {
        super.logMessage(msg, isError);
        if (mainHandler != null) {
            Message m = Message.obtain();
            m.what = what;
            m.obj = msg + "\n";
            mainHandler.sendMessage(m);
            Log.i(TAG, msg);
        }
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        // Progress travels in arg1, with arg2 fixed at 0 and obj left unset.
        mainHandler.sendMessage(mainHandler.obtainMessage(UI_CHANGE_INPUT_TEXT_SELECTION, progress, 0));
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
        mainHandler.sendMessage(mainHandler.obtainMessage(UI_CHANGE_SYNTHES_TEXT_SELECTION, progress, 0));

    }

}

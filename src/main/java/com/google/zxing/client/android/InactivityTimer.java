package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;

/**
 * Finishes the scanner after five minutes without a scan. a() restarts the count (called on each
 * decode), d() stops it (called from onDestroy).
 */
final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Handler mHandler = new Handler();
    private final Runnable mFinish;

    InactivityTimer(final Activity activity) {
        mFinish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        a();
    }

    void a() {
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
    }

    void d() {
        mHandler.removeCallbacks(mFinish);
    }
}

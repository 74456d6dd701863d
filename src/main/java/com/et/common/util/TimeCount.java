/*
 * Counts down on the given button: each tick disables it and shows the whole seconds left, and the
 * finish restores the prompt and makes it clickable again.
 */
package com.et.common.util;

import android.os.CountDownTimer;
import android.widget.Button;

/** Verification-code countdown on a button: disabled while counting, re-enabled at the end. */
public class TimeCount extends CountDownTimer {
    private final Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59500 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新验证");
        button.setClickable(true);
    }
}

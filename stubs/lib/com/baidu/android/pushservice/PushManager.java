// Stand-in for the Baidu push SDK, a push service that can't be had: nothing is running, so stopWork does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void stopWork(Context context) {
    }
}

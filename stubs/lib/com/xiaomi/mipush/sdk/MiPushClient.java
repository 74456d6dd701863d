// Stand-in for the Xiaomi push SDK, a push service that can't be had: registering and unregistering
// only write a line to the app's logger; no message is ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("MiPush stand-in: registerPush " + appId + " (no push service)");
    }

    public static void unregisterPush(Context context) {
        Logger.log("MiPush stand-in: unregisterPush");
    }
}

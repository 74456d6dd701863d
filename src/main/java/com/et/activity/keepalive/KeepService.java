package com.et.activity.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A plain service that keeps the app process around; the system restarts it after a kill.
 */
public class KeepService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}

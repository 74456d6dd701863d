// Stand-in for the Baidu location SDK: start() reports, once and on the main thread, Android's newest
// last known location of any provider (TypeGpsLocation for GPS, else TypeOffLineLocation), or
// TypeCriteriaException when there is none or no permission. No network, no address lookup.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored in this stub, unlike the Baidu SDK, which applies the mode, scan
     * interval and address settings it carries.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            BDLocation location = lastKnown();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation lastKnown() {
        BDLocation bd = new BDLocation();
        bd.locType = BDLocation.TypeCriteriaException;
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return bd;
        }
        if (best == null) return bd;
        bd.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeOffLineLocation;
        bd.latitude = best.getLatitude();
        bd.longitude = best.getLongitude();
        bd.altitude = best.getAltitude();
        bd.radius = best.getAccuracy();
        bd.speed = best.getSpeed();
        bd.direction = best.getBearing();
        bd.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(best.getTime()));
        return bd;
    }
}

package com.et.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.et.activity.EtApplication;
import com.et.beans.CompanieBean;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Utils {
    private static final String TAG = "Utils";

    /** Whether the chosen company (StringUtil.parsingJson) has this name. */
    public static boolean CheckCompany(String corpname) {
        CompanieBean bean = StringUtil.parsingJson();
        return bean != null && corpname.equals(bean.getCorpname());
    }

    /**
     * The device's own (non-loopback IPv4) address, from the network interfaces; no outside
     * service is asked. Empty when there is none.
     */
    public static String gettheNetIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            L.w(TAG, "gettheNetIp: " + e.getMessage());
        }
        return "";
    }

    public static String getIP(Context context) {
        return gettheNetIp();
    }

    public static boolean IsHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean IsXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** External storage root, ending in "/". */
    public static String getAppDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /** The app's own external files directory, ending in "/". */
    public static String getAppDir(Context context) {
        return context.getExternalFilesDir(null).getPath() + "/";
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The device id; ANDROID_ID where the phone id may not be read. */
    public static String getIMEI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            L.w(TAG, "getIMEI: " + e.getMessage());
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void addActivity(Activity activity) {
        EtApplication.getInstance().addActivity(activity);
    }
}

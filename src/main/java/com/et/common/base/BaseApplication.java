/*
 * Application entry point that prepares SPTool at startup. It also works out, from a server date
 * string, how far server time is ahead of the device clock, and keeps the last result in SPTool.
 */
package com.et.common.base;

import android.support.multidex.MultiDexApplication;

import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 应用程序Application类
 */
public class BaseApplication extends MultiDexApplication {
    private static final String SPTOOL_TIME_DELTA_BETWEEN_SERVER_CLIENT = "sptool_time_delta_between_server_client";

    /**
     * 根据服务器的Date时间, 设置客户端的时间差
     */
    public static long getDeltaBetweenServerAndClientTime(String serverDateTime) {
        long currentTimeDelta = 0;
        try {
            if (StringUtil.isEmpty(serverDateTime)) {
                return SPTool.getLong(SPTOOL_TIME_DELTA_BETWEEN_SERVER_CLIENT, 0); // 如果是空，则从SP中拿出上次记录的数据
            }

            SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            // This sets the time zone for this formatter only.
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // A positive delta means the server clock is ahead: a server time 1500 ms later than
            // the device clock stores and returns 1500. If parsing fails, the exception is caught,
            // the stored value is left unchanged and 0 is returned.
            currentTimeDelta = df.parse(serverDateTime).getTime() - System.currentTimeMillis();
            SPTool.saveLong(SPTOOL_TIME_DELTA_BETWEEN_SERVER_CLIENT, currentTimeDelta);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentTimeDelta;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // SPTool must be initialised here before getDeltaBetweenServerAndClientTime can read or
        // save through it.
        SPTool.init(this);

    }


}

/*
 * Application subclass that stores itself as a static singleton and starts the libraries at
 * launch: xUtils, the Baidu map SDK, a 30-second OkHttp connect timeout and a push service. Huawei
 * devices use HMS, other devices use MiPush, and MiPush registers only in the main process. The
 * chosen client type and the OS API level are saved to preferences. It also tracks open activities
 * so exit() can finish them and end the process.
 */
package com.et.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;

import com.baidu.mapapi.SDKInitializer;
import com.et.common.base.BaseApplication;
import com.et.common.util.L;
import com.et.common.util.OkHttpClientManager;
import com.et.common.util.SPTool;
import com.et.common.util.Utils;
import com.huawei.android.hms.agent.HMSAgent;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xutils.x;

public class EtApplication extends BaseApplication {
    private static EtApplication application;
    public boolean isRefresh = false;
    /**
     * Filled by addActivity and emptied by exit; only activities that are not finishing stay in
     * the list across adds.
     */
    private List<Activity> activityList = new ArrayList();
    static String TAG = EtApplication.class.getSimpleName();

    public static EtApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
        SDKInitializer.initialize(this);
        // 30000L ms is a 30-second connect timeout on the shared client.
        OkHttpClientManager.getInstance().getOkHttpClient().setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        // Other processes of the app also create this Application, so shouldInit limits MiPush
        // registration to the main process. Client type "4" is stored for MiPush and "3" for
        // Huawei.
        if (!Utils.IsHuaWei() && shouldInit()) {
            L.w(TAG, "==============小米推送开始注册");
            SPTool.saveString("cClientType", "4");
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        if (Utils.IsHuaWei()) {
            HMSAgent.init(this);
            SPTool.saveString("cClientType", "3");
        }
        // Build.VERSION.SDK is the API level as a string.
        SPTool.saveString("vcOsVer", Build.VERSION.SDK);
        // Sends MiPush's internal log lines to L.d under this class's tag; setTag is ignored.
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                L.d(EtApplication.TAG, content);
            }

            @Override
            public void log(String content) {
                L.d(EtApplication.TAG, content);
            }
        });
    }

    /**
     * Returns true only if some running process has this pid and a name equal to the package name,
     * which is the default name of the app's main process.
     */
    private boolean shouldInit() {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishing activities are dropped whenever a new one is added; exit() finishes the rest and clears the list.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> it = this.activityList.iterator();
        while (it.hasNext()) {
            Activity tracked = it.next();
            if (tracked == null || tracked.isFinishing()) {
                it.remove();
            }
        }
        this.activityList.add(activity);
    }

    public void exit() {
        try {
            for (Activity activity : this.activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            this.activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the process exits with status 0 even if finishing an activity
            // throws.
            System.exit(0);
        }
    }

    public void finishApplication() {
        // Only closes MainActivity's static drawer when it is open; no activity is finished here.
        if (MainActivity.mMenuDrawer.isMenuVisible()) {
            MainActivity.mMenuDrawer.closeMenu(true);
        }
    }

    public void logout() {
        // Logout only clears SPTool's stored values; open activities stay as they are.
        SPTool.clear();
    }
}

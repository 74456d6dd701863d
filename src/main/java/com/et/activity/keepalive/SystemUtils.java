/*
 * Static helpers that read build fields from android.os.Build and ask ActivityManager for the
 * running processes or services. Each liveness check takes a fresh snapshot from the system
 * service, so its answer holds only at the moment of the call.
 */
package com.et.activity.keepalive;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils
{

    /**
     * Compares the build brand with one fixed string, exactly and case-sensitively, so any other
     * spelling returns false.
     */
    public static boolean isXiaoMi()
    {
        if(getDeviceBrand().equals("Xiaomi"))
            return true;
        else
            return false;
    }
    /**
     * 获取手机厂商
     */
    public static String getDeviceBrand()
    {

        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }
    /**
     * 判断指定名称的进程是否在运行
     */
    public static boolean isAPPALive(Context context, String packageName) {
        // Compares against info.processName exactly, so a second process whose name adds a suffix
        // to the package name does not count. The loop stops at the first match.
        boolean isAPPRunning = false;
        // 获取Activity管理者对象
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取应用进程对象的集合
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // 遍历集合，找到当前应用的进程
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (packageName.equals(info.processName)) {
                isAPPRunning = true;
                break;
            }
        }
        return isAPPRunning;
    }

    /**
     * Looks at no more than 80 running services, so one beyond that cap reads as not running.
     * serviceName must equal the full class name, package included, as returned by getClassName.
     */
    public static  boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList =  myAM.getRunningServices(80);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}

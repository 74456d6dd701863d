/*
 * Gives static access to the private "config" preferences file through one shared field. init must
 * fill that field before any other call, or each accessor throws NullPointerException. Single
 * values are written with apply, so the writes happen asynchronously; SaveUser and ClearUser batch
 * all the login fields into one edit each.
 */
package com.et.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.et.beans.LoginBean;

/**
 * SharedPreferences wrapper; init(Context) runs in BaseApplication.onCreate.
 */
public class SPTool {
    private static SharedPreferences sp;

    /** The keys SaveUser writes and MainActivity.setUserInfo reads back; ClearUser also ends the login. */
    private static final String[] USER_KEYS = {"vcUserName", "vcloginname", "vcLoginPasswd", "vcLoginTicket",
            "vcUserType", "vcCustNo", "vcDeptName", "vcDeptNo", "vcRealName", "vcSex", "vcIdNo", "vcMobileNmb",
            "vcPostAddr", "vcFullAddr", "nCreditPoint", "vcLeader"};

    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void SaveUser(LoginBean bean) {
        if (bean == null) {
            return;
        }
        // The order of these values must match USER_KEYS position by position, because the loop
        // pairs values[i] with USER_KEYS[i]; a null getter result clears that key instead of
        // storing a value.
        String[] values = {bean.getVcUserName(), bean.getVcLoginName(), bean.getVcLoginPasswd(), bean.getVcLoginTicket(),
                bean.getVcUserType(), bean.getVcCustNo(), bean.getVcDeptName(), bean.getVcDeptNo(), bean.getVcRealName(),
                bean.getVcSex(), bean.getVcIdNo(), bean.getVcMobileNmb(), bean.getVcPostAddr(), bean.getVcFullAddr(),
                bean.getnCreditPoint(), bean.getVcLeader()};
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < USER_KEYS.length; i++) {
            editor.putString(USER_KEYS[i], values[i]);
        }
        editor.apply();
    }

    public static void ClearUser() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // Three more keys outside USER_KEYS are dropped here as well; every other setting, such as
        // http_url, survives, whereas clear() empties the whole file.
        editor.remove("LOGIN_STATUS").remove("USER_NAME").remove("USER_PWD");
        editor.apply();
    }

    public static void clear() {
        sp.edit().clear().apply();
    }
}

package com.et.common.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.et.activity.EtApplication;

/**
 * Resource and view helpers on the application context.
 */
public class UIUtils {

    public static Context getContext() {
        return EtApplication.getInstance();
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int getDisplayWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of a view that is not laid out yet, measured without constraints. */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}

/*
 * Caches the screen width and height in pixels, read from the display metrics on the first
 * getInstance call.
 */
package com.et.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels. */
public class DisplayParams {
    private static DisplayParams instance;
    public int screenWidth;
    public int screenHeight;

    private DisplayParams(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Later calls return those first values, even after rotation, and ignore the context passed.
     */
    public static DisplayParams getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayParams(context);
        }
        return instance;
    }
}

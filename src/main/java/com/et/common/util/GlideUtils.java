/*
 * Loads an image URL into an ImageView with Glide, showing the default icon while loading and on
 * failure.
 */
package com.et.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.et.R;

public class GlideUtils {

    public static void loadChatImage(Context context, String url, ImageView imageView){
        Glide.with(context).load(url).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(imageView);
    }

}

/*
 * Holder contract used by ExAdapter: initConvertView runs once per inflated row, and
 * invalidateConvertView runs on every bind.
 */
package com.et.common.adapter;

import android.app.Activity;
import android.view.View;

import java.util.List;

public interface ExViewHolder<T> {

    void initConvertView(View convertView);

    void invalidateConvertView(int position, List<T> data, Activity activity);
}

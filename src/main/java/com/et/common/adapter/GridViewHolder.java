/*
 * Caches a grid tile's image and label views. They are found once in GridAdapter.getView and
 * reused through the view tag.
 */
package com.et.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    final GridAdapter adapter;
    ImageView image;
    TextView label;

    GridViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holds the date and amount TextViews of one consumption row. They are found once at inflation and
 * reused through the view tag.
 */
package com.et.common.adapter;

import android.widget.TextView;

public final class RecentConsumViewHolder {
    final RecentConsumAdapter adapter;

    public RecentConsumViewHolder(RecentConsumAdapter adapter) {
        this.adapter = adapter;
    }

    TextView tv_bill;
    TextView tv_date;
}

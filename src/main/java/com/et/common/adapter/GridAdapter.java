/*
 * Shows a grid of PicBean tiles, each one an image resource with a label. Tiles whose flag is not
 * the string "true" have both views hidden.
 */
package com.et.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.PicBean;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private List<PicBean> list;

    public GridAdapter(List<PicBean> list) {
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            // MainActivity's instance is the inflation context, so that activity must exist when
            // the grid is drawn.
            convertView = View.inflate(MainActivity.getActivity(), R.layout.pic_item, null);
            holder = new GridViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // getPicName must return a drawable resource id, because it goes to setImageResource.
        holder.image.setImageResource(this.list.get(position).getPicName());
        holder.label.setText(this.list.get(position).getmName());
        // Exact string match: only "true" shows the tile. Both branches set visibility explicitly,
        // because a recycled view may carry the other state.
        if (this.list.get(position).getIsVisibity().equals("true")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.VISIBLE);
            return convertView;
        }
        holder.image.setVisibility(View.GONE);
        holder.label.setVisibility(View.GONE);
        return convertView;
    }
}

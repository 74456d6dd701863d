/*
 * Shows one photo cell of the order-detail grid. setData builds a URL from the stored "http_url"
 * preference, "userService/" and the path, loads it with Glide, and tags the image with the cell
 * position. A tap forwards the path and position to the inherited item listener.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.SPTool;

public class OrderItemHolder extends BaseHolder<String> implements View.OnClickListener {

    @Bind(R.id.iv_photo)
    ImageView ivPhoto;

    public OrderItemHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        onItemClickListener.onItemClick(v, data, position);
    }


    @Override
    public void setData(String data) {
        super.setData(data);
        String url = SPTool.getString("http_url", "") + "userService/" + data;
        Glide.with(context).load(url).crossFade().into(ivPhoto);

        // The row position is stored on the ImageView under R.id.image_tag. The click listener is
        // registered again on every bind.
        ivPhoto.setTag(R.id.image_tag, position);
        ivPhoto.setOnClickListener(this);

    }
}

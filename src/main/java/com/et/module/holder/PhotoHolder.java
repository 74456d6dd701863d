/*
 * Shows one photo cell. With no file name it loads the item's local resource and hides the delete
 * icon. With a file name it loads the stored http_url value plus userService/ and the file name,
 * and shows the icon. Taps on either view go to the shared item click listener.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.et.R;
import com.et.beans.PhotoBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;

public class PhotoHolder extends BaseHolder<PhotoBean> implements View.OnClickListener {
    private ImageView ivPhoto, ivDele;

    public PhotoHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void initView(View view) {
        ivPhoto = (ImageView) view.findViewById(R.id.iv_app_icon);
        ivDele = (ImageView) view.findViewById(R.id.ib_delete);
    }

    @Override
    public void setData(PhotoBean data) {
        super.setData(data);

        if (StringUtil.isEmpty(data.getFileName())) {
            ivDele.setVisibility(View.GONE);
            Glide.with(context).load(data.getRes()).crossFade().into(ivPhoto);
        } else {
            ivDele.setVisibility(View.VISIBLE);
            String url = SPTool.getString("http_url", "") + "userService/" + data.getFileName();
            Glide.with(context).load(url).crossFade().into(ivPhoto);
        }
        ivPhoto.setTag(R.id.tag_first,position);
        ivDele.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The receiver tells the image and the delete icon apart by the view passed in, and
        // onItemClickListener must be set before a tap.
        onItemClickListener.onItemClick(view, data, position);
    }
}

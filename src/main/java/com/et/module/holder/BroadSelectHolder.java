/*
 * Shows a BroadBean's vcCodeNo in a text view whose width is taken from BasePopupWindow.width. A
 * tap on the text is passed to the holder's listener together with the bean and 0.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.BroadBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

/**
 * 宽带业务holder
 */
public class BroadSelectHolder extends BaseHolder<BroadBean> {
    private TextView tv_text;

    public BroadSelectHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tv_text = (TextView) view.findViewById(R.id.tv_text);

    }

    @Override
    public void setData(final BroadBean data) {
        super.setData(data);
        // The static width is read at each bind, so a later change to it affects only rows bound
        // afterwards.
        tv_text.setWidth(BasePopupWindow.width);
        tv_text.setText(data.getVcCodeNo());
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on the text do nothing.
                if (listener != null) {
                    listener.callBack(data, 0);
                }
            }
        });

    }
}

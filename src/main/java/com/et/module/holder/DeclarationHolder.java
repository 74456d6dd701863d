/*
 * Shows one plain string option at the width held in BasePopupWindow.width and, when tapped,
 * reports the row's position as text to the listener if one is set.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

public class DeclarationHolder extends BaseHolder<String> {
    public DeclarationHolder(View itemView) {
        super(itemView);
    }

    private TextView  tv_text;
    @Override
    public void initView(View view) {
        tv_text = (TextView)view.findViewById(R.id.tv_text);

    }

    @Override
    public void setData(final String data) {
        super.setData(data);

        tv_text.setWidth(BasePopupWindow.width);
        tv_text.setText(data);
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached, the tap does nothing; position 2 is sent as the
                // string 2.
                if (listener!=null)
                listener.setText(position+"");
            }
        });
    }
}

/*
 * Shows one fixed-line number as a list row of the shared popup width. When the row is tapped, it
 * passes the line with index 0 to the holder's listener if one is set.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.FixedLine;
import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

public class FixedSelectHolder extends BaseHolder<FixedLine> {

    private TextView tv_text;

    public FixedSelectHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void initView(View view) {
        tv_text=(TextView) view.findViewById(R.id.tv_text);
    }

    @Override
    public void setData(final FixedLine ct) {
        super.setData(ct);
        // BasePopupWindow.width is static, so every row gets the same width.
        tv_text.setWidth(BasePopupWindow.width);
        tv_text.setText(ct.getVcCodeNo());
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.callBack(ct,0);
                }
            }
        });

    }

}

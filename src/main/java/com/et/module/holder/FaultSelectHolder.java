/*
 * Lists one fault type by name at the shared popup width, and on tap hands the whole bean to the
 * listener's callBack with 0 as the second argument.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.FaultInfo;
import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

public class FaultSelectHolder extends BaseHolder<FaultInfo> {
    public FaultSelectHolder(View itemView) {
        super(itemView);
    }

    private TextView  tv_text;
    @Override
    public void initView(View view) {
        tv_text = (TextView)view.findViewById(R.id.tv_text);
    }

    @Override
    public void setData(final FaultInfo data) {
        super.setData(data);

        tv_text.setWidth(BasePopupWindow.width);
        tv_text.setText(data.getVcTypeName());
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured as final, so each click reports the item bound at the last
                // setData; with no listener, nothing happens.
                if (listener!=null)
                    listener.callBack(data,0);
            }
        });
    }
}

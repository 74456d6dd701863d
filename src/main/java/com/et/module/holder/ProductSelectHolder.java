/*
 * Shows one product type's name as a tappable row in a popup list and hands the tapped item to the
 * listener.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.ProductType;
import com.et.common.adapter.BaseHolder;
import com.et.common.view.popupwindow.BasePopupWindow;

/**
 * 产品选择
 * 产品展示TextView界面
 */
public class ProductSelectHolder extends BaseHolder<ProductType> {

    private TextView tv_text;

    public ProductSelectHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_text = (TextView) view.findViewById(R.id.tv_text);

    }

    @Override
    public void setData(final ProductType data) {
        super.setData(data);
        // Each row takes the width held in BasePopupWindow.width, read at bind time.
        tv_text.setWidth(BasePopupWindow.width);
        tv_text.setText(data.getVcTypeName());
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The second argument is always 0 here, and the listener gets the bound item
                    // itself.
                    listener.callBack(data, 0);
                }
            }
        });
    }

}

/*
 * Shows one goods item with its credit cost and a check box that follows the item's flag, and
 * reports each tap to the listener as a signed change.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.et.R;
import com.et.beans.IntegrationBean;
import com.et.common.adapter.BaseHolder;

public class ShopCarHolder extends BaseHolder<IntegrationBean> {
    private TextView tv_img_name;

    CheckBox rb_radio;
    TextView tv_integration_number;
    public ShopCarHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_img_name = (TextView) view.findViewById(R.id.tv_img_name);
        tv_integration_number = (TextView) view.findViewById(R.id.tv_integration_number);
        rb_radio = (CheckBox)view.findViewById(R.id.rb_radio);
    }

    @Override
    public void setData(final IntegrationBean data) {
        super.setData(data);
        tv_img_name.setText(data.getVcGoodsName());
        tv_integration_number.setText(data.getnCredits());
       if(data.isFlag()){
           rb_radio.setChecked(true);
       }else if(!data.isFlag()){
           rb_radio.setChecked(false);
       }

        // The box has toggled before this runs. A checked box sends the goods id, a comma, + and
        // the credits shown, and an unchecked one sends - instead, so goods id 5 costing 100 gives
        // "5,+100" or "5,-100". The credits are read back from tv_integration_number and trimmed.
        // With no listener a tap sends nothing.
        rb_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_radio.isChecked()) {
                    if (listener != null) {
                        listener.setText(data.getnGoodsId()+","+"+"+tv_integration_number.getText().toString().trim());
                    }
                } else {
                    if (listener != null) {
                        listener.setText(data.getnGoodsId()+","+"-"+tv_integration_number.getText().toString().trim());
                    }
                }
            }
        });
    }

}

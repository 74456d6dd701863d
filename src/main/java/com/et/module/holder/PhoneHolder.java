/*
 * Shows one mobile line in a row: its number in tv_phone and its description in tv_address, both
 * taken from the bean as given with no formatting.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.PhoneBean;
import com.et.common.adapter.BaseHolder;

/**
 * 手机业务
 */
public class PhoneHolder extends BaseHolder<PhoneBean> {
    private TextView tv_phone,tv_address;

    public PhoneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
    }

    @Override
    public void setData(PhoneBean data) {
        super.setData(data);
        tv_phone.setText(data.getVcMobileNumb());
        tv_address.setText(data.getVcDesc());
    }
}

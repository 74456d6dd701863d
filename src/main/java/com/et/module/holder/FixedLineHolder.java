/*
 * Renders one fixed-line account as four lines of text, each built by String.format from a string
 * resource template and one field of the bean: the phone number, the name, the address and the
 * balance.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.FixedLineTotal;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.UIUtils;

/**
 * 固话
 */

public class FixedLineHolder extends BaseHolder<FixedLineTotal> {


    public FixedLineHolder(View itemView) {
        super(itemView);
    }

    private TextView tv_numb;
    private TextView tv_date;
    private TextView tv_name;
    private TextView tv_address;

    @Override
    public void initView(View view) {
        tv_numb = (TextView) view.findViewById(R.id.tv_fixed_phone);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
    }

    @Override
    public void setData(FixedLineTotal data) {
        super.setData(data);
        // String.format ignores surplus arguments, so the value appears only where the template
        // has a placeholder.
        String str_phone = String.format(UIUtils.getString(R.string.text_phone),data.getVcTelNo());
        tv_numb.setText(str_phone);

        String str_name = String.format(UIUtils.getString(R.string.text_consumption),
                data.getVcName());
        tv_name.setText(str_name);

        String str_address = String.format(UIUtils.getString(R.string.text_detailed),
                data.getVcAddr());
        tv_address.setText(str_address);

        String str_remainder = String.format(UIUtils.getString(R.string.text_remainder),
                data.getmBalance());
        // The balance text goes into tv_date, the view found at R.id.tv_date.
        tv_date.setText(str_remainder);
    }
}

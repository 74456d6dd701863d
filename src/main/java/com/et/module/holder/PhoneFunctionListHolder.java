/*
 * Shows one telephone function as a check box whose state mirrors the item's flag, and writes the
 * user's taps back to that flag before telling the listener.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.CheckBox;

import com.et.R;
import com.et.beans.FuncType;
import com.et.common.adapter.BaseHolder;

/**
 * 固话业务功能
 */
public class PhoneFunctionListHolder extends BaseHolder<FuncType>  {

    CheckBox tv_phone;

    public PhoneFunctionListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_phone = (CheckBox) view.findViewById(R.id.tv_phone);

    }

    @Override
    public void setData(final FuncType data) {
        super.setData(data);
        tv_phone.setText(data.getVcFunc());

        // The box follows the flag: checked when true, unchecked when false.
        if(data.isFlag()){
            tv_phone.setChecked(true);
        } else {
            tv_phone.setChecked(false);
        }


        // The click handler is set on each bind so it captures the current item. By the time it
        // runs the box has already toggled, so isChecked gives the new state. The listener gets
        // the function name in both cases.
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setFlag(tv_phone.isChecked());
                if (listener != null) {
                    if (tv_phone.isChecked()) {
                        listener.setText(data.getVcFunc());
                    } else {
                        listener.setText( data.getVcFunc());
                    }
                }
            }
        });
    }

}

/*
 * Binds one call record to a list row: initView looks up five TextViews once, and setData copies
 * the record's number, type, duration, amount and call time into them each time a record is shown.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.CallRecordBean;
import com.et.common.adapter.BaseHolder;

public class CallRecordsHolder extends BaseHolder<CallRecordBean> {
    private TextView tv_call_date;
    private TextView tv_phone;
    private TextView tv_call_length;
    private TextView tv_call_type;
    private TextView iv_open;

    public CallRecordsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_call_length = (TextView) view.findViewById(R.id.tv_call_length);
        tv_call_type = (TextView) view.findViewById(R.id.tv_call_type);
        tv_call_date = (TextView) view.findViewById(R.id.tv_call_date);
        // This field is a TextView despite its prefix, and it is bound to R.id.tv_open.
        iv_open = (TextView) view.findViewById(R.id.tv_open);
    }

    @Override
    public void setData(CallRecordBean data) {
        super.setData(data);
        tv_phone.setText(data.getVcCallNum());
        tv_call_type.setText(data.getVcCallType());
        tv_call_length.setText(data.getVcDuration());
        // The amount is concatenated with the yuan sign, so a null amount would show as the word
        // null followed by the sign.
        iv_open.setText(data.getmAmount() + "元");
        tv_call_date.setText(data.getDtCallTime());
    }
}

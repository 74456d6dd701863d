/*
 * Binds one payment record to a list row: the payment time, formatted by StringUtil.DateFormat
 * with dashes turned into dots, then the amount and the payment type as given.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.PayRecordBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;

/**
 * 缴费记录
 */
public class PaymentRecordHolder extends BaseHolder<PayRecordBean> {

    private TextView tv_date,tv_price,tv_type;

    public PaymentRecordHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
    }

    @Override
    public void setData(PayRecordBean data) {
        super.setData(data);
        final String dtPayment = data.getDtPayment();
        // The raw payment time must be in a form StringUtil.DateFormat accepts, and its result is
        // what the dash replacement below works on.
        String time =StringUtil.DateFormat(dtPayment);
        //将日期中的-换成.
        time = time.replace("-", ".");
        tv_date.setText(time);

        tv_price.setText(data.getmAmount());

        tv_type.setText(data.getVcPayType());
    }
}

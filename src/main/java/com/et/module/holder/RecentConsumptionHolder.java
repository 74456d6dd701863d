/*
 * Shows one month's fixed-line spending: a caption built from the bill_price string resource with
 * the month, and the amount as given.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.FixedLineTotal;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.UIUtils;

/**
 * 最近消费
 */
public class RecentConsumptionHolder extends BaseHolder<FixedLineTotal> {

    private TextView tv_bill_price,tv_date;


    public RecentConsumptionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_bill_price = (TextView) view.findViewById(R.id.tv_bill_price);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

    }

    @Override
    public void setData(FixedLineTotal data) {
        super.setData(data);
        // Each dash in the month becomes 年, so a month in YYYY-MM form reads YYYY年MM. getDtMonth
        // must not be null.
        String dtMonth = data.getDtMonth().replace("-", "年");
        String value = UIUtils.getString(R.string.bill_price);
        String s =  String.format(value,dtMonth);
        tv_date.setText(s);

        tv_bill_price.setText(data.getmAmount());
    }

}

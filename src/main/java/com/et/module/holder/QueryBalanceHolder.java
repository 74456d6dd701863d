/*
 * Shows an account balance string in a row by inserting it into the account_balance string
 * resource.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.UIUtils;

/**
 * 查询余额
 */
public class QueryBalanceHolder extends BaseHolder<String> {

    private TextView tv_bill_price, tv_date;

    public QueryBalanceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_bill_price = (TextView) view.findViewById(R.id.tv_bill_price);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

    }

    @Override
    public void setData(String data) {
        super.setData(data);
        String value = UIUtils.getString(R.string.account_balance);
        // The balance is the format argument, so the resource must hold a placeholder that takes a
        // string. tv_date is not set here.
        String s = String.format( value, data);
        tv_bill_price.setText(s);
    }

}

/*
 * Row holder for one exchange history entry, showing the formatted exchange date, the goods name
 * and the credits spent.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.ConverHistoryBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;

public class MyConverHisHolder extends BaseHolder<ConverHistoryBean> {
    private TextView tv_date;
    private TextView tv_type;
    private TextView tv_integration_number;


    public MyConverHisHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_integration_number = (TextView) view.findViewById(R.id.tv_integration_number);

    }

    @Override
    public void setData(ConverHistoryBean data) {
        super.setData(data);
        // The exchange date goes to StringUtil.DateFormat unchanged, with no empty check and no
        // dash replacement.
        tv_date.setText(StringUtil.DateFormat(data.getDtExchange()));
        tv_type.setText(data.getVcGoodsName());
        tv_integration_number.setText(data.getnCredits());
    }
}

/*
 * Row holder for one credit budget entry. It fills the same budget_item_* views as
 * IntegrationAdapter's rows with the date, type and credits, and first logs each bound bean as
 * JSON.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.IntegrationBudgetBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.google.gson.Gson;

public class MyIntergralHolder extends BaseHolder<IntegrationBudgetBean> {
    private TextView tv_date;
    private TextView tv_type;
    private TextView tv_integration_number;


    public MyIntergralHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tv_date = (TextView) view.findViewById(R.id.budget_item_date);
        tv_type = (TextView) view.findViewById(R.id.budget_item_type);
        tv_integration_number = (TextView) view.findViewById(R.id.budget_item_credits);

    }

    @Override
    public void setData(IntegrationBudgetBean data) {
        super.setData(data);
        // Serialises the whole bean with Gson on every bind, only for this warning log.
        L.w("查看相应的结果 ", new Gson().toJson(data));
        // An empty create time blanks the date rather than leaving the old text of a recycled row.
        if (!StringUtil.isEmpty(data.getDtCreateTime()))
            tv_date.setText(StringUtil.DateFormat(data.getDtCreateTime().replace("-", ".")));
        else
            tv_date.setText("");
        tv_type.setText(data.getDtType());
        tv_integration_number.setText(data.getnCredits());
    }
}

/*
 * Shows one complaint or suggestion record in a row: its business type, its creation time with
 * dashes turned into dots, and its status, each text taken from the bean.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.BusinessBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;

/**
 * 投诉建议
 */
public class SuggestHolder extends BaseHolder<BusinessBean>{
    private TextView tv_type,tv_date,tv_state;
    public SuggestHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
    }

    @Override
    public void setData(BusinessBean data) {
        super.setData(data);
        // Type and status are set as given with no formatting. Each bind sets all three views, so
        // a reused row keeps no old text.
        tv_type.setText(data.getVcBizType());
        // An empty creation time clears tv_date. Otherwise every dash in the formatted
        // time is changed to a dot.
        if (!StringUtil.isEmpty(data.getDtCreatTime())) {
            String time = StringUtil.DateFormat(data.getDtCreatTime());
            //将日期中的-换成.
            time = time.replace("-", ".");
            tv_date.setText(time);
        } else {
            tv_date.setText("");
        }
        tv_state.setText(data.getcStatus());
    }
}

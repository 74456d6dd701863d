/*
 * Binds one fault report to a row showing its fault type, creation date and status, with the views
 * looked up in initView and filled in setData.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.BusinessBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;

public class FaultHolder extends BaseHolder<BusinessBean> {
    public FaultHolder(View itemView) {
        super(itemView);
    }

    private TextView tv_type;
    private TextView tv_date;
    private TextView tv_state;

    @Override
    public void initView(View view) {
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
    }

    @Override
    public void setData(BusinessBean data) {
        super.setData(data);
        tv_type.setText(data.getVcFaultType());
        // When the creation time is empty, the date view is cleared.
        if (!StringUtil.isEmpty(data.getDtCreatTime())) {
            // The date is formatted by StringUtil.DateFormat and then every hyphen becomes a dot,
            // so a yyyy-MM-dd result reads yyyy.MM.dd.
            tv_date.setText(StringUtil.DateFormat(data.getDtCreatTime()).replace("-","."));
        } else {
            tv_date.setText("");
        }
        tv_state.setText(data.getcStatus());
    }
}

package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.TVProgramBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;

public class ProgramHolder extends BaseHolder<TVProgramBean> {
    private TextView et_broadband,tv_broadband_type;

    public ProgramHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        et_broadband = (TextView) view.findViewById(R.id.et_broadband);
        tv_broadband_type = (TextView) view.findViewById(R.id.tv_broadband_type);
    }

    @Override
    public void setData(TVProgramBean data) {
        super.setData(data);
        // An empty package name or due date clears that view, so it keeps no text it
        // already held. A due date is shown after the 截止: prefix.
        if (StringUtil.isNotEmpty(data.getVcPackageName())) {
            tv_broadband_type.setText(data.getVcPackageName());
        } else {
            tv_broadband_type.setText("");
        }
        if (StringUtil.isNotEmpty(data.getDtDueDate())) {
            et_broadband.setText("截止:" + data.getDtDueDate());
        } else {
            et_broadband.setText("");
        }
    }

}

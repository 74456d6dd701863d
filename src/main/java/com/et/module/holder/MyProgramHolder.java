package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.ProgramBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.L;
import com.et.common.util.StringUtil;

public class MyProgramHolder extends BaseHolder<ProgramBean> {
    private TextView tv_broadband_type;
    private TextView et_broadband;
    private TextView shouquan;


    public MyProgramHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        et_broadband = (TextView) view.findViewById(R.id.et_broadband);
        tv_broadband_type = (TextView) view.findViewById(R.id.tv_broadband_type);
        shouquan = (TextView) view.findViewById(R.id.shouquan);

    }

    @Override
    public void setData(ProgramBean data) {
        super.setData(data);
        // Logs the program name on every bind.
        L.e("MyProgramHolder", data.getVcName());

        // An empty package name or due date clears that view.
        if (StringUtil.isNotEmpty(data.getVcPackageName())) {
            tv_broadband_type.setText(data.getVcPackageName());
        } else {
            tv_broadband_type.setText("");
        }

        if (StringUtil.isNotEmpty(data.getDtDueDate())) {
            // Keeps only the text before the first space, e.g. "yyyy-MM-dd HH:mm:ss" shows as
            // "yyyy-MM-dd".
            String[] split = data.getDtDueDate().split(" ");
            et_broadband.setText("到期日期:" + split[0]);

        } else {
            et_broadband.setText("");
        }
        shouquan.setOnClickListener(new MyProgramHolder$1(this, data));
    }
}

/*
 * Row holder for one subscribed package. It shows the package name and the date part of the due
 * date, blanking either one when it is empty. Its authorise handler passes the bean and this row's
 * position to the holder's listener, unless BussinessUtil reports a click that came too fast.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.ProgramBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.BussinessUtil;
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
        L.e("MyProgramHolder", data.getVcName());

        // An empty package name or due date clears that view.
        if (StringUtil.isNotEmpty(data.getVcPackageName())) {
            tv_broadband_type.setText(data.getVcPackageName());
        } else {
            tv_broadband_type.setText("");
        }

        if (StringUtil.isNotEmpty(data.getDtDueDate())) {
            // Keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" shows as
            // "yyyy-MM-dd"; a value with no space is shown whole.
            String[] split = data.getDtDueDate().split(" ");
            et_broadband.setText("到期日期:" + split[0]);

        } else {
            et_broadband.setText("");
        }
        shouquan.setOnClickListener(new AuthoriseClick(this, data));
    }

    static class AuthoriseClick implements View.OnClickListener {
        final MyProgramHolder holder;
        final ProgramBean bean;

        AuthoriseClick(MyProgramHolder holder, ProgramBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // A click judged too soon after the last one only shows a retry toast on
            // MainActivity's activity and skips the callback.
            if (BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
                Toast.makeText(MainActivity.getActivity(), "请稍后再次点击", Toast.LENGTH_SHORT).show();

            } else {
                // The listener is read at click time, so a listener set after binding still
                // receives the tap.
                if (holder.listener != null) {
                    holder.listener.callBack(bean, holder.position);
                }
            }
        }
    }
}

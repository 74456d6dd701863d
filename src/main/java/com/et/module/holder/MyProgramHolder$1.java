package com.et.module.holder;

import android.view.View;
import android.widget.Toast;

import com.et.activity.MainActivity;
import com.et.beans.ProgramBean;
import com.et.common.util.BussinessUtil;

class MyProgramHolder$1 implements View.OnClickListener {
    final MyProgramHolder holder;
    final ProgramBean bean;

    MyProgramHolder$1(MyProgramHolder holder, ProgramBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // fastClick is given the current time. When it reports a click that came too soon, a toast
        // asks to try again and the listener is not called.
        if (BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
            Toast.makeText(MainActivity.getActivity(), "请稍后再次点击", Toast.LENGTH_SHORT).show();

        } else {
            if (holder.listener != null) {
                // Unlike the other holders here, passes the holder's real position rather than 0.
                holder.listener.callBack(bean, holder.position);
            }
        }
    }
}

/*
 * Binds one work-order OrderBean into a list row and routes its two kinds of tap. initView looks
 * up the row's views once and registers the holder as the click listener for the whole row.
 * setData fills the texts, colours the delay labels, and registers the same listener on ib_btn.
 * onClick tells the taps apart by view id: ib_btn marks the bean "待处理" and hands it to the
 * inherited listener, while any other view opens OrderInfoFragment for that job. setData must have
 * run before any tap, because onClick reads the inherited data field.
 */
package com.et.module.holder;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.et.activity.MainActivity;
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.util.BussinessUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.order.OrderInfoFragment;

public class OrderHolder extends BaseHolder<OrderBean> implements View.OnClickListener {

    private TextView tv_number;
    private TextView tv_user_number;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_state;
    private ImageButton ib_btn;
    private TextView tv_busType;

    private View work_order_layout;

    private TextView buss_code_num;
    private TextView tv_duration;
    private TextView tv_duration_status;

    /**
     * Recoloured together with tv_duration_status in setData, so both labels always share one
     * colour.
     */
    private TextView duration_status;
    private TextView state;


    public OrderHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void initView(View view) {
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_user_number = (TextView) view.findViewById(R.id.tv_user_number);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        ib_btn = (ImageButton) view.findViewById(R.id.ib_btn);
        tv_busType = (TextView) view.findViewById(R.id.tv_busType);

        state = (TextView) view.findViewById(R.id.state);
        buss_code_num = (TextView) view.findViewById(R.id.buss_code_num);
        tv_duration = (TextView) view.findViewById(R.id.tv_time_duration);


        tv_duration_status = (TextView) view.findViewById(R.id.work_duration_status);
        duration_status = (TextView) view.findViewById(R.id.duration_status);
        // The whole row handles taps from here on. ib_btn only gets the same listener in setData,
        // and its taps then reach the ib_btn branch of onClick.
        view.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only ib_btn's id selects the action branch. The row itself and every other id fall to
        // default and open the detail page.
        switch (v.getId()) {
            case R.id.ib_btn:
                Log.e("OrderHolder","待处理================== listener "+listener);
                // fastClick is given the current time. When it reports a too-quick repeat, only
                // the toast is shown and neither the status nor the callback is touched.
                if (BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
                    Toast.makeText(MainActivity.getActivity(), "请稍后再次点击", Toast.LENGTH_SHORT).show();
                } else {

                    if (listener != null) {
                        // vcKind is stored under the preference key "fragment_params" before the
                        // callback runs. The bean's status is then overwritten in place with
                        // "待处理", and that same bean object goes to the listener with the row
                        // position.
                        SPTool.saveString("fragment_params", data.getVcKind());
                        data.setVcStatus("待处理");
                        listener.callBack(data, position);
                    }

                }

                break;

            default:
                // The detail fragment gets the job number and kind through its arguments bundle
                // under "vcJobNo" and "vcKind". The arguments are attached before startFragment
                // shows it.
                BaseFragment orderInfoFragment = FragmentFactory.getFragment(OrderInfoFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("vcJobNo", data.getVcJobNo());
                bundle.putString("vcKind", data.getVcKind());

                orderInfoFragment.setArguments(bundle);
                FragmentFactory.startFragment(orderInfoFragment);
                break;
        }
    }

    @Override
    public void setData(OrderBean data) {
        super.setData(data);
        tv_number.setText(data.getVcJobNo()); //工单编号
        state.setText(data.getVcStatus());
        L.w("CESHI", "查看该工单的状态啊" + data.getVcStatus());
        tv_user_number.setText(data.getVcName());//用户编号
        tv_busType.setText(data.getVcKind()); //业务类型
        tv_type.setText(data.getVcBizType());//受理类型
        // Only values longer than 16 characters are cut to their first 16, so a 19-character time
        // keeps 16. A value of 16 characters or fewer is shown whole. getDtCreateTime
        // must not be null.
        if (data.getDtCreateTime().length() > 16) {
            tv_time.setText(data.getDtCreateTime().substring(0, 16));//日期
        } else {
            tv_time.setText(data.getDtCreateTime());
        }
        tv_address.setText(data.getVcAddr());//地点
        buss_code_num.setText(data.getVcCodeNo());
        tv_duration.setText(data.getVcDuration());//时间
        // getVcDelayType must not be null, since equals is called on it next.
        tv_duration_status.setText(data.getVcDelayType());

        // "超时" turns both delay labels red (#FF0000). Any other value sets both to grey #8d8e8f,
        // which also resets a recycled row that previously showed an overdue order.
        if (data.getVcDelayType().equals("超时")) {
            tv_duration_status.setTextColor(Color.parseColor("#FF0000"));
            duration_status.setTextColor(Color.parseColor("#FF0000"));
        } else {
            duration_status.setTextColor(Color.parseColor("#8d8e8f"));
            tv_duration_status.setTextColor(Color.parseColor("#8d8e8f"));
        }
        // ib_btn gets its listener on every bind, while the row's own listener was set once in
        // initView.
        ib_btn.setOnClickListener(this);

        String content = MainActivity.getActivity().getString(R.string.work_order_status_s, data.getVcStatus());
    }
}

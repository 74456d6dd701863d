/*
 * Binds an OrderBean into a query-result row whose detail page opens only from the tv_to_next
 * view. initView finds the views and registers the holder on both the row and tv_to_next, but
 * onClick acts only on tv_to_next's id. Other taps fall to default and do nothing. setData writes
 * the job number, business type, code number, status and address, and shows the creation time cut
 * to its first 16 characters when it is longer.
 */
package com.et.module.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.et.beans.OrderBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.order.OrderInfoFragment;

/**
 * 工单查询Holder
 */
public class OrderQueryHolderr extends BaseHolder<OrderBean> implements View.OnClickListener {


    private TextView tv_number;
    private TextView tv_type;
    private TextView tv_state;

    private TextView buss_code_num;
    private TextView tv_to_next;
    private TextView tv_time;
    private TextView tv_address;


    public OrderQueryHolderr(View itemView) {
        super(itemView);
    }


    @Override
    public void initView(View view) {
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_address = (TextView) view.findViewById(R.id.tv_address);

        buss_code_num = (TextView) view.findViewById(R.id.buss_code_num);
        tv_time = (TextView) view.findViewById(R.id.tv_time);

        tv_state = (TextView) view.findViewById(R.id.tv_state);


        tv_to_next = (TextView) view.findViewById(R.id.tv_to_next);


        // Taps on the row itself also reach onClick, but only the tv_to_next id triggers
        // navigation.
        view.setOnClickListener(this);
        tv_to_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_next:
                L.w("OrderQueryHolder", "是否被点击了");
                // Job number and kind go to the detail fragment under "vcJobNo" and "vcKind", and
                // the arguments are set before startFragment runs.
                BaseFragment orderInfoFragment = FragmentFactory.getFragment(OrderInfoFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("vcJobNo", data.getVcJobNo());
                bundle.putString("vcKind", data.getVcKind());

                orderInfoFragment.setArguments(bundle);
                FragmentFactory.startFragment(orderInfoFragment);
                break;

            default:
                break;
        }



    }

    @Override
    public void setData(OrderBean data) {
        super.setData(data);
        tv_number.setText(data.getVcJobNo()); //工单编号
        tv_type.setText(data.getVcBizType());//受理类型
        buss_code_num.setText(data.getVcCodeNo());
        // The full value is set first and overwritten just below when longer than 16 characters.
        // getDtCreateTime must not be null for the length check. Example: a 21-character value
        // keeps 16, and a 10-character value stays whole.
        tv_time.setText(data.getDtCreateTime());//受理时间
        tv_state.setText(data.getVcStatus());//工单状态
        if (data.getDtCreateTime().length() > 16) {
            tv_time.setText(data.getDtCreateTime().substring(0, 16));//日期
        }
        tv_address.setText(data.getVcAddr());//地点
    }
}

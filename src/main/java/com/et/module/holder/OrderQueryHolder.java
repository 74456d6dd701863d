/*
 * Binds an OrderBean into a read-only query-result row that opens the order's detail page when
 * tapped. initView looks up the row's views and makes the whole row clickable. setData fills the
 * job number, code number, kind, business type, formatted creation time and address, plus a status
 * line built from the work_order_status_s string resource. It hides ib_btn, so the row offers no
 * action button. onClick ignores which view was tapped and always passes vcJobNo and vcKind to
 * OrderInfoFragment.
 */
package com.et.module.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.et.activity.MainActivity;
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.util.StringUtil;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.order.OrderInfoFragment;

public class OrderQueryHolder extends BaseHolder<OrderBean> implements View.OnClickListener {

    private TextView tv_number;
    private TextView tv_user_number;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_state;
    private ImageButton ib_btn;
    private TextView tv_busType;

    private View work_order_layout;


    public OrderQueryHolder(View itemView) {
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
        view.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        BaseFragment orderInfoFragment = FragmentFactory.getFragment(OrderInfoFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("vcJobNo", data.getVcJobNo());
        bundle.putString("vcKind", data.getVcKind());

        orderInfoFragment.setArguments(bundle);
        FragmentFactory.startFragment(orderInfoFragment);

    }

    @Override
    public void setData(OrderBean data) {
        super.setData(data);
        tv_number.setText(data.getVcJobNo());
        // tv_user_number shows the code number here, not the name that OrderHolder puts in the
        // same field.
        tv_user_number.setText(data.getVcCodeNo());
        tv_busType.setText(data.getVcKind());
        tv_type.setText(data.getVcBizType());
        // The raw creation time is formatted by StringUtil.DateFormat rather than cut to 16
        // characters.
        tv_time.setText(StringUtil.DateFormat(data.getDtCreateTime()));
        tv_address.setText(data.getVcAddr());
        ib_btn.setVisibility(View.GONE);
        // The status is inserted into the resource format string through
        // MainActivity.getActivity(), so that activity must be available when a row is bound.
        String text = MainActivity.getActivity().getString(R.string.work_order_status_s, data.getVcStatus());
        tv_state.setText(text);


    }
}

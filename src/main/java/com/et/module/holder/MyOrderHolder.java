package com.et.module.holder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.R;
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.order.OrderInfoFragment;
import com.et.module.fragment.order.ProcessingDetailsFragment;
import com.et.module.fragment.others.GuangFragment;
import com.google.gson.Gson;

/**
 * 我的订单的holder
 */
public class MyOrderHolder extends BaseHolder<OrderBean> implements View.OnClickListener {
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_state;
    private TextView tv_number;
    private TextView tv_user_number;
    private TextView tv_busType;
    private TextView buss_code_num;
    private TextView state;
    private BaseFragment baseFragment;
    /**
     * Set by setData and read by onClick, so each click acts on the order the row now shows.
     */
    private OrderBean orderBean;
    private Bundle bundle;
    private TextView tv_to_next;
    private LinearLayout ll_layout;
    private TextView guangxian;
    private TextView tv_duration;
    private TextView tv_duration_status;
    private TextView duration_status;

    public MyOrderHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_user_number = (TextView) view.findViewById(R.id.tv_user_number);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_busType = (TextView) view.findViewById(R.id.tv_busType);
        buss_code_num = (TextView) view.findViewById(R.id.buss_code_num);
        state = (TextView) view.findViewById(R.id.state);
        tv_to_next = (TextView) view.findViewById(R.id.tv_to_next);
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        guangxian = (TextView) view.findViewById(R.id.guangxian);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        tv_duration_status = (TextView) view.findViewById(R.id.tv_duration_status);
        duration_status = (TextView) view.findViewById(R.id.duration_status);

        // The root view, and tv_state (registered in setData), have no case in onClick, so tapping
        // them does nothing.
        view.setOnClickListener(this);
        tv_to_next.setOnClickListener(this);
        ll_layout.setOnClickListener(this);
        guangxian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_layout:
                // Clears UserAccountManger's stored order bean, then passes the whole order as the
                // Serializable "fragment_params" argument.
                UserAccountManger.setOdBean(null);
                baseFragment = FragmentFactory.getFragment(ProcessingDetailsFragment.class);
                bundle = new Bundle();
                bundle.putSerializable("fragment_params", orderBean);
                baseFragment.setArguments(bundle);
                FragmentFactory.startFragment(baseFragment);


                break;
            case R.id.tv_to_next:
                L.w("MyOrderHolder", "详情被点击了");
                // The order info screen gets only the job number and kind, read from the inherited
                // data field, plus a fixed "MyNewOrderFragment" marker.
                baseFragment = FragmentFactory.getFragment(OrderInfoFragment.class);
                bundle = new Bundle();
                bundle.putString("vcJobNo", data.getVcJobNo());//订单号码
                bundle.putString("vcKind", data.getVcKind());//订单类型
                bundle.putString("MyNewOrderFragment", "ceshi");
                baseFragment.setArguments(bundle);
                FragmentFactory.startFragment(baseFragment);
                break;
            case R.id.guangxian:
                baseFragment = FragmentFactory.getFragment(GuangFragment.class);
                bundle = new Bundle();

                bundle.putString("MyNewOrderFragment", "ceshi");
                bundle.putString("vcJobType", orderBean.getVcBizType());//业务类型
                bundle.putString("vcJobNo", orderBean.getVcJobNo());//施工单号
                bundle.putString("vcTel", orderBean.getVcCodeNo());//业务号码
                bundle.putString("vcOldTel", orderBean.getVcOldTel());
                bundle.putString("vcCustNo", orderBean.getVcCustNo());//客户编码

                bundle.putString("kind", orderBean.getVcKind());

                // A status equal to the literal checked here is passed on as vcOperType; any other
                // status passes the other literal. getVcStatus must not be null.
                if (orderBean.getVcStatus().equals("注销")) {
                    bundle.putString("vcOperType", "注销");//操作类型
                } else {
                    bundle.putString("vcOperType", "完工");
                }

                baseFragment.setArguments(bundle);
                FragmentFactory.startFragment(baseFragment);

                break;
        }
    }

    @Override
    public void setData(OrderBean data) {
        super.setData(data);
        this.orderBean = data;
        L.w("MyOrderHolder", "mData " + new Gson().toJson(orderBean));
        state.setText(data.getVcStatus());
        buss_code_num.setText(data.getVcCodeNo());
        tv_number.setText(data.getVcJobNo());
        tv_user_number.setText(data.getVcName());
        tv_busType.setText(data.getVcKind());
        L.w("MyOrderHolder", "查看该类型：" + data.getVcKind());
        tv_type.setText(data.getVcBizType());
        // Switching on a null kind throws NullPointerException. The first case has no break, so it
        // falls through and both kinds share the address check.
        switch (data.getVcKind()) {
            case "电话":

            case "宽带":
                // The button shows only when the logged-in user's post address is non-empty.
                // INVISIBLE keeps the button's space, so the row layout does not shift.
                if (UserAccountManger.getUserInfo().getVcPostAddr().equals("")) {
                    guangxian.setVisibility(View.INVISIBLE);
                } else {
                    guangxian.setVisibility(View.VISIBLE);
                }
                break;

            default:
                guangxian.setVisibility(View.INVISIBLE);
                break;

        }


        // Keeps the first 16 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
        // Times of 16 characters or fewer are shown whole. getDtCreateTime must not be
        // null.
        if (data.getDtCreateTime().length() > 16) {
            tv_time.setText(data.getDtCreateTime().substring(0, 16));
        } else {
            tv_time.setText(data.getDtCreateTime());
        }

        tv_address.setText(data.getVcAddr());
        tv_state.setText(data.getVcStatus());
        tv_duration.setText(data.getVcDuration());

        // A delay type equal to this literal paints both labels red; any other type resets them to
        // grey, so a recycled red row is cleared. getVcDelayType must not be null.
        if (data.getVcDelayType().equals("超时")) {
            tv_duration_status.setTextColor(Color.parseColor("#FF0000"));
            duration_status.setTextColor(Color.parseColor("#FF0000"));
        } else {
            duration_status.setTextColor(Color.parseColor("#8d8e8f"));
            tv_duration_status.setTextColor(Color.parseColor("#8d8e8f"));
        }
        tv_duration_status.setText(data.getVcDelayType());

        tv_state.setOnClickListener(this);

    }
}

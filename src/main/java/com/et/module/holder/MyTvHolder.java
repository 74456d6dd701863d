/*
 * Row holder for one TV account. It shows the account holder's name and the account number, and
 * opens AuthoreFragment for that account when the row is tapped. setData stores the bean that the
 * click handler passes as "fragment_params", so the row must be bound before it is clicked.
 */
package com.et.module.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.MyTVBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.module.fragment.AuthoreFragment;
import com.et.module.fragment.FragmentFactory;

public class MyTvHolder extends BaseHolder<MyTVBean> implements View.OnClickListener {
    private TextView account_name;
    private TextView account_number;
    private BaseFragment baseFragment;
    private MyTVBean tvBean;
    private Bundle bundle;

    public MyTvHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        account_name = (TextView) view.findViewById(R.id.account_name);
        account_number = (TextView) view.findViewById(R.id.account_number);

        // The whole row is the click target. This listener is set once per holder and reads tvBean
        // at click time, so it follows each rebind.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        L.e("MyTVHolder", "点击该事件");
        baseFragment = FragmentFactory.getFragment(AuthoreFragment.class);
        bundle = new Bundle();
        bundle.putSerializable("fragment_params", tvBean);
        baseFragment.setArguments(bundle);
        FragmentFactory.startFragment(baseFragment);
    }

    @Override
    public void setData(MyTVBean data) {
        super.setData(data);
        this.tvBean = data;
        L.e("MyProgramHolder", data.getVcName());
        // An empty name or account number leaves that view's current text unchanged, including
        // text from an earlier bind of a recycled row.
        if (StringUtil.isNotEmpty(data.getVcName())) {
            account_name.setText("姓名:" + data.getVcName());
        }


        if (StringUtil.isNotEmpty(data.getVcCodeNo())) {
            account_number.setText("电视账户:" + data.getVcCodeNo());

        }

    }
}

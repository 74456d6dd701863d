package com.et.module.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.AdviceBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.base.BaseFragment;
import com.et.common.util.StringUtil;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.service.AdviceDetailFragment;

/**
 * Binds an AdviceBean to a row showing complaint type, creation date and status. Tapping the row
 * opens AdviceDetailFragment and passes the bean as a Serializable under "fragment_params". The
 * click listener reads the bean from the adviceBean field, which setData fills, rather than from
 * its own parameter.
 */
public class AdviceHolder extends BaseHolder<AdviceBean> {

  private TextView tv_date;
  private TextView tv_type;
  private TextView tv_state;
  private View advice_layout;
  Bundle bundle;
  AdviceBean adviceBean;
  BaseFragment baseFragment;

  public AdviceHolder(View contentView) {
    super(contentView);
  }

  @Override
  public void initView(View contentView) {
    tv_type = (TextView) contentView.findViewById(R.id.tv_broadfee_status);
    tv_date = (TextView) contentView.findViewById(R.id.tv_broadfee_date);
    tv_state = (TextView) contentView.findViewById(R.id.tv_state);
    advice_layout = contentView.findViewById(R.id.advice_layout);
  }

  @Override
  public void setData(AdviceBean data) {
    super.setData(data);
    // Kept in a field because the click listener below reads it when tapped, so the detail page
    // gets the bean bound last.
    adviceBean = data;
    // Despite its id, this view shows the complaint type.
    tv_type.setText(data.getVccomplaintType());
    // An empty creation time clears the reused row's earlier text. Otherwise every "-" in the
    // formatted date becomes ".".
    if (!StringUtil.isEmpty(data.getDtCreatTime())) {
      tv_date.setText(StringUtil.DateFormat(data.getDtCreatTime()).replace("-", "."));
    } else {
      tv_date.setText("");
    }
    // Status text is set as it comes from the bean.
    tv_state.setText(data.getcStatus());

    // A new listener is set on each bind and replaces the earlier one on this view.
    advice_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        baseFragment = FragmentFactory.getFragment(AdviceDetailFragment.class);
        // 点击Item跳转投诉建议详情页面
        bundle = new Bundle();
        bundle.putSerializable("fragment_params", adviceBean);
        // Arguments are attached before startFragment, so the detail fragment has them when it
        // starts.
        baseFragment.setArguments(bundle);
        FragmentFactory.startFragment(baseFragment);
      }
    });
  }

}

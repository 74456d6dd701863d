package com.et.module.fragment;

import com.et.R;
import com.et.common.base.BaseFragment;
import com.et.common.util.UIUtils;

/**
 * 小易 chat screen; for now it only shows its layout.
 */
public class UNITFragment extends BaseFragment {

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_unit);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}

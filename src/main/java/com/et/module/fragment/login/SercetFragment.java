package com.et.module.fragment.login;

import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.service.AboutusFragmet;

/**
 * 服务协议: the usage agreement, opened from the about page; back returns there.
 */
public class SercetFragment extends BaseFragment implements View.OnClickListener, MainActivity.OnCodeBack {

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.sercet_fragment);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.tv_sercet_back).setOnClickListener(this);
        MainActivity.getActivity().setCodeBack(this);
    }

    @Override
    public void onClick(View v) {
        onCodeBack();
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(AboutusFragmet.class);
        FragmentFactory.removeFragment(SercetFragment.class);
    }
}

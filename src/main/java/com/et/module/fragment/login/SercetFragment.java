/*
 * Shows the agreement layout under a custom title bar and routes both the title's back image and
 * the activity's back handling to onCodeBack, which starts the about page and then removes this
 * fragment. initListener registers the fragment with MainActivity as its back handler.
 */
package com.et.module.fragment.login;

import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.service.AboutusFragmet;

/**
 * 服务协议: the usage agreement, opened from the about page (argument flag "0"); the title's back and the back key
 * return there.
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
        TitleManageUitl title = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        title.setMainTitleText("服务协议");
        title.setLeftImage(R.mipmap.left_back);
        title.isShowLeftImage(View.VISIBLE);
        title.isShowRightText(View.GONE);
        title.initTitleClickListener(this);
    }

    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title image is handled; the right text is hidden in initData and no other
        // view uses this listener.
        if (v.getId() == R.id.bar_title_left_img) {
            onCodeBack();
        }
    }

    @Override
    public void onCodeBack() {
        // The about page is started before this fragment is removed by class.
        FragmentFactory.startFragment(AboutusFragmet.class);
        FragmentFactory.removeFragment(SercetFragment.class);
    }
}

/*
 * Service menu with five entries, each opening its screen through FragmentFactory. The business
 * and fault entries open the same BusinessQueryFragment and differ only in the "label" argument.
 * That label decides its titles, request type and row holder. The title back arrow and the
 * hardware back key both return to the fragment tagged by MainActivity.getTAG().
 */
package com.et.module.fragment.service;

import android.os.Bundle;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

/**
 * 我的服务界面片段
 */
public class EtServiceFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "EtServiceFragment";

	@Override
	protected void initListener() {

		rootView.findViewById(R.id.tv_business).setOnClickListener(this);
		rootView.findViewById(R.id.tv_Fault).setOnClickListener(this);
		rootView.findViewById(R.id.tv_advice).setOnClickListener(this);
		rootView.findViewById(R.id.tv_common_phone).setOnClickListener(this);
		rootView.findViewById(R.id.tv_help_center).setOnClickListener(this);

		// The hardware back key is routed to the same target as the title back arrow.
		MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
			@Override
			public void onCodeBack() {
				FragmentFactory.startFragment(MainActivity.getTAG());
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_title_left_img:// 左侧返回
				FragmentFactory.startFragment(MainActivity.getTAG());
				break;
			case R.id.tv_business:// 业务查询

				// The arguments must be set before startFragment, because BusinessQueryFragment
				// reads "label" in initData.
				BaseFragment businessFragment = FragmentFactory
						.getFragment(BusinessQueryFragment.class);
				Bundle bus = new Bundle();
				bus.putString("label", "query_business");
				businessFragment.setArguments(bus);
				FragmentFactory.startFragment(businessFragment);
				break;
			case R.id.tv_Fault:// 故障查询
				BaseFragment fragment = FragmentFactory
						.getFragment(BusinessQueryFragment.class);
				Bundle data = new Bundle();
				data.putString("label", "query_fault");
				fragment.setArguments(data);
				FragmentFactory.startFragment(fragment);

				break;
			case R.id.tv_advice:// 咨询建议
				FragmentFactory.startFragment(AdviceFragment.class);
				break;
			case R.id.tv_common_phone:// 常用号码

				FragmentFactory.startFragment(CommonlyPhoneFragment.class);
				break;
			case R.id.tv_help_center:// 帮助中心
				FragmentFactory.startFragment(HelpCenterFragment.class);
				break;
			default:
				break;
		}

	}



	@Override
	protected void initData() {
		// The menu mode is switched off and the action bar hidden, so only the title bar
		// configured below is shown.
		MainActivity.getActivity().setMenuMode(false);
		setActionBarVisible(false);

		TitleManageUitl title = new TitleManageUitl(getActivity(), View.VISIBLE);
		title.setMainTitleText("我的服务");
		title.setLeftImage(R.drawable.back);
		title.isShowRightText(View.GONE);
		title.isShowTitle(View.VISIBLE);
		title.isShowLeftImage(View.VISIBLE);
		title.initTitleClickListener(this);
	}

	@Override
	protected void createView() {
		rootView = UIUtils.inflate(R.layout.fragment_et_service);
	}

	@Override
	protected void initViews() {

	}
}

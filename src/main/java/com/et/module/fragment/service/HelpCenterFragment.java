/*
 * Help center screen. initViews sends a request with cGetType 22 through HelpCenterBusiness and
 * opens the wait dialog. The response handler turns the returned HelpCenterBean list into an
 * expandable list, with each bean's title as a group and its content as that group's single child.
 * Both back paths return to EtServiceFragment.
 */
package com.et.module.fragment.service;

import android.view.View;
import android.widget.ExpandableListView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.HelpCenterBean;
import com.et.common.adapter.MyExpandableListAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.HelpCenterBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.ExpandHolder;

import java.util.HashMap;

/**
 * 帮助中心
 */
public class HelpCenterFragment extends BaseFragment implements View.OnClickListener {
	private ExpandableListView ex_list;

	@Override
	protected void initListener() {

		MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
			@Override
			public void onCodeBack() {

				FragmentFactory.startFragment(EtServiceFragment.class);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_title_left_img:// 左侧返回
				FragmentFactory.startFragment(EtServiceFragment.class);
				break;
			default:

				break;
		}
	}

	@Override
	public void onEventMainThread(EtResponse response) {
		// The arrays are sized by the response; for example 3 beans give groups of length 3 and
		// childs of 3 by 1, with childs[i][0] holding the content of bean i.
		String[] groups = new String[response.getDatas().size()];
		String[][] childs = new String[response.getDatas().size()][1];
		for (int i = 0; i < response.getDatas().size(); i++) {
			// Each data item is cast to HelpCenterBean, so the response must contain only that
			// type.
			groups[i] = ((HelpCenterBean) response.getDatas().get(i))
					.getVcTitle();

			childs[i][0] = ((HelpCenterBean) response.getDatas().get(i))
					.getVcContent();
		}

		MyExpandableListAdapter adapter = new MyExpandableListAdapter(
				ExpandHolder.class, groups, childs);
		ex_list.setAdapter(adapter);
		dismissWaitDialog();

	}

	@Override
	protected void initData() {

		TitleManageUitl titleManageUitl = new TitleManageUitl(
				MainActivity.getActivity(), 0);
		titleManageUitl.setMainTitleText("帮助中心");
		titleManageUitl.setLeftImage(R.drawable.back);
		titleManageUitl.isShowLeftImage(View.VISIBLE);
		titleManageUitl.initTitleClickListener(this);

	}



	@Override
	protected void createView() {

		rootView = UIUtils.inflate(R.layout.fragment_help_center);
		ex_list = (ExpandableListView) rootView.findViewById(R.id.ex_list);
		// The vertical scroll bar is hidden.
		ex_list.setVerticalScrollBarEnabled(false);

	}

	@Override
	protected void initViews() {
		// Unlike the other requests, this one sends no vcCustNo.
		HashMap map = new HashMap<>();
		map.put("Order", "get");
		map.put("vcLoginName", loginBean.getVcLoginName());
		map.put("vcLoginTicket", loginBean.getVcLoginTicket());
		map.put("cGetType", 22);
		showWaitDialog();
		businessInterface = BusinessFactory.getInstance()
				.getBusinessInstance(HelpCenterBusiness.class);
		businessInterface.setParameters(map);
		businessInterface.doBusiness();
	}


}

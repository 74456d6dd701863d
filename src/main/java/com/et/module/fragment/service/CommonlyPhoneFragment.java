/*
 * Shows the list of commonly used phone numbers. initViews sends one request with cGetType 21
 * through CommonlyPhoneBusiness and opens the wait dialog. The response handler then fills the
 * recycler view with PhoneHolder rows and closes the dialog. Both the title back arrow and the
 * hardware back key return to EtServiceFragment.
 */
package com.et.module.fragment.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CommonlyPhoneBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.PhoneHolder;

import java.util.HashMap;
import java.util.Map;

public class CommonlyPhoneFragment extends BaseFragment implements
		View.OnClickListener {

	private RecyclerView recyclerView;
	private BaseRecyclerAdapter adapter;
	private LinearLayoutManager layoutManager;
	private Map map;

	@Override
	protected void initListener() {

		// Unlike BusinessQueryFragment, going back here only starts the service menu and does not
		// remove this fragment.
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
		case R.id.bar_title_left_img:
			FragmentFactory.startFragment(EtServiceFragment.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(EtResponse response) {
		// Each response replaces the whole list with a new adapter over its data.
		adapter = new BaseRecyclerAdapter<>(response.getDatas(), R.layout.item_phone,
				PhoneHolder.class);

		recyclerView.setAdapter(adapter);

		dismissWaitDialog();

	}

	@Override
	protected void initData() {

		TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
		titleManageUitl.setMainTitleText("常用号码");
		titleManageUitl.setLeftImage(R.drawable.back);
		titleManageUitl.isShowLeftImage(View.VISIBLE);
		titleManageUitl.initTitleClickListener(this);

	}

	@Override
	protected void createView() {

		// Reuses the activity_phone_selected layout, the same one SelectView uses for the number
		// dropdown, for its recycler_view.
		rootView = UIUtils.inflate(R.layout.activity_phone_selected);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(layoutManager);

	}

	@Override
	protected void initViews() {


		// No paging fields are sent, so the whole list comes back in one response.
		map = new HashMap<>();
		map.put("Order", "get");
		map.put("vcLoginName",loginBean.getVcLoginName());
		map.put("vcCustNo", loginBean.getVcCustNo());
		map.put("vcLoginTicket", loginBean.getVcLoginTicket());
		map.put("cGetType", 21);
		businessInterface = BusinessFactory.getInstance()
				.getBusinessInstance(CommonlyPhoneBusiness.class);
		businessInterface.setParameters(map);
		businessInterface.doBusiness();
		// The dialog is closed in onEventMainThread when the list arrives.
		showWaitDialog();
	}

}

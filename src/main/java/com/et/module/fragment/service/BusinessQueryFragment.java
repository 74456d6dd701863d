/*
 * Shows a paged list of business or fault records for one of the user's fixed-line, broadband or
 * TV numbers, chosen by the "label" argument ("query_business" or "query_fault"). onResume reads
 * the cached account info, and when none is cached it requests it through AccounInfoBusiness. The
 * UserAccountInfo handler then stores it and runs onResume again. Tapping a service tab rebuilds
 * phoneNo from that service's beans and sets index, the dropdown picks one number, and
 * btn_selected builds the request map and sends it through QueryBusiness. Page 1 of the EtResponse
 * replaces the adapter, with a holder chosen by label. The scroll listener asks for later pages by
 * bumping pageNu in the same shared map, and those pages are appended.
 */
package com.et.module.fragment.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLine;
import com.et.beans.TVBean;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.AccounInfoBusiness;
import com.et.common.business.imp.QueryBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.FaultHolder;
import com.et.module.holder.SuggestHolder;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessQueryFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = "BusinessQueryFragment";
	private UserAccountInfo data;
	private RecyclerView recycler_view;
	private BaseRecyclerAdapter adapter;
	private TextView tv_currency_pay, tv_card_pay, tv_vadio_pay;
	private View v_silver, v_cards, v_vadio;
	private LinearLayoutManager layoutManager;
	BasePopupWindow basePopupWindow;
	/**
	 * Set from each response (true when fewer than 20 rows came back) and set to true by
	 * LoadingMore before it sends a request; LoadingMore returns early while it is true.
	 */
	boolean isLoadingMore = false;
	private String label;
	private List<String> asList;
	/**
	 * Selected service tab: 0 fixed line, 1 broadband, 2 TV; also used as the position in the
	 * businessType string array that gives vcProductType.
	 */
	private int index = 0;
	/**
	 * Sent as nCurrPage; the search button resets it to 1 and load-more increments it.
	 */
	int pageNu = 1;
	/**
	 * Last request map built; load-more resends it with only nCurrPage changed.
	 */
	Map map;
	/**
	 * Numbers of the currently selected service, offered by the dropdown.
	 */
	private List<String> phoneNo;
	TextView tv_advice_selected;

	@Override
	protected void initListener() {
		tv_advice_selected.setOnClickListener(this);
		rootView.findViewById(R.id.layout_currency_pay).setOnClickListener(this);
		rootView.findViewById(R.id.layout_card_pay).setOnClickListener(this);
		rootView.findViewById(R.id.layout_vadio_pay).setOnClickListener(this);
		rootView.findViewById(R.id.btn_selected).setOnClickListener(this);
		// The hardware back key does the same as the title back arrow: show the service menu and
		// remove this fragment.
		MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
			@Override
			public void onCodeBack() {
				FragmentFactory.startFragment(EtServiceFragment.class);
				FragmentFactory.removeFragment(BusinessQueryFragment.class);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_title_left_img:
			FragmentFactory.startFragment(EtServiceFragment.class);
			FragmentFactory.removeFragment(BusinessQueryFragment.class);
			break;
		case R.id.tv_advice_selected:
			// 号码选择下拉框
			basePopupWindow = new BasePopupWindow(UIUtils.getContext(),
					tv_advice_selected.getWidth());
			SelectView selectView = new SelectView<>(
					R.layout.activity_phone_selected, new MyListener() {
						@Override
						public void callBack(Object object, int position) {
						}

						// Picking an entry writes it into tv_advice_selected, which the search
						// button later sends as vcCodeNo.
						@Override
						public void setText(String text) {
							tv_advice_selected.setText(text);
							basePopupWindow.dismiss();
						}
					});
			selectView.setmData(phoneNo);
			basePopupWindow.setSelectView(selectView);
			basePopupWindow.showAsDropDown(v);
			break;
		case R.id.layout_card_pay:
			// 宽带查询
			if (!tv_card_pay.isSelected()) {

				if (data.getBroadBeans() != null
						&& data.getBroadBeans().size() > 0) {
					// Clears the list and deselects all three tabs before this one is marked.
					titleVisibility();
					index = 1;
					tv_card_pay.setSelected(true);
					v_cards.setVisibility(View.VISIBLE);
					phoneNo = new ArrayList<>();
					for (BroadBean broadBean : data.getBroadBeans()) {
						phoneNo.add(broadBean.getVcCodeNo());
					}
					// The first number is preselected; the size check above guarantees the list is
					// not empty.
					tv_advice_selected.setText(phoneNo.get(0));

				} else {
					ToastUtil.showShort(UIUtils.getContext(), "暂未办理该业务");
				}

			}
			break;
		case R.id.layout_vadio_pay:
			// 电视查询
			if (!tv_vadio_pay.isSelected()) {
				if (data.getTVBeans() != null && data.getTVBeans().size() > 0) {
					phoneNo = new ArrayList<>();
					for (TVBean tvBean : data.getTVBeans()) {
						phoneNo.add(tvBean.getVcCodeNo());
					}
					tv_advice_selected.setText(phoneNo.get(0));
					titleVisibility();
					index = 2;
					tv_vadio_pay.setSelected(true);
					v_vadio.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showShort(UIUtils.getContext(), "暂未办理该业务");
				}
			}

			break;
		case R.id.layout_currency_pay:

			// 固话查询
			if (!tv_currency_pay.isSelected()) {

				if (data.getFixedLines() != null
						&& data.getFixedLines().size() > 0) {
					titleVisibility();
					index = 0;
					tv_currency_pay.setSelected(true);
					v_silver.setVisibility(View.VISIBLE);
					phoneNo = new ArrayList<>();
					for (FixedLine fixedLine : data.getFixedLines()) {
						phoneNo.add(fixedLine.getVcCodeNo());
					}
					tv_advice_selected.setText(phoneNo.get(0));
				} else {
					ToastUtil.showShort(UIUtils.getContext(), "暂未办理该业务");
				}

			}
			break;
		case R.id.btn_selected:
			if (!StringUtil.isEmpty(tv_advice_selected.getText().toString())) {
				// Old rows are cleared and the page is reset to 1, so the response handler builds
				// a new adapter instead of appending.
				recycler_view.removeAllViewsInLayout();
				pageNu = 1;
				asList = Arrays.asList(UIUtils
						.getStringArray(R.array.businessType));
				map = new HashMap<>();
				map.put("Order", "get");
				map.put("vcLoginName", loginBean.getVcLoginName());
				map.put("vcLoginTicket", loginBean.getVcLoginTicket());
				map.put("vcCustNo", loginBean.getVcCustNo());
				// For example, on the broadband tab index is 1, so the second entry of
				// businessType is sent.
				map.put("vcProductType", asList.get(index));
				map.put("vcCodeNo", tv_advice_selected.getText()
						.toString());
				map.put("nCurrPage", pageNu);
				// The page size of 20 matches the row count that onEventMainThread compares
				// against.
				map.put("nPageSize", 20);
				// cGetType is 18 for business queries and 19 for fault queries; any other label
				// leaves it unset, and a null label makes this String switch throw
				// NullPointerException.
				switch (label) {
				case "query_business":
					map.put("cGetType", 18);
					break;
				case "query_fault":
					map.put("cGetType", 19);
					break;
				}
				showWaitDialog();
				// The log gets a copy of the map without vcLoginTicket, so the ticket is not
				// written to the log while the real request keeps it.
				Map logMap = new HashMap<>(map);
				logMap.remove("vcLoginTicket");
				L.w("ceshiyixia", new Gson().toJson(logMap));
				businessInterface = BusinessFactory.getInstance()
						.getBusinessInstance(QueryBusiness.class);
				businessInterface.setParameters(map);
				businessInterface.doBusiness();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(EtResponse response) {
		if (response.getDatas() != null) {

			// For example, 12 rows make this true, so the next scroll to the end sends nothing; 20
			// rows make it false, so the next scroll requests page 2.
			isLoadingMore = response.getDatas().size() < 20 ? true : false;
			if (pageNu != 1) {
				adapter.addAll(response.getDatas());
			} else {
				switch (label) {
				case "query_business":
					// Both labels use the same item layout and differ only in the holder that
					// binds each row.
					adapter = new BaseRecyclerAdapter<>(response.getDatas(),
							R.layout.item_fault, SuggestHolder.class);
					break;
				case "query_fault":
					adapter = new BaseRecyclerAdapter<>(response.getDatas(),
							R.layout.item_fault, FaultHolder.class);
					break;
				}
				recycler_view.setAdapter(adapter);
			}

		} else {
			// A response with no data list leaves the current adapter in place and only shows a
			// toast.
			ToastUtil.showShort(UIUtils.getContext(), "该页暂无内容");

		}

		// The wait dialog is closed whether or not data came back.
		dismissWaitDialog();
	}
	/** The account asked for in onResume: kept, then the numbers are filled as onResume does. */
	public void onEventMainThread(UserAccountInfo info) {
		UserAccountManger.setAccountInfo(info);
		dismissWaitDialog();
		onResume();
	}

	@Override
	public void onResume() {
		super.onResume();

		data = UserAccountManger.getAccountInfo();
		L.w("BusinessQueryFragment", String.valueOf(data));

		if (data != null) {
			// Only fixed-line numbers are loaded here, matching the fixed-line tab that createView
			// selects and index 0.
			if (data.getFixedLines().size() > 0) {
				tv_advice_selected.setText(data.getFixedLines().get(0).getVcCodeNo().toString());
			}
			phoneNo = new ArrayList<>();
			for (FixedLine fixedLine : data.getFixedLines()) {
				phoneNo.add(fixedLine.getVcCodeNo());
			}
		} else {
			showWaitDialog();
			map = new HashMap<>();
			map.put("Order", "get");
			map.put("vcLoginName", loginBean.getVcLoginName());
			map.put("vcLoginTicket", loginBean.getVcLoginTicket());
			map.put("vcCustNo", loginBean.getVcCustNo());
			// The answer to this request arrives in onEventMainThread(UserAccountInfo), which
			// caches it and calls onResume again.
			map.put("cGetType", 44);
			businessInterface = BusinessFactory.getInstance()
					.getBusinessInstance(AccounInfoBusiness.class);
			businessInterface.setParameters(map);
			businessInterface.doBusiness();
		}

	}
	@Override
	protected void initData() {
		// The label comes from the arguments set by EtServiceFragment, so the fragment must be
		// started with arguments.
		label = getArguments().getString("label");
		initTitleText();

		TitleManageUitl title = new TitleManageUitl(getActivity(), View.VISIBLE);

		switch (label) {
		case "query_business":
			title.setMainTitleText("业务查询");
			break;
		case "query_fault":
			title.setMainTitleText("故障查询");
			break;
		}
		title.setLeftImage(R.drawable.back);
		title.isShowLeftImage(View.VISIBLE);
		// Shows the fixed-line tab indicator so it matches the tab selected by default in
		// createView.
		v_silver.setVisibility(View.VISIBLE);
		title.initTitleClickListener(this);
	}

	private void initTitleText() {
		if ("query_business".equals(label)) {
			tv_currency_pay.setText("固话业务");
			tv_card_pay.setText("宽带业务");
			tv_vadio_pay.setText("电视业务");
		}
		if ("query_fault".equals(label)) {
			tv_currency_pay.setText("固话故障");
			tv_card_pay.setText("宽带故障");
			tv_vadio_pay.setText("电视故障");
		}
	}

	@Override
	protected void createView() {
		rootView = UIUtils.inflate(R.layout.fragment_business_query);
		recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		tv_currency_pay = (TextView) rootView.findViewById(R.id.tv_currency_pay);
		tv_card_pay = (TextView) rootView.findViewById(R.id.tv_card_pay);
		tv_vadio_pay = (TextView) rootView.findViewById(R.id.tv_vadio_pay);
		tv_advice_selected = (TextView) rootView.findViewById(R.id.tv_advice_selected);
		// The fixed-line tab starts selected, which agrees with index starting at 0.
		tv_currency_pay.setSelected(true);

		v_silver = rootView.findViewById(R.id.v_silver);
		v_cards = rootView.findViewById(R.id.v_cards);
		v_vadio = rootView.findViewById(R.id.v_vadio);
	}

	@Override
	protected void initViews() {
		layoutManager = new LinearLayoutManager(recycler_view.getContext());
		recycler_view.setLayoutManager(layoutManager);
		// 上拉加载更多
		recycler_view.addOnScrollListener(new EtScrollListener(layoutManager,
				isLoadingMore, new LoadingListener() {
					@Override
					public void LoadingMore() {
						if (isLoadingMore) {
							return;
						}
						// Marked before the request so further scroll events do not send the same
						// page again before a response arrives.
						isLoadingMore = true;
						pageNu++;
						// Reuses the map from the last search, so the same number, product type
						// and cGetType are asked for with the next page.
						map.put("nCurrPage", pageNu);
						businessInterface = BusinessFactory.getInstance()
								.getBusinessInstance(QueryBusiness.class);
						businessInterface.setParameters(map);
						businessInterface.doBusiness();
					}
				}));

	}

	/**
	 * Empties the list and clears all three tab selections and indicators; each caller then marks
	 * its own tab.
	 */
	private void titleVisibility() {
		recycler_view.removeAllViewsInLayout();
		recycler_view.setAdapter(null);

		v_silver.setVisibility(View.INVISIBLE);
		v_cards.setVisibility(View.INVISIBLE);
		v_vadio.setVisibility(View.INVISIBLE);
		tv_currency_pay.setSelected(false);
		tv_card_pay.setSelected(false);
		tv_vadio_pay.setSelected(false);
	}

}

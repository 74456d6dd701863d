/*
 * Shows the logged-in user's name and credit balance above a paged list of credit records fetched
 * through IntegrationBudgetBusiness. onResume resets to page 1, builds the shared request map and
 * sends the first request. The scroll listener's load-more callback reuses that same map and
 * business object, raising nCurrPage by one per request. onEventMainThread receives each response:
 * page 1 creates the adapter, and later pages append to it and release the isLoadingMore guard.
 * Both the activity's code-back callback and the title's left image lead to IntegrationMain.
 */
package com.et.module.fragment.integration;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.IntegrationBudgetBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.manager.FullyLinearLayoutManager;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.IntegrationAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyIntegration extends BaseFragment implements View.OnClickListener {
	private RecyclerView recyclerView;
	private FullyLinearLayoutManager fullyLinearLayoutManager;
	private LinearLayoutManager linearLayoutManager;
	private IntegrationAdapter baseRecyclerAdapter;
	private TextView tv_user_name;
	private TextView tv_my_integration;

	@Override
	protected void initListener() {
		// Routes the activity's code-back callback to the same target as the title's left image in
		// onClick.
		MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
			@Override
			public void onCodeBack() {
				FragmentFactory.startFragment(IntegrationMain.class);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bar_title_left_img:
				FragmentFactory.startFragment(IntegrationMain.class);
			break;
		}
	}

	/**
	 * 页面初始化
	 */
	@Override
	protected void initViews() {

	}

	/**
	 * pageNu is the page last requested, isLoadingMore blocks a second load-more until the pending
	 * page arrives, and map holds the request parameters shared by onResume and the load-more
	 * callback.
	 */
	int pageNu = 1;
	boolean isLoadingMore;
	Map map;
	@Override
	public void onEventMainThread(EtResponse etResponse) {
		// A pageNu above 1 means this response answers a load-more request, so its rows are
		// appended and the guard is released.
		if (pageNu>1) {
			isLoadingMore = false;
			baseRecyclerAdapter.addAll(etResponse.getDatas());
		} else {
			// An empty first page creates no adapter, so the list keeps whatever adapter it
			// already had.
			if (etResponse.getDatas().size()>0) {
				baseRecyclerAdapter = new IntegrationAdapter(etResponse.getDatas(), getActivity());
				recyclerView.setAdapter(baseRecyclerAdapter);
			}
		}
		dismissWaitDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first stops repeated resumes from stacking listeners, each of which would fire
		// its own load-more request.
		recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                // For example, after page 1 the first trigger sets pageNu to 2 and sends nCurrPage
                // 2, and further triggers do nothing until the page-2 response clears
                // isLoadingMore.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNu++;
                    map.put("nCurrPage",pageNu);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();
                }
            }
        }));

		// The callback reads pageNu and map only when it fires, so it uses the values rebuilt
		// here, starting at page 1 with 20 rows per page.
		pageNu = 1;
		map = new HashMap<>();
		map.put("Order", "get");
		map.put("vcLoginName", loginBean.getVcLoginName());
		map.put("vcLoginTicket", loginBean.getVcLoginTicket());
		map.put("vcCustNo", loginBean.getVcCustNo());
		map.put("cGetType", 24);
		map.put("nCurrPage", pageNu);
		map.put("nPageSize", 20);
		showWaitDialog();

		// This is the business object the load-more callback later reuses with the updated map.
		businessInterface = BusinessFactory.getInstance().getBusinessInstance(IntegrationBudgetBusiness.class);
		businessInterface.setParameters(map);
		businessInterface.doBusiness();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// Name and balance come from the cached loginBean, not from the records request.
		tv_user_name.setText(loginBean.getVcUserName() + "，您好");
		tv_my_integration.setText(loginBean.getnCreditPoint());

		TitleManageUitl titleUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
		titleUitl.setMainTitleText("我的积分");
		titleUitl.isShowTitle(View.VISIBLE);
		titleUitl.setLeftImage(R.drawable.arrow_lift);
		titleUitl.isShowLeftImage(View.VISIBLE);
		titleUitl.initTitleClickListener(MyIntegration.this);
	}

	/**
	 * 页面创建
	 */
	@Override
	protected void createView() {
		rootView = UIUtils.inflate(R.layout.integration_my_main);

		recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_recya);
		fullyLinearLayoutManager=new FullyLinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(fullyLinearLayoutManager);

		tv_user_name = (TextView)rootView.findViewById(R.id.tv_user_name);
		tv_my_integration = (TextView)rootView.findViewById(R.id.tv_my_integration);

	}


}

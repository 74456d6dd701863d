/*
 * Integration home screen with five text entries that open MyIntegration, IntegrationConversion,
 * MyConverHisFragment, ShopCarFragment and IntegrationRole. Below them is a two-column grid of
 * goods loaded 20 per page through IntegrationGoodBusiness with cGetType 25, the same request
 * IntegrationConversion sends. createView finds the views, and initData hides the action bar and
 * sets up the title bar. initListener wires the entries, and initViews builds the grid, the paging
 * listener and the first request. Replies land in onEventMainThread, where isLoadingMore decides
 * between replacing and appending. Leaving for the main menu sets menu mode true; opening a
 * sub-screen sets it false.
 */
package com.et.module.fragment.integration;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.IntegrationGoodBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.IntegrationMainHolder;

import java.util.HashMap;
import java.util.Map;

public class IntegrationMain extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Shared request parameters; the scroll callback overwrites nCurrPage and resends the same
     * map.
     */
    Map map;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Set when a load-more request is sent and cleared when its reply is handled. This keeps
     * requests to one page at a time and sends the reply down the append path.
     */
    boolean isLoadingMore = false;
    private GridLayoutManager gridLayoutManager;
    private TextView tv_myIntergral;
    private TextView tv_convertible;
    private TextView tv_convertible_history;
    private TextView tv_shopping_car;
    private TextView tv_convertible_role;
    /**
     * Current page, starting at 1 and raised by one per load-more request.
     */
    int pageNu = 1;

    @Override
    protected void initListener() {

        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                // Menu mode is restored before returning to the fragment that MainActivity.getTAG
                // names. The left title icon in onClick does the same.
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MainActivity.getTAG());

            }
        });

        // These views are assigned in createView, which must run before this method.
        tv_myIntergral.setOnClickListener(this);
        tv_convertible.setOnClickListener(this);
        tv_convertible_history.setOnClickListener(this);
        tv_shopping_car.setOnClickListener(this);
        tv_convertible_role.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MainActivity.getTAG());
                break;
            case R.id.tv_myIntergral://我的积分
                // Every sub-screen entry turns menu mode off before starting its fragment.
                MainActivity.getActivity().setMenuMode(false);
                FragmentFactory.startFragment(MyIntegration.class);
                break;
            case R.id.tv_convertible:
                MainActivity.getActivity().setMenuMode(false);
                FragmentFactory.startFragment(IntegrationConversion.class);
                break;
            case R.id.tv_convertible_history:
                MainActivity.getActivity().setMenuMode(false);
                FragmentFactory.startFragment(MyConverHisFragment.class);
                break;
            case R.id.tv_shopping_car:
                MainActivity.getActivity().setMenuMode(false);
                FragmentFactory.startFragment(ShopCarFragment.class);
                break;
            case R.id.tv_convertible_role:
                MainActivity.getActivity().setMenuMode(false);
                FragmentFactory.startFragment(IntegrationRole.class);
                break;

        }

    }

    @Override
    public void onEventMainThread(EtResponse baseResponse) {
        if (isLoadingMore) {
            isLoadingMore = false;
            // Adds the new page to the end of the adapter created by the first reply.
            baseRecyclerAdapter.addAll(baseResponse.getDatas());
        } else {
            if (baseResponse.getDatas().size() > 0) {
                // Uses the same item layout as IntegrationConversion but binds with
                // IntegrationMainHolder.
                baseRecyclerAdapter = new BaseRecyclerAdapter(baseResponse.getDatas(), R.layout.item_conver_good, IntegrationMainHolder.class);
                recyclerView.setAdapter(baseRecyclerAdapter);
            }
        }
        dismissWaitDialog();
    }


    @Override
    protected void initData() {
        setActionBarVisible(false);

        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        //设置标题栏内容
        titleManageUitl.setMainTitleText("积分");
        //设置是否显示
        titleManageUitl.isShowTitle(View.VISIBLE);
        //设置左边图标
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        //设置右边文本
        titleManageUitl.isShowRightText(View.GONE);

        //监听事件
        titleManageUitl.initTitleClickListener(this);

    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.intrigration_main_page);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        tv_myIntergral = (TextView) rootView.findViewById(R.id.tv_myIntergral);
        tv_convertible = (TextView) rootView.findViewById(R.id.tv_convertible);
        tv_convertible_history = (TextView) rootView.findViewById(R.id.tv_convertible_history);
        tv_shopping_car = (TextView) rootView.findViewById(R.id.tv_shopping_car);
        tv_convertible_role = (TextView) rootView.findViewById(R.id.tv_convertible_role);

    }

    @Override
    protected void initViews() {
        // Created here, before the scroll listener that receives it.
        gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        //监听加载更多
        recyclerView.addOnScrollListener(new EtScrollListener(gridLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                if (isLoadingMore) return;
                isLoadingMore = true;
                pageNu++;
                map.put("nCurrPage", pageNu);
                //从网络异步获取数据
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            }
        }));


        // LoadingMore reads map and businessInterface, both assigned below. Page one is requested
        // with nCurrPage 1 and nPageSize 20.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 25);
        map.put("nCurrPage", pageNu);
        map.put("nPageSize", 20);
        showWaitDialog();
        //从网络异步获取数据
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(IntegrationGoodBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }
}

/*
 * Fragment that lists goods in a two-column grid, fetched 20 at a time through
 * IntegrationGoodBusiness with cGetType 25. createView builds the list and its layout manager, and
 * initData sets up the title bar. initViews registers the paging scroll listener and sends the
 * first request, and each reply arrives in onEventMainThread. The isLoadingMore flag links request
 * and reply: false means the reply is page one and replaces the adapter, true means it is a later
 * page and is appended. The back key and left title icon return to IntegrationMain, and the right
 * title text opens ShopCarFragment.
 */
package com.et.module.fragment.integration;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.et.module.holder.MyConverHolder;

import java.util.HashMap;
import java.util.Map;

//兑换页面
public class IntegrationConversion extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Request parameters reused for every page; only nCurrPage is overwritten when loading more.
     */
    Map map;
    int pageNo = 1;
    /**
     * True from a load-more request until its reply arrives. It blocks repeat requests and selects
     * the append path.
     */
    boolean isLoadingMore = false;

    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                //返回积分主页面
                FragmentFactory.startFragment(IntegrationMain.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_right_tv:
                FragmentFactory.startFragment(ShopCarFragment.class);
                break;
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(IntegrationMain.class);
                break;
        }

    }

    @Override
    public void onEventMainThread(EtResponse baseResponse) {
        if (isLoadingMore) {
            isLoadingMore = false;
            baseRecyclerAdapter.addAll(baseResponse.getDatas());
        } else {
            // An empty first page sets no adapter, so the grid stays blank.
            if (baseResponse.getDatas().size() > 0) {
                baseRecyclerAdapter = new BaseRecyclerAdapter(baseResponse.getDatas(), R.layout.item_conver_good, MyConverHolder.class);
                recyclerView.setAdapter(baseRecyclerAdapter);
            }
        }


        // Runs on both paths, although in this fragment only the first request shows the dialog.
        dismissWaitDialog();
    }


    @Override
    protected void initData() {

        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        //设置标题栏内容
        titleManageUitl.setMainTitleText("我可兑换");
        //设置是否显示
        titleManageUitl.isShowTitle(View.VISIBLE);
        //设置左边图标
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);


        titleManageUitl.setRightText("购物车");
        titleManageUitl.isShowRightText(View.VISIBLE);

        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.integrationi_conversion);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

    }

    @Override
    protected void initViews() {
        // The boolean passed here is a copy of the field's value at registration, which is false.
        // Later changes are seen only by the guard inside LoadingMore.
        recyclerView.addOnScrollListener(new EtScrollListener(gridLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                if (isLoadingMore) return;
                isLoadingMore = true;
                pageNo++;
                // After two load-more triggers pageNo is 3, and the reused map asks for page 3.
                map.put("nCurrPage", pageNo);
                //从网络异步获取数据
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            }
        }));

        // LoadingMore uses map and businessInterface, which are only assigned below.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 25);
        map.put("nCurrPage", pageNo);
        map.put("nPageSize", 20);
        showWaitDialog();
        //从网络异步获取数据
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(IntegrationGoodBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }


}

/*
 * Runs a work-order query screen: four header tabs sit over a ViewPager of order pages, and a
 * RecyclerView lists the orders returned. A tab click moves the pager; onPageSelected then
 * highlights that tab, records its product type in vcProductType and sends a JobTypeBusiness
 * request for it. The pages are given this fragment as their SubmintListener and hand it their
 * query map, business object and page number. onEventMainThread replaces the list when the page is
 * 1 and appends to it on later pages, which the scroll callback requests by raising pageNu. Back,
 * from the title bar or the activity, unregisters the pages from EventBus and switches to
 * QueryFragment.
 */
package com.et.module.fragment.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.activity.MainActivity.OnCodeBack;
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.adapter.OrderAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.base.BaseOrderView;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.JobTypeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.orderview.KuanDai;
import com.et.common.view.orderview.PhonePager;
import com.et.common.view.orderview.Reporter;
import com.et.common.view.orderview.TeleVison;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.holder.OrderQueryHolderr;
import com.et.module.listener.SubmintListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class OrderQuryFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnCodeBack, SubmintListener {

    private static final String TAG = "OrderQuryFragment";
    @Bind(R.id.tv_fixedLine_business)
    TextView tvFixedLineBusiness;
    @Bind(R.id.v_silver)
    View vSilver;
    @Bind(R.id.tv_broadband_business)
    TextView tvBroadbandBusiness;
    @Bind(R.id.v_cards)
    View vCards;
    @Bind(R.id.tv_TV_business)
    TextView tvTVBusiness;
    @Bind(R.id.v_vadio)
    View vVadio;
    @Bind(R.id.tv_fault)
    TextView tvFault;
    @Bind(R.id.v_fault)
    View vFault;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the orders currently shown; a first-page result replaces the list and a load-more
     * result extends it.
     */
    private List<OrderBean> orderBeens;
    /**
     * Holds the pages in tab order: index 0 fixed line, 1 broadband, 2 TV, 3 fault. This order
     * matches the indices used by onClick and onPageSelected.
     */
    private List<BaseOrderView> viewList;

    @Bind(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Fills vcKind on results that arrive without one. Header clicks and page changes set it to
     * the current tab's type; it starts at "固话" to match tab 0.
     */
    private String vcProductType = "固话";
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * When true and pageNu is 1, the next result shows the cached orderBeens with a success toast
     * instead of the response data; every other path resets it to false.
     */
    boolean flag = false;
    /**
     * The last query map a page submitted; load-more adds nCurrPage to it and sends it again.
     */
    Map subMap;
    int pageNu = 1;
    private LinearLayoutManager layoutManager;
    private List<String> faultImps;
    /**
     * Blocks LoadingMore while true; each response sets it from the size of the page returned.
     */
    boolean isLoadingMore=false;

    /**
     * Clears all four tabs and hides all four underlines, so each caller can then select exactly
     * one.
     */
    private void goneView() {
        tvFixedLineBusiness.setSelected(false);
        tvBroadbandBusiness.setSelected(false);
        tvTVBusiness.setSelected(false);
        tvFault.setSelected(false);
        vSilver.setVisibility(View.INVISIBLE);
        vCards.setVisibility(View.INVISIBLE);
        vVadio.setVisibility(View.INVISIBLE);
        vFault.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        // Registers with the activity so its back callback lands in onCodeBack.
        MainActivity.getActivity().setCodeBack(this);
    }

    @OnClick({R.id.tv_fixedLine_business, R.id.tv_broadband_business, R.id.tv_TV_business, R.id.tv_fault})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fixedLine_business:
                // Clicking the tab that is already selected does nothing. Otherwise setCurrentItem
                // moves to another page, which triggers onPageSelected; that method repeats the
                // highlight and sends the request.
                if (!tvFixedLineBusiness.isSelected()) {
                    goneView();
                    view_pager.setCurrentItem(0);
                    tvFixedLineBusiness.setSelected(true);
                    vSilver.setVisibility(View.VISIBLE);
                    vcProductType = "固话";
                }
                break;
            case R.id.tv_broadband_business:
                if (!tvBroadbandBusiness.isSelected()) {
                    goneView();
                    view_pager.setCurrentItem(1);
                    tvBroadbandBusiness.setSelected(true);
                    vCards.setVisibility(View.VISIBLE);
                    vcProductType = "宽带";
                }
                break;
            case R.id.tv_TV_business:
                if (!tvTVBusiness.isSelected()) {
                    goneView();
                    view_pager.setCurrentItem(2);
                    tvTVBusiness.setSelected(true);
                    vVadio.setVisibility(View.VISIBLE);
                    vcProductType = "电视";
                }
                break;
            case R.id.tv_fault:
                if (!tvFault.isSelected()) {
                    goneView();
                    view_pager.setCurrentItem(3);
                    tvFault.setSelected(true);
                    vFault.setVisibility(View.VISIBLE);
                    vcProductType = "故障";
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // the pages registered on EventBus in their constructors; this fragment and its pages are dropped here
        for (BaseOrderView page : viewList) {
            EventBus.getDefault().unregister(page);
        }
        FragmentFactory.startFragment(QueryFragment.class);
        FragmentFactory.removeFragment(OrderQuryFragment.class);
    }


    @Override
    public void onEventMainThread(EtResponse response) {
        L.w(TAG, "查看工单查询结果" + response.getInfo());
        // A page of fewer than 20 orders marks the end. For example, 7 results set it to true and
        // stop further load-more requests, while 20 results leave it false so scrolling can ask
        // for the next page.
        isLoadingMore=response.getDatas().size()<20?true:false;
        L.w(TAG, "onEventMainThreadpageNu " + pageNu + " flag " + flag);
        L.w(TAG, "onEventMainThreadmData " + new Gson().toJson(response));

        // Load-more branch. The whole list is re-scanned for vcKind, but only the new page goes to
        // the adapter. The empty toast shows only when the new page is empty.
        if (pageNu > 1) {
            flag = false;
            // Expects orderBeens to already hold an earlier first-page result to append to.
            orderBeens.addAll(response.getDatas());
            for (OrderBean bean : orderBeens) {
                if (bean.getVcKind() == null || bean.getVcKind().equals("")) {
                    bean.setVcKind(vcProductType);
                }
            }
            if (response.getDatas().size() == 0) {
                ToastUtil.showShort(UIUtils.getContext(), "没有更多工单");
            }
            // Only the new page goes to the adapter, because it already holds the earlier items.
            baseRecyclerAdapter.addAll(response.getDatas());
        } else if (flag) {
            ToastUtil.showLong(UIUtils.getContext(), "接单成功");
            flag = false;
            // The response data is not used on this path; the cached list is shown again.
            baseRecyclerAdapter.setmDatas(orderBeens);
        } else {
            // Keeps the response list itself, so load-more later appends to this same list.
            orderBeens = response.getDatas();
            for (OrderBean bean : orderBeens) {
                if (bean.getVcKind() == null || bean.getVcKind().equals("")) {
                    bean.setVcKind(vcProductType);
                }
            }
            if (orderBeens.size() == 0) {
                ToastUtil.showShort(UIUtils.getContext(), "该时间段没有工单");
            }
            // Builds a new adapter on every first-page result, so the list shown never mixes
            // results from different tabs.
            baseRecyclerAdapter = new BaseRecyclerAdapter(orderBeens, R.layout.order_query_holder_layout, OrderQueryHolderr.class);
            mRecyclerView.setAdapter(baseRecyclerAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case builds the same request apart from the product type, which it also stores in
        // vcProductType so results with no vcKind are labelled with the current tab.
        switch (position) {
            case 0:
                goneView();
                tvFixedLineBusiness.setSelected(true);
                vSilver.setVisibility(View.VISIBLE);

                Map map = new HashMap();
                map.put("Order", "get");
                // loginBean is not declared in this class; it supplies the login name and ticket
                // for every request.
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcProductType", "固话");
                vcProductType = "固话";
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("cGetType", 52);
                BusinessInterface businessInstance = BusinessFactory.getInstance()
                        .getBusinessInstance(JobTypeBusiness.class);
                // Parameters must be set before doBusiness, which sends the request using them.
                businessInstance.setParameters(map);
                businessInstance.doBusiness();
                break;
            case 1:
                goneView();
                tvBroadbandBusiness.setSelected(true);
                vCards.setVisibility(View.VISIBLE);


                Map m = new HashMap();
                m.put("Order", "get");
                m.put("vcLoginName", loginBean.getVcLoginName());
                m.put("vcProductType", "宽带");
                vcProductType = "宽带";
                m.put("vcLoginTicket", loginBean.getVcLoginTicket());
                m.put("cGetType", 52);
                BusinessInterface  b = BusinessFactory.getInstance()
                        .getBusinessInstance(JobTypeBusiness.class);
                b.setParameters(m);
                b.doBusiness();
                break;
            case 2:

                Map map1 = new HashMap();
                map1.put("Order", "get");
                map1.put("vcLoginName", loginBean.getVcLoginName());
                map1.put("vcProductType", "电视");
                vcProductType = "电视";
                map1.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map1.put("cGetType", 52);
                BusinessInterface  businessInstance1= BusinessFactory.getInstance()
                        .getBusinessInstance(JobTypeBusiness.class);
                businessInstance1.setParameters(map1);
                businessInstance1.doBusiness();

                goneView();
                tvTVBusiness.setSelected(true);
                vVadio.setVisibility(View.VISIBLE);
                break;
            case 3:

                // the fault tab requests without a product type
                Map map2 = new HashMap();
                map2.put("Order", "get");
                map2.put("vcLoginName", loginBean.getVcLoginName());
                map2.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map2.put("cGetType", 52);
                vcProductType = "故障";
                BusinessInterface  businessInstance2 = BusinessFactory.getInstance()
                        .getBusinessInstance(JobTypeBusiness.class);
                businessInstance2.setParameters(map2);
                businessInstance2.doBusiness();


                goneView();
                tvFault.setSelected(true);
                vFault.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onSubmitListener(Map subMap, BusinessInterface businessInterface, int pageNu) {
        // Kept so LoadingMore can send the same query again with the next page number. The pageNu
        // passed in decides whether the next result replaces the list (1) or is appended (above
        // 1).
        this.subMap = subMap;
        this.businessInterface = businessInterface;
        this.pageNu = pageNu;
        Log.e("TAG+++", new Gson().toJson(subMap));
    }

    @Override
    protected void initData() {
        // Records this fragment's class with the activity and sets up the title bar with a back
        // image.
        MainActivity.setTAG(this.getClass());
        TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("工单查询");
        L.w(TAG, "进入工单查询界面");
        titleManageUitl.setLeftImage(R.mipmap.back);
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bar_title_left_img:
                        // The title bar's back image follows the same path as the activity's back
                        // callback.
                        onCodeBack();


                        break;
                }
            }
        });
        // For this company the third tab is relabelled; its request still sends the TV product
        // type.
        if (Utils.CheckCompany("天津港")) {
            tvTVBusiness.setText("光纤");
        }
    }

    @Override
    protected void createView() {
        // viewList is created here and filled in initViews, so createView must run first.
        rootView = UIUtils.inflate(R.layout.activity_second);
        viewList = new ArrayList<>();

    }

    @Override
    protected void initViews() {
        // Each page gets the activity, the login data and this fragment as its submit listener.
        viewList.add(new PhonePager(MainActivity.getActivity(), loginBean, this));
        viewList.add(new KuanDai(MainActivity.getActivity(), loginBean, this));
        viewList.add(new TeleVison(MainActivity.getActivity(), loginBean, this));
        viewList.add(new Reporter(MainActivity.getActivity(), loginBean, this));
        view_pager.setAdapter(new OrderAdapter(viewList));
        // Registered before setCurrentItem(0), so any page change from here on reaches
        // onPageSelected.
        view_pager.setOnPageChangeListener(this);

        // Starts with the fixed-line tab highlighted, matching page 0 and the initial
        // vcProductType.
        tvFixedLineBusiness.setSelected(true);
        vSilver.setVisibility(View.VISIBLE);
        view_pager.setCurrentItem(0);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.order_divider));
        // The listener's constructor gets the boolean's value at this moment, which is false.
        // LoadingMore reads the current field instead.
        mRecyclerView.addOnScrollListener(new EtScrollListener(layoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                // Example: after a first page of 20, pageNu goes from 1 to 2 and nCurrPage=2 is
                // sent. isLoadingMore stays true until that response arrives, so repeated scroll
                // callbacks send only one request.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    flag = false;
                    pageNu += 1;
                    L.e(TAG, "查看当前的页数" + pageNu);
                    // Depends on onSubmitListener having stored subMap and businessInterface; the
                    // stored map is changed in place and sent again.
                    subMap.put("nCurrPage", pageNu);
                    businessInterface.setParameters(subMap);
                    businessInterface.doBusiness();
                }
            }
        }));

    }

}

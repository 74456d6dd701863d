/*
 * Lists the customer's fixed-line entries for ringtone settings and returns to BusinessProcessing
 * on back. onResume requests the entries while none are loaded, and onEventMainThread builds the
 * adapter from the reply using FixedRingHolder rows. An empty reply means success when the static
 * operation flag is set; otherwise it means the customer has no matching business, and the page
 * goes back.
 */
package com.et.module.fragment.businessProcessing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.activity.MainActivity;
import com.et.beans.FixedLine;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.QueryCostBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.FixedRingHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 固定客户彩铃设置
 */

public class FixedCustomizedRingingTone extends BaseFragment implements View.OnClickListener {

    private RecyclerView recycler_view;

    private List<FixedLine> fixedLineList;

    private Map map;

    private BaseRecyclerAdapter baseRecyclerAdapter;


    /**
     * Public and static, so it can be set from outside this fragment; initData resets it, and
     * onEventMainThread reads it to tell a finished operation from an empty list.
     */
    public static boolean operation=false;

    @Override
    protected void initListener() {
        // The device back action matches the title bar back image: it restores menu mode and opens
        // BusinessProcessing.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // Each non-empty reply replaces the list and adapter and re-shows this fragment before
        // attaching the adapter.
        if (response.getDatas().size() > 0) {
            fixedLineList = response.getDatas();
            baseRecyclerAdapter = new BaseRecyclerAdapter<>(fixedLineList, R.layout.item_fixedline, FixedRingHolder.class);
            FragmentFactory.startFragment(FixedCustomizedRingingTone.this);
            recycler_view.setAdapter(baseRecyclerAdapter);
        } else {
            // With operation set, the empty reply confirms an operation on an item, and the
            // existing adapter is refreshed in place.
            if(operation){
                ToastUtil.showShort(UIUtils.getContext(),"操作成功");
                baseRecyclerAdapter.notifyDataSetChanged();
            }else {
                ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
            }
        }
        // Closes the wait dialog opened in onResume, whichever branch ran.
        dismissWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while nothing is loaded, so returning to this page keeps the current list
        // without a new request.
        if(fixedLineList==null||fixedLineList.size()==0) {
            map = new HashMap<>();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("cGetType", 3);
            map.put("vcUseType", 3);
            showWaitDialog();
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(QueryCostBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setMainTitleText("固话彩铃");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        titleManageUitl.isShowRightText(View.GONE);
        initViews();
        // Cleared each time the page is set up, so an earlier operation cannot make an empty list
        // reply look like success.
        operation=false;
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_fixedline_service);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(),
                0, 2,
                UIUtils.getColor(R.color.gary_newf7)));
    }

    @Override
    protected void initViews() {
    }
}

/*
 * Lists the caller-ID entries of the user's fixed lines. onResume requests them with cGetType 3
 * and vcUseType 2 while nothing is loaded. onEventMainThread either fills the RecyclerView with
 * the FixedLine items or, on an empty reply, reports success and refreshes if the static operation
 * flag is set, or otherwise returns to BusinessProcessing. The back key and the title's left image
 * both go back to BusinessProcessing with menu mode on.
 */
package com.et.module.fragment.businessProcessing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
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
import com.et.module.holder.CallDisplayHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 来电显示
 */

public class CallerIDdisplay extends BaseFragment implements View.OnClickListener {
    private Map map;
    private RecyclerView recycler_view;
    private List<FixedLine> fixedLineList;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Public and static so other code can mark that the next empty reply answers a change, not a
     * query; initData resets it so each visit starts in query mode.
     */
    public static boolean operation = false;

    @Override
    protected void initListener() {
        // The hardware back handler mirrors the title-bar back button and restores menu mode
        // before returning.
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
            case R.id.bar_title_left_img://返回
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // A non-empty reply is the entry list. An empty reply means success after a change when
        // operation is set; otherwise the user has no such service and is sent back.
        if (response.getDatas().size() > 0) {
            fixedLineList = (List<FixedLine>) response.getDatas();
            baseRecyclerAdapter = new BaseRecyclerAdapter(fixedLineList, R.layout.item_call_display, CallDisplayHolder.class);
            recycler_view.setAdapter(baseRecyclerAdapter);
        } else if (operation) {
            ToastUtil.showShort(UIUtils.getContext(), "操作成功");
            // Redraws the existing list, whose items may have been changed in place.
            baseRecyclerAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
            MainActivity.getActivity().setMenuMode(true);
            FragmentFactory.startFragment(BusinessProcessing.class);
        }
        // Dismissed on every branch, matching the showWaitDialog call before the request.
        dismissWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when nothing is loaded yet, so returning to an already filled list does not
        // query again.
        if (fixedLineList == null || fixedLineList.size() == 0) {
            map = new HashMap();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("cGetType", 3);
            map.put("vcUseType", 2);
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
        titleManageUitl.setLeftImage(R.mipmap.leftimageblue);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setMainTitleText("来电显示");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.initTitleClickListener(this);
        operation = false;
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_callerid_dislay);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        // Draws a 2-unit divider in the pagerview_line color between rows.
        recycler_view.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, UIUtils.getColor(R.color.pagerview_line)));
    }

    @Override
    protected void initViews() {

    }
}

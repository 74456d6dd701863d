/*
 * Shows the user's fixed-line, broadband or TV services in a list whose row holders switch each
 * service on or off. The category comes from the "fragment_tag" preference: onAttach compares it
 * with the category last loaded, and onResume sends a new request only when it changed; otherwise
 * it just shows the existing list again. onEventMainThread picks the row holder by the type of the
 * first item in the reply. An empty reply is read through the static operation flag, either as a
 * finished operation or as no services.
 */
package com.et.module.fragment.businessProcessing;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLine;
import com.et.beans.TVBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.ModifyTariffBusiness;
import com.et.common.business.imp.QueryCostBusiness;
import com.et.common.business.imp.TvBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.BroadOnOffHolder;
import com.et.module.holder.FixedLineOnOffHolder;
import com.et.module.holder.TVOnOffHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 开机停机-fragment
 */
public class OnAndOffFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView recycler_view;
    private BaseRecyclerAdapter adapter;
    private Map map;
    /**
     * Set by the row holders when they send an operation; initData clears it. When it is true, an
     * empty reply is reported as a successful operation and the screen stays. When it is false,
     * the empty reply means no services and the screen goes back.
     */
    public static boolean operation = false;
    private List<FixedLine> fixedLineList;
    private List<TVBean> tvBeanList;
    private List<BroadBean> broadBeanList;
    /**
     * True when the stored category differed from statusText at attach time; onResume then
     * reloads.
     */
    private boolean isPush = false;

    @Override
    protected void initListener() {
        // The back key and the title back button both save statusText as "fragment_tag" and hide
        // the list. A later attach with the same category then finds the two equal and skips the
        // reload.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);
                SPTool.saveString("fragment_tag", statusText);
                FragmentFactory.startFragment(BusinessProcessing.class);
                recycler_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Example: last loaded "宽带" with the preference now "电视" gives isPush true and statusText
        // "电视"; if both are "宽带", the old list is reused.
        if (StringUtil.isEqual(statusText, SPTool.getString("fragment_tag", ""))) {//界面相同
            isPush = false;
        } else {//界面不同
            isPush = true;
            statusText = SPTool.getString("fragment_tag", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img: {
                MainActivity.getActivity().setMenuMode(true);
                SPTool.saveString("fragment_tag", statusText);
                FragmentFactory.startFragment(BusinessProcessing.class);
                recycler_view.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(EtResponse event) {
        // The wait dialog shown by onResume is closed before any branch runs.
        dismissWaitDialog();
        if (event.getDatas().size() > 0) {
            if (event.getDatas().get(0) instanceof FixedLine) {
                L.w("", "------------------------------");
                fixedLineList = event.getDatas();
                adapter = new BaseRecyclerAdapter<FixedLine>(fixedLineList, R.layout.item_on_and_off, FixedLineOnOffHolder.class);
                recycler_view.setAdapter(adapter);
            } else if (event.getDatas().get(0) instanceof BroadBean) {
                L.w("", "------------------------------===");
                broadBeanList = event.getDatas();
                adapter = new BaseRecyclerAdapter<BroadBean>(broadBeanList, R.layout.item_on_and_off, BroadOnOffHolder.class);
                recycler_view.setAdapter(adapter);
            } else if (event.getDatas().get(0) instanceof TVBean) {
                L.w("", "------------------------------=====");
                tvBeanList = event.getDatas();
                adapter = new BaseRecyclerAdapter<TVBean>(tvBeanList, R.layout.item_on_and_off, TVOnOffHolder.class);
                recycler_view.setAdapter(adapter);
            }
            // The list is made visible for any non-empty reply, even when the item type matches
            // none of the three branches and the adapter stays as it was.
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            if (operation) {
                ToastUtil.showShort(UIUtils.getContext(), "操作成功");
            } else {
                ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
                SPTool.saveString("fragment_tag", statusText);
                FragmentFactory.startFragment(BusinessProcessing.class);
                FragmentFactory.removeFragment(OnAndOffFragment.class);
            }
            // After an operation, the existing adapter is refreshed so its rows redraw; if no list
            // was ever loaded, the adapter is null and this is skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isPush) {//和上次界面不同
            map = new HashMap();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            // Fields common to all three categories; vcUseType 0 is sent with each of them.
            map.put("vcUseType", 0);
            showWaitDialog();
            // The cGetType and business class differ per category: 3 with QueryCostBusiness for
            // "固话", 10 with ModifyTariffBusiness for "宽带", 15 with TvBusiness for "电视".
            if (statusText.equals("固话")) {
                map.put("cGetType", 3);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(QueryCostBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            } else if (statusText.equals("宽带")) {
                map.put("cGetType", 10);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(ModifyTariffBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            } else if (statusText.equals("电视")) {
                map.put("cGetType", 15);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            }

        } else {
            // Same category as before: no request is sent, and the list hidden on back is shown
            // again.
            recycler_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        TitleManageUitl titleManage = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManage.setLeftImage(R.drawable.back);
        titleManage.isShowLeftImage(View.VISIBLE);
        titleManage.setMainTitleText("开机停机");
        titleManage.isShowTitle(View.VISIBLE);
        titleManage.initTitleClickListener(this);
        titleManage.isShowRightText(View.GONE);
        // operation is cleared on each init, so an empty reply counts as "no services" until a row
        // holder sends an operation.
        operation = false;
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.aty_up_lose_power);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, UIUtils.getColor(R.color.deviderColorRCDiliver)));
    }

    @Override
    protected void initViews() {
    }
}

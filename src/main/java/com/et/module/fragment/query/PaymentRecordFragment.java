/*
 * Lists the recharge and payment history for one number and one product type, 20 records per page,
 * and loads more pages as the list scrolls. createView reads the selectable numbers and
 * "fragment_tag" from the arguments; initViews takes the stored phone as the default number,
 * installs the scroll listener and loads page one. Choosing a number from the drop-down changes
 * numb, and the confirm button reloads from page one. onEventMainThread replaces the adapter for
 * page one and appends rows for later pages. getData, the scroll callback and the event handler
 * all share pageNu, flag, isLoadingMore, map and businessInterface.
 */
package com.et.module.fragment.query;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.RecordBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.PaymentRecordHolder;
import com.et.module.popView.SelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentRecordFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recycler_view;
    /**
     * Set to true when a next-page request starts and back to false when that page arrives.
     */
    boolean isLoadingMore = false;
    int pageNu;
    private BaseRecyclerAdapter adapter;
    /**
     * getData sets this to true and a next-page request sets it to false. Example: getData gives
     * flag true, and page one comes back empty, so the no-more-data toast shows. After a scroll,
     * flag is false, so an empty later page shows no toast.
     */
    boolean flag = false;
    Map map;
    private LinearLayoutManager layoutManager;
    TextView tv_advice_selected;
    private ArrayList<String> arrayNo;
    private String fragmentTag;
    String numb;

    /**
     * Sets pageNu back to 1 and builds a new map, so every call starts paging again from the first
     * page for the current numb.
     */
    private void getData() {
        pageNu = 1;
        map = new HashMap();
        map.put("Order", "get");
        // A switch on a null String throws, so fragmentTag must be set; a tag other than these
        // three sends the request with no vcProductType.
        switch (fragmentTag) {
            case "fixed_line":
                map.put("vcProductType", "固话");
                break;
            case "broadband":
                map.put("vcProductType", "宽带");
                break;
            case "tv":
                map.put("vcProductType", "电视");
                break;

        }
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("cGetType", 16);
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("vcCodeNo", numb);
        // Pages count from 1; the scroll callback later changes only this key in the same map.
        map.put("nCurrPage", pageNu);
        map.put("nPageSize", 20);
        showWaitDialog();

        // The scroll callback reuses this business object and map, so getData must have run once
        // before any next page can be requested.
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(RecordBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        flag = true;
    }

    @Override
    protected void initListener() {
        tv_advice_selected.setOnClickListener(PaymentRecordFragment.this);
        rootView.findViewById(R.id.rbtn_sure).setOnClickListener(PaymentRecordFragment.this);
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(PaymentRecordFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(PaymentRecordFragment.class);
                break;
            case R.id.rbtn_sure:
                getData();
                break;
            case R.id.tv_advice_selected:
                // The popup is as wide as the number field and opens just below it.
                final BasePopupWindow popupWindow = new BasePopupWindow(UIUtils.getContext(), tv_advice_selected.getWidth());
                final SelectView view = new SelectView<>(R.layout.pm_paopu_item, new MyListener() {
                    @Override
                    public void callBack(Object o, int i) {
                    }

                    @Override
                    public void setText(String s) {
                        tv_advice_selected.setText(s);
                        // Only stores the choice; the list reloads when the confirm button runs
                        // getData.
                        numb = s;
                        popupWindow.dismiss();
                    }
                });
                view.setmData(arrayNo);
                popupWindow.setSelectView(view);
                popupWindow.showAsDropDown(tv_advice_selected);
                break;
        }

    }

    @Override
    public void onEventMainThread(EtResponse models) {
        // Appending needs the adapter made by an earlier page-one response.
        if (pageNu != 1) {
            adapter.addAll(models.getDatas());
            isLoadingMore = false;
            flag = false;
        } else {
            adapter = new BaseRecyclerAdapter(models.getDatas(), R.layout.publicit_item_recyclerview, PaymentRecordHolder.class);
            recycler_view.setAdapter(adapter);
        }
        // As flag is traced above, the toast shows only when page one comes back empty.
        if (flag && (models.getDatas()).size() == 0) {
            ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.no_more_data));
        }
        // A next-page request opens no wait dialog, so this call only does something after a
        // getData request.
        dismissWaitDialog();
    }

    @Override
    protected void initData() {
        TitleManageUitl manageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        manageUitl.setLeftImage(R.drawable.sl_back);
        manageUitl.isShowLeftImage(View.VISIBLE);
        manageUitl.setMainTitleText("充值缴费历史");
        manageUitl.isShowTitle(View.VISIBLE);
        manageUitl.initTitleClickListener(PaymentRecordFragment.this);
        rootView.findViewById(R.id.rl_query_cost0).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rbtn_back).setVisibility(View.VISIBLE);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.pay_cost_base);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_advice_selected = (TextView) rootView.findViewById(R.id.tv_advice_selected);
        Bundle bundle = getArguments();
        // The numbers for the drop-down are stored under the key "ArrayList".
        arrayNo = bundle.getStringArrayList("ArrayList");
        fragmentTag = bundle.getString("fragment_tag");
    }

    @Override
    protected void initViews() {
        numb = UserAccountManger.getPhone();
        tv_advice_selected.setText(numb);
        layoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(layoutManager);

        // Each scroll trigger moves to the next page; for example, after page one pageNu becomes
        // 2, nCurrPage is set to 2, and the same request is sent again.
        recycler_view.addOnScrollListener(new EtScrollListener(layoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                isLoadingMore = true;
                flag = false;
                ++pageNu;
                map.put("nCurrPage", pageNu);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            }
        }));
        // Runs after the scroll listener is attached, so map and businessInterface exist before
        // any scroll can call LoadingMore.
        getData();
    }

}

/*
 * Drives an order search screen: four product tabs choose the product type, a time-range popup or
 * two date pickers choose the period, and the commit button sends a paged request through
 * OrderBusiness. Results arrive in onEventMainThread(EtResponse), which either builds a new
 * adapter for page one or appends a later page that the scroll listener requested. startTime,
 * endTime, vcProductType, pageNu and subMap are shared between the click handlers, the popup
 * callbacks and the paging callback, so a commit must happen before any further page is loaded.
 * Fault types for the extra dropdown come from a second request made in initViews.
 */
package com.et.module.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.OrderBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.base.JobTypeBean;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.JobTypeBusiness;
import com.et.common.business.imp.OrderBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.DateUtil;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.holder.OrderQueryHolder;
import com.et.module.popView.SelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单查询
 */

public class OrderQueryfragment extends BaseFragment implements MainActivity.OnCodeBack {

    /**
     * Holds the most recently shown dropdown, so the setText callbacks below dismiss whichever
     * popup showTimeTypePop created last.
     */
    BasePopupWindow mPopupWindow;
    @Bind(R.id.tv_fixedLineBusiness)
    TextView tvFixedLineBusiness;
    @Bind(R.id.v_silver)
    View vSilver;
    @Bind(R.id.tv_broadbandBusiness)
    TextView tvBroadbandBusiness;
    @Bind(R.id.v_cards)
    View vCards;
    @Bind(R.id.tv_TVBusiness)
    TextView tvTVBusiness;
    @Bind(R.id.v_vadio)
    View vVadio;
    @Bind(R.id.tv_fault)
    TextView tvFault;
    @Bind(R.id.v_fault)
    View vFault;
    @Bind(R.id.rv_content)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_timeType)
    TextView tvTimeType;
    @Bind(R.id.et_orderNub)
    EditText etOrderNub;
    @Bind(R.id.tv_startDate)
    TextView tvStartDate;
    @Bind(R.id.tv_endDate)
    TextView tvEndDate;
    @Bind(R.id.tv_faultType)
    TextView tvFaultType;
    @Bind(R.id.tv_faultType_select)
    TextView tvFaultTypeSelect;
    @Bind(R.id.other_layout)
    View otherLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Its starting value matches the fixed-line tab that initViews marks as selected, so a commit
     * without touching any tab queries that product.
     */
    private String vcProductType = "固话";
    private SelectView mSelectView;
    /**
     * Entries for the time-type popup, in display order; goneOrVisi switches on these exact
     * strings, so changing one here means changing its case there too.
     */
    private List<String> timeStr = Arrays.asList("当天", "当月", "本周", "其他");
    DateUtil mDateUtil;
    private List<String> faultImps;
    /**
     * Counter for the page requested; commit resets it to 1 and each scroll-triggered load
     * increments it before sending.
     */
    private int indexof;
    /**
     * Stays null until the first response; when a page after the first arrives, its rows are
     * appended to this list.
     */
    private List<OrderBean> orderBeens;
    /**
     * When true, a first-page response counts as an accept confirmation, and the kept orderBeens
     * list is shown again; paging and each handled response set it back to false.
     */
    boolean flag = false;
    int pageNu = 1;
    /**
     * Keyed by the view id of the control that opened the popup or picker, so each control can
     * reuse its own instance.
     */
    private Map<Integer, BasePopupWindow> popupWindowMap;
    private Map<Integer, DateUtil> dateUtilMap;

    /**
     * Returns null for an id with no picker stored yet, which makes showTimePop create and
     * register one.
     */
    private DateUtil getDateMap(Integer id) {
        return dateUtilMap.get(id);
    }

    private BasePopupWindow getPopWindow(int id) {
        return popupWindowMap.get(id);
    }

    String startTime;
    String endTime;
    Map subMap;
    /**
     * Set from the size of each response and checked by the scroll callback; true blocks further
     * page loads until a new response arrives with a full page.
     */
    boolean isLoadingMore = false;
    private BaseRecyclerAdapter baseRecyclerAdapter;

    @Override
    protected void initListener() {
        // When Utils.CheckCompany matches the given name, the TV tab keeps its role but shows a
        // different label.
        if (Utils.CheckCompany("天津港")) {
            tvTVBusiness.setText("光纤");
        }
    }

    @OnClick({R.id.tv_timeType, R.id.tv_startDate, R.id.tv_endDate, R.id.tv_faultType_select, R.id.tv_commit, R.id.tv_fixedLineBusiness, R.id.tv_broadbandBusiness
            , R.id.tv_TVBusiness
            , R.id.tv_fault})
    public void onClick(View view) {
        // Tab cases only act when the tab is not already selected, so tapping the active tab keeps
        // the current dates and type.
        switch (view.getId()) {
            case R.id.tv_fixedLineBusiness:
                if (!tvFixedLineBusiness.isSelected()) {
                    // Each tab switch first resets both dates to today, then goneView clears every
                    // tab's selection and marker before this tab and its marker are turned on.
                    selectDay();
                    goneView();
                    tvFixedLineBusiness.setSelected(true);
                    vSilver.setVisibility(View.VISIBLE);
                    vcProductType = "固话";
                }
                break;
            case R.id.tv_broadbandBusiness:
                if (!tvBroadbandBusiness.isSelected()) {
                    selectDay();
                    goneView();
                    tvBroadbandBusiness.setSelected(true);
                    vCards.setVisibility(View.VISIBLE);
                    vcProductType = "宽带";
                }
                break;
            case R.id.tv_TVBusiness:
                if (!tvTVBusiness.isSelected()) {
                    selectDay();
                    goneView();
                    tvTVBusiness.setSelected(true);
                    vVadio.setVisibility(View.VISIBLE);
                    vcProductType = "电视";
                }
                break;
            case R.id.tv_fault:
                if (!tvFault.isSelected()) {
                    selectDay();
                    goneView();
                    tvFault.setSelected(true);
                    vFault.setVisibility(View.VISIBLE);
                    // Only the fault tab reveals the fault-type label and dropdown, and commit
                    // sends the chosen fault type only when this tab is active.
                    tvFaultTypeSelect.setVisibility(View.VISIBLE);
                    tvFaultType.setVisibility(View.VISIBLE);
                    vcProductType = "故障";
                }
                break;
            case R.id.tv_timeType:

                mPopupWindow = getPopWindow(tvTimeType.getId());
                if (mPopupWindow == null) {
                    showTimeTypePop(timeStr, view, new MyListener() {
                        @Override
                        public void callBack(Object object, int index) {

                        }

                        @Override
                        public void setText(String text) {
                            tvTimeType.setText(text);

                            // Applies the chosen range; for example, picking the month entry fills
                            // startTime and endTime from TimeUtils without changing the date text
                            // views.
                            goneOrVisi(text);
                            mPopupWindow.dismiss();
                        }

                    });
                } else {
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            case R.id.tv_startDate:
                // mDateUtil is set to this control's stored picker before showTimePop runs, so the
                // confirm handler below reads the start-date picker while it is showing.
                mDateUtil = getDateMap(tvStartDate.getId());
                showTimePop(tvStartDate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null result leaves both the text and startTime unchanged, but the
                        // picker is still dismissed.
                        if (mDateUtil.getBirthday() != null) {
                            tvStartDate.setText(mDateUtil.getBirthday());
                            startTime = tvStartDate.getText().toString();
                        }
                        mDateUtil.getPopup().dismiss();
                    }
                });
                break;
            case R.id.tv_endDate:
                mDateUtil = getDateMap(tvEndDate.getId());
                showTimePop(tvEndDate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDateUtil.getBirthday() != null) {
                            tvEndDate.setText(mDateUtil.getBirthday());
                            endTime = tvEndDate.getText().toString();
                        }
                        mDateUtil.getPopup().dismiss();
                    }
                });
                break;
            case R.id.tv_faultType_select:
                mPopupWindow = getPopWindow(tvFaultTypeSelect.getId());
                if (mPopupWindow == null) {
                    // Shows the fault types loaded by onEventMainThread(List), using the same
                    // dropdown builder as the time popup.
                    showTimeTypePop(faultImps, view, new MyListener() {
                        @Override
                        public void callBack(Object object, int index) {

                        }

                        @Override
                        public void setText(String text) {
                            tvFaultTypeSelect.setText(text);
                            mPopupWindow.dismiss();
                        }
                    });
                } else {
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            case R.id.tv_commit:
                // A new map is built on every commit; the paging callback reuses this map and
                // changes only nCurrPage.
                subMap = new HashMap();
                subMap.put("Order", "get");
                subMap.put("vcLoginName", loginBean.getVcLoginName());
                subMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
                subMap.put("cGetType", 53);
                subMap.put("vcProductType", vcProductType);
                // vcUseType is added only for the fault product type, taking whatever text the
                // fault dropdown shows at that moment.
                if (StringUtil.isEqual("故障", vcProductType)) {
                    subMap.put("vcUseType", tvFaultTypeSelect.getText().toString());
                }
                subMap.put("vcCodeNo", etOrderNub.getText().toString());

                // An empty range falls back to the shown dates. After choosing the other-range
                // entry, both values are cleared, so without a picker confirm the request uses the
                // dates currently shown, such as today's date from selectDay.
                if (StringUtil.isEmpty(startTime)) {
                    startTime = tvStartDate.getText().toString();
                }
                if (StringUtil.isEmpty(endTime)) {
                    endTime = tvEndDate.getText().toString();
                }
                subMap.put("dtBeginTime", startTime);
                subMap.put("dtEndTime", endTime);
                // Every commit starts again from page 1 with a page size of 20; the response
                // handler uses the same 20 to decide whether more pages exist.
                pageNu = 1;
                subMap.put("nCurrPage", pageNu);
                subMap.put("nPageSize", 20);
                // businessInterface is kept in the shared field so the scroll callback can send
                // later pages through the same object.
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
                businessInterface.setParameters(subMap);
                businessInterface.doBusiness();

                break;
        }
    }

    public String getDay() {
        // Formats the current date with the device's default time zone and locale as
        // year-month-day, the same text form that goes into the date views and the request.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public void onCodeBack() {
        // Opens the query screen before removing this fragment; the back arrow in the title bar
        // also routes here.
        FragmentFactory.startFragment(QueryFragment.class);
        FragmentFactory.removeFragment(OrderQueryfragment.class);
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // A page shorter than 20 rows marks the end: 20 rows leave paging enabled, while 7 or 0
        // rows block further scroll loads.
        isLoadingMore = response.getDatas().size() < 20;

        // A page number above 1 means this response answers a scroll load, so rows are appended to
        // both the list and the existing adapter instead of replacing them.
        if (pageNu > 1) {
            flag = false;

            orderBeens.addAll(response.getDatas());
            if (response.getDatas().size() == 0)
                ToastUtil.showShort(UIUtils.getContext(), "没有更多工单");
            baseRecyclerAdapter.addAll(response.getDatas());
        } else {
            if (flag) {
                ToastUtil.showLong(UIUtils.getContext(), "接单成功");
                flag = false;
                baseRecyclerAdapter.setmDatas(orderBeens);
            } else {
                // A fresh first page replaces the list and builds a new adapter bound to
                // OrderQueryHolder rows, then makes the list visible.
                orderBeens = response.getDatas();
                if (orderBeens.size() == 0)
                    ToastUtil.showShort(UIUtils.getContext(), "该时间段没有工单");
                baseRecyclerAdapter = new BaseRecyclerAdapter<OrderBean>(orderBeens, R.layout.order_query_item, OrderQueryHolder.class);
                mRecyclerView.setAdapter(baseRecyclerAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    //故障类型返回
    public void onEventMainThread(List<JobTypeBean> list) {
        // A null list leaves the previous fault types in place; otherwise each JobTypeBean
        // contributes its job type name in list order.
        if (list != null) {
            faultImps = new ArrayList<>();
            for (JobTypeBean jb : list) {
                faultImps.add(jb.getVcJobType());
            }
        }
    }

    @Override
    protected void initData() {
        // Registers this fragment's class with MainActivity and sets up the title bar, whose left
        // arrow leads to onCodeBack.
        MainActivity.setTAG(this.getClass());
        TitleManageUitl mTitleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        mTitleManageUitl.setMainTitleText("工单查询");
        mTitleManageUitl.setLeftImage(R.mipmap.arrow_left);
        mTitleManageUitl.isShowLeftImage(View.VISIBLE);
        mTitleManageUitl.initTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_left:
                        onCodeBack();
                        break;
                }

            }
        });

    }

    void goneOrVisi(String str) {
        // Fault-type controls are shown or hidden from the current product type first, whichever
        // time entry was chosen.
        if (!vcProductType.equals("故障")) {
            tvFaultTypeSelect.setVisibility(View.INVISIBLE);
            tvFaultType.setVisibility(View.INVISIBLE);

        } else {
            tvFaultTypeSelect.setVisibility(View.VISIBLE);
            tvFaultType.setVisibility(View.VISIBLE);
        }

        // A label that matches no case leaves startTime and endTime as they were.
        switch (str) {
            case "当天":
                selectDay();
                otherLayout.setVisibility(View.INVISIBLE);
                break;
            case "其他":
                // Clearing both values makes commit fall back to the date views, and the
                // custom-range layout with the two pickers becomes visible.
                startTime = "";
                endTime = "";
                otherLayout.setVisibility(View.VISIBLE);
                break;
            case "当月":
                startTime = TimeUtils.FirstDay(false);
                endTime = TimeUtils.FirstDay(true);
                otherLayout.setVisibility(View.INVISIBLE);
                break;
            case "本周":
                startTime = TimeUtils.FirstDayByWeek(true);
                endTime = TimeUtils.FirstDayByWeek(false);
                otherLayout.setVisibility(View.INVISIBLE);
                Log.e("123", "true " + TimeUtils.FirstDayByWeek(true) + " false " + TimeUtils.FirstDayByWeek(false));
                break;
        }
    }

    /**
     * Returns every tab, marker and fault-type control to the unselected, invisible state, so the
     * caller can then switch on exactly one tab.
     */
    private void goneView() {

        tvFixedLineBusiness.setSelected(false);
        tvBroadbandBusiness.setSelected(false);
        tvTVBusiness.setSelected(false);
        tvFault.setSelected(false);
        //防止切换成故障类型 然后切换成其他类型产生的view显示问题
        tvFaultTypeSelect.setVisibility(View.INVISIBLE);
        tvFaultType.setVisibility(View.INVISIBLE);

        vSilver.setVisibility(View.INVISIBLE);
        vCards.setVisibility(View.INVISIBLE);
        vVadio.setVisibility(View.INVISIBLE);
        vFault.setVisibility(View.INVISIBLE);
    }

    private void selectDay() {// 默认选中当天
        // Sets both ends of the range to today and writes the date into both text views, so a
        // commit right away asks for a single day.
        startTime = getDay();
        tvStartDate.setText(startTime);
        tvEndDate.setText(startTime);
        endTime = startTime;
    }


    //时间选择popup
    private void showTimePop(View v, View.OnClickListener onClickListener) {
        // A missing picker is created for this view, marked for day selection, given the confirm
        // listener and stored by the view's id; later calls only show the stored picker, so the
        // listener from the first call stays attached.
        if (mDateUtil == null) {
            mDateUtil = new DateUtil(v);
            mDateUtil.setDay(true);
            mDateUtil.getComplete().setOnClickListener(onClickListener);
            dateUtilMap.put(v.getId(), mDateUtil);
        } else {
            mDateUtil.showPop(v);
        }

    }

    // 弹出popup类型选择
    private void showTimeTypePop(List data, View view, MyListener listener) {
        // A new popup is built on every call, as wide as the time-type control, and assigned to
        // mPopupWindow so the selection callback can dismiss it.
        mPopupWindow = new BasePopupWindow(context, tvTimeType.getWidth());
        mSelectView = new SelectView<String>(R.layout.order_popup_time, listener);
        mSelectView.setmData(data);
        mPopupWindow.setSelectView(mSelectView);
        mPopupWindow.showAsDropDown(view);
    }

    @Override
    protected void createView() {
        // Both lookup maps are created here along with the root view; getDateMap and getPopWindow
        // read them, so they must exist before any control is clicked.
        rootView = UIUtils.inflate(R.layout.activity_orderquery_layout);
        popupWindowMap = new HashMap<>();
        dateUtilMap = new HashMap<>();
    }


    // 默认选中固话业务并填充当前日期
    @Override
    protected void initViews() {
        selectDay();
        tvFixedLineBusiness.setSelected(true);
        vSilver.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.gray_f2));

        // The boolean given to EtScrollListener is a copy of its value at this moment; the
        // callback below reads the live isLoadingMore field to decide whether to fetch.
        mRecyclerView.addOnScrollListener(new EtScrollListener(layoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                if (!isLoadingMore) {
                    // Setting the guard before sending keeps repeated scroll events from
                    // requesting the same page twice; the next response resets it from that page's
                    // size.
                    isLoadingMore = true;
                    flag = false;
                    ++pageNu;
                    subMap.put("nCurrPage", pageNu);
                    businessInterface.setParameters(subMap);
                    businessInterface.doBusiness();
                }
            }
        }));
        //获取工单类型
        Map jobMap = new HashMap();
        jobMap.put("Order", "get");
        jobMap.put("vcLoginName", loginBean.getVcLoginName());
        jobMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
        // A second request with cGetType 52 goes through JobTypeBusiness; the list-typed
        // onEventMainThread turns its result into the fault-type dropdown entries.
        jobMap.put("cGetType", 52);
        BusinessInterface businessInstance = BusinessFactory.getInstance().getBusinessInstance(JobTypeBusiness.class);
        businessInstance.setParameters(jobMap);
        businessInstance.doBusiness();
    }

}

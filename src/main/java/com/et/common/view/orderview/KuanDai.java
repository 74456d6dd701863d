/*
 * Builds the broadband order query form on the shared order layout and sends the query. initView
 * must inflate the layout before initData looks up its fields; initData hides the type row, shows
 * the status row only when the company check passes, and presets both dates to today. The time
 * dropdown fills startTime and endTime through goneOrVisi, and each date picker overwrites one
 * end. Submit builds the request map from these fields, runs OrderBusiness and hands the map and
 * business object to the listener.
 */
package com.et.common.view.orderview;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.beans.LoginBean;
import com.et.common.base.BaseOrderView;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.OrderBusiness;
import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.Utils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.listener.SubmintListener;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order query form for product type "宽带", on the layout of PhonePager: a date range, the order
 * number and, for one company, a status. Broadband has no type row.
 */
public class KuanDai extends BaseOrderView implements View.OnClickListener {
    private static final String TAG = "KuanDai";
    private String vcProductType = "宽带";
    private View view;
    private TextView tvTimeType, tvStartDate, tvEndDate, tvStatusSelect;
    private EditText etOrderNub;
    private View otherLayout;
    /**
     * Labels matched literally by the switch in goneOrVisi; changing one here without the matching
     * case leaves that range unchanged.
     */
    private List<String> timeStr = Arrays.asList("当天", "本周", "当月", "其他");
    /**
     * Status labels; the chosen text is sent as vcComplaintType.
     */
    private List<String> statusImps = Arrays.asList("全部", "完工", "待处理");
    /**
     * Keyed by the anchor view id, so each field reuses its own popup instead of building one per
     * click.
     */
    private Map<Integer, BasePopupWindow> popupWindowMap = new HashMap<>();
    private Map<Integer, DateUtil> dateUtilMap = new HashMap<>();
    /**
     * True only when the company check in initData passes; it gates both the status row and the
     * vcComplaintType parameter.
     */
    private boolean flag;
    private String startTime;
    private String endTime;
    private LoginBean loginBean5;
    private SubmintListener listener;

    public KuanDai(Activity context, LoginBean loginBean5, SubmintListener listener) {
        super(context);
        this.loginBean5 = loginBean5;
        this.listener = listener;
    }

    @Override
    public View initView() {
        // Kept in view because initData finds every field in this layout.
        view = View.inflate(mActivity, R.layout.order_parent, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        tvTimeType = (TextView) view.findViewById(R.id.tv_timeSelect);
        etOrderNub = (EditText) view.findViewById(R.id.et_orderNo);
        tvStartDate = (TextView) view.findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) view.findViewById(R.id.tv_endDate);
        otherLayout = view.findViewById(R.id.ll_custom);
        tvStatusSelect = (TextView) view.findViewById(R.id.tv_status_select);
        view.findViewById(R.id.tv_type).setVisibility(View.GONE);
        view.findViewById(R.id.tv_type_select).setVisibility(View.GONE);
        if (Utils.CheckCompany("天津港")) {
            flag = true;
            view.findViewById(R.id.ll_status_other).setVisibility(View.VISIBLE);
        }
        // Presets the fields and the range to today, so a submit without any pick queries the
        // current day.
        selectDay();
        tvTimeType.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvStatusSelect.setOnClickListener(this);
        view.findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    private void selectDay() {
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        endTime = startTime;
        tvStartDate.setText(startTime);
        tvEndDate.setText(endTime);
    }

    private void goneOrVisi(String type) {
        // A label matching no case leaves the range as it was, while the custom row below is still
        // hidden.
        switch (type) {
            case "当天":
                selectDay();
                break;
            case "本周":
                // The boolean argument of the TimeUtils calls picks each end; the date text views
                // keep their previous text, only the submitted range changes.
                startTime = TimeUtils.FirstDayByWeek(true);
                endTime = TimeUtils.FirstDayByWeek(false);
                break;
            case "当月":
                startTime = TimeUtils.FirstDay(false);
                endTime = TimeUtils.FirstDay(true);
                break;
            case "其他":
                // Shows today in both fields, then clears the range so submit uses a picked date
                // or, failing that, the shown text.
                selectDay();
                startTime = "";
                endTime = "";
                break;
        }
        otherLayout.setVisibility("其他".equals(type) ? View.VISIBLE : View.GONE);
    }

    /**
     * One dropdown per field, built on first use and shown again later.
     */
    private void showSelectPop(final TextView field, List<String> items, final boolean isTime) {
        // On a miss the popup is built once; later clicks reuse it with its original items and
        // listener.
        BasePopupWindow pop = popupWindowMap.get(field.getId());
        if (pop == null) {
            final BasePopupWindow newPop = new BasePopupWindow(mActivity, tvTimeType.getWidth());
            SelectView<String> selectView = new SelectView<>(R.layout.layout_popup_select, new MyListener() {
                @Override
                public void callBack(Object t, int value) {
                }

                @Override
                public void setText(String text) {
                    field.setText(text);
                    // Only the time dropdown recomputes the range; the status choice is just field
                    // text read on submit.
                    if (isTime) goneOrVisi(text);
                    newPop.dismiss();
                }
            });
            selectView.setmData(items);
            newPop.setSelectView(selectView);
            popupWindowMap.put(field.getId(), newPop);
            pop = newPop;
        }
        pop.showAsDropDown(field);
    }

    private void showTimePop(final TextView field) {
        // On the first click this method builds the picker and wires its complete button without
        // calling showPop; later clicks call showPop on the stored picker.
        final DateUtil dateUtil = dateUtilMap.get(field.getId());
        if (dateUtil != null) {
            dateUtil.showPop(field);
            return;
        }
        final DateUtil newDate = new DateUtil(field);
        newDate.setDay(true);
        newDate.getComplete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null birthday means no date was chosen, so field and range stay as they were;
                // the popup closes either way.
                if (newDate.getBirthday() != null) {
                    field.setText(newDate.getBirthday());
                    // Reference comparison picks the range end: the start field sets startTime,
                    // any other field sets endTime.
                    if (field == tvStartDate) startTime = newDate.getBirthday();
                    else endTime = newDate.getBirthday();
                }
                newDate.getPopup().dismiss();
            }
        });
        dateUtilMap.put(field.getId(), newDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timeSelect:
                showSelectPop(tvTimeType, timeStr, true);
                break;
            case R.id.tv_status_select:
                showSelectPop(tvStatusSelect, statusImps, false);
                break;
            case R.id.tv_startDate:
                showTimePop(tvStartDate);
                break;
            case R.id.tv_endDate:
                showTimePop(tvEndDate);
                break;
            case R.id.bt_submit:
                // Raw map mixing String and Integer values; it is logged as JSON and passed to the
                // business object.
                Map subMap = new HashMap();
                subMap.put("Order", "get");
                subMap.put("vcLoginName", loginBean5.getVcLoginName());
                subMap.put("vcLoginTicket", loginBean5.getVcLoginTicket());
                subMap.put("cGetType", 53);
                subMap.put("vcProductType", vcProductType);
                if (flag) {
                    subMap.put("vcComplaintType", tvStatusSelect.getText().toString());
                }
                subMap.put("vcCodeNo", etOrderNub.getText().toString());
                // Fills an empty end from the shown text, e.g. after 其他 cleared the range and no
                // date was picked, the date left there by selectDay is sent.
                if (StringUtil.isEmpty(startTime)) startTime = tvStartDate.getText().toString();
                if (StringUtil.isEmpty(endTime)) endTime = tvEndDate.getText().toString();
                subMap.put("dtBeginTime", startTime);
                subMap.put("dtEndTime", endTime);
                subMap.put("nCurrPage", 1);
                subMap.put("nPageSize", 20);
                L.w(TAG, "subMap " + new Gson().toJson(subMap));
                BusinessInterface business = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
                business.setParameters(subMap);
                // doBusiness runs before the listener is called, and the listener receives both
                // the parameter map and this business object.
                business.doBusiness();
                listener.onSubmitListener(subMap, business, 1);
                break;
        }
    }
}

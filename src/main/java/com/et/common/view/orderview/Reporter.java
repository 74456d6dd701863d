/*
 * Builds the search form for the order list queried with product type "故障" and sends the chosen
 * filters as an order query. initView inflates the layout and initData finds its widgets, shows
 * the type fields and sets a one-day range for today. After that, onClick serves every tap:
 * period, status and type drop-downs, start and end date pickers, and the submit button. startTime
 * and endTime are shared state, written by the period choice and the pickers and read at submit.
 * The type choices in faultImps come only from List<JobTypeBean> events received while this
 * instance is on EventBus; initData sends no request of its own.
 */
package com.et.common.view.orderview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.beans.LoginBean;
import com.et.common.base.BaseOrderView;
import com.et.common.base.JobTypeBean;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.OrderBusiness;
import com.et.common.util.DateUtil;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.Utils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.listener.SubmintListener;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Reporter extends BaseOrderView implements View.OnClickListener {


    @SuppressWarnings("FieldCanBeLocal")
    private View view;
    DateUtil mDateUtil;
    BasePopupWindow mPopupWindow;
    TextView tvTimeType, tvStartDate, tvEndDate, tvFaultTypeSelect;
    private TextView tvFaultType;
    private EditText etOrderNub;
    private SelectView mSelectView;
    private Map<Integer, BasePopupWindow> popupWindowMap;
    private Map<Integer, DateUtil> dateUtilMap;
    /**
     * The four period labels; goneOrVisi matches them literally, so both places change together.
     */
    private List<String> timeStr = Arrays.asList("当天", "本周", "当月", "其他");
    private Button bt_submit;
    protected BusinessInterface business;
    private Map subMap;
    /**
     * Assigned only here, so the checks against "故障" in goneOrVisi and at submit always take the
     * branch that shows and sends the type.
     */
    private String vcProductType = "故障";
    private List<String> faultImps;
    private int pageNu = 1;
    @SuppressWarnings("FieldCanBeLocal")
    private View otherLayout;
    /**
     * Supplies the login name and ticket for every submitted query.
     */
    protected LoginBean loginBean3;
    private View stausLayout;
    private List<String> StatusImps = Arrays.asList("全部", "完工", "待处理");
    TextView tv_satusSelect;
    /**
     * True only after the company check in initData passes; it gates vcComplaintType at submit.
     */
    private boolean flag;
    private SubmintListener listener;
    /**
     * Query range; null or empty at submit means the date fields' text is used instead.
     */
    String startTime;
    String endTime;

    /**
     * Null until showTimePop has cached a picker under this widget id.
     */
    private DateUtil getDateMap(Integer widgetNo) {
        return dateUtilMap.get(widgetNo);
    }

    /**
     * Null means onClick builds a new drop-down through showTimeTypePop.
     */
    private BasePopupWindow getPopWindow(int id) {
        return popupWindowMap.get(id);
    }

    public Reporter(final Activity context, LoginBean loginBean3, SubmintListener listener) {

        super(context);

        this.loginBean3 = loginBean3;
        this.listener = listener;
        // Needed so onEventMainThread gets job-type lists; undone when the owning activity is
        // destroyed.
        EventBus.getDefault().register(this);
        // The registration lasts until the owning activity is destroyed.
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Callbacks fire for every activity in the application, so only the one passed to
                // the constructor ends the registration.
                if (activity == context) {
                    // Guards the unregister so it runs only while this instance is still
                    // subscribed.
                    if (EventBus.getDefault().isRegistered(Reporter.this)) {
                        EventBus.getDefault().unregister(Reporter.this);
                    }
                    // Removes this callback, so its cleanup runs once.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }


    /**
     * 控制界面元素显示(当天，本周，本月)
     *
     * @param type 传入的类型
     */
    final void goneOrVisi(String type) {
        // The type label and selector are shown for product type "故障" and hidden for any other,
        // while keeping their space.
        if (!vcProductType.equals("故障")) {
            tvFaultTypeSelect.setVisibility(View.INVISIBLE);
            tvFaultType.setVisibility(View.INVISIBLE);
        } else {
            tvFaultTypeSelect.setVisibility(View.VISIBLE);
            tvFaultType.setVisibility(View.VISIBLE);
        }
        // There is no default branch: an unknown type only updates the type fields' visibility.
        switch (type) {
            case "当天":
                selectDay();
                otherLayout.setVisibility(View.GONE);
                break;
            case "本周":
                // Start and end of the week come from the true and false calls; the date fields
                // are not updated, so they keep showing earlier dates.
                startTime = TimeUtils.FirstDayByWeek(true);
                endTime = TimeUtils.FirstDayByWeek(false);
                otherLayout.setVisibility(View.GONE);
                Log.e("123","true "+TimeUtils.FirstDayByWeek(true)+" false "+TimeUtils.FirstDayByWeek(false));
                break;
            case "当月":
                // Start comes from FirstDay(false) and end from FirstDay(true), the reverse flag
                // order from the week case.
                startTime = TimeUtils.FirstDay(false);
                endTime = TimeUtils.FirstDay(true);
                // INVISIBLE here, unlike GONE for the day and week choices, so the custom-date row
                // still takes up its space.
                otherLayout.setVisibility(View.INVISIBLE);
                break;
            case "其他":
                // Both fields show today before the times are blanked, so a submit without picking
                // dates sends today as both bounds through the fallback.
                selectDay();
                startTime = "";
                endTime = "";
                otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Needs the widgets found in initData, so it runs as initData's last step.
     */
    private void initListener() {
        tvTimeType.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvFaultTypeSelect.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_satusSelect.setOnClickListener(this);
    }

    /**
     * Keeps startTime, endTime and both date fields on the same day.
     */
    private void selectDay() {
        startTime = getDay();
        tvStartDate.setText(startTime);
        tvEndDate.setText(startTime);
        endTime = startTime;
    }

    /**
     * The caller loads mDateUtil from dateUtilMap beforehand. With none cached, a day-mode picker
     * is created for this view, its confirm button is wired to the listener, and it is stored by
     * view id; otherwise the cached one is shown again with its first listener still attached.
     */
    private void showTimePop(View view, View.OnClickListener listener) {
        if (mDateUtil == null) {
            mDateUtil = new DateUtil(view);
            mDateUtil.setDay(true);
            mDateUtil.getComplete().setOnClickListener(listener);
            dateUtilMap.put(view.getId(), mDateUtil);
        } else {
            mDateUtil.showPop(view);
        }
    }

    /**
     * Always creates a new drop-down, sized to the period field's width, and leaves it in
     * mPopupWindow for the pick callback to dismiss.
     */
    private void showTimeTypePop(List list, View view, MyListener listener) {
        mPopupWindow = new BasePopupWindow(mActivity, tvTimeType.getWidth());
        mSelectView = new SelectView<>(R.layout.layout_popup_select, listener);
        mSelectView.setmData(list);
        mPopupWindow.setSelectView(mSelectView);
        mPopupWindow.showAsDropDown(view);
    }

    @SuppressLint("SimpleDateFormat")
    public String getDay() {
        // Current device date in the default time zone, with a four-digit year and a two-digit
        // month and day joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    @Override
    public void initData() {
        super.initData();
        // Created before any click can be handled, since the lookup helpers read them.
        popupWindowMap = new HashMap<>();
        dateUtilMap = new HashMap<>();
        tvTimeType = (TextView) view.findViewById(R.id.tv_timeSelect);
        etOrderNub = (EditText) view.findViewById(R.id.et_orderNo);
        tvStartDate = (TextView) view.findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) view.findViewById(R.id.tv_endDate);
        tvFaultType = (TextView) view.findViewById(R.id.tv_type);
        tvFaultTypeSelect = (TextView) view.findViewById(R.id.tv_type_select);

        otherLayout = view.findViewById(R.id.ll_custom);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        // The type fields start visible, matching the product type this form uses.
        tvFaultTypeSelect.setVisibility(View.VISIBLE);
        tvFaultType.setVisibility(View.VISIBLE);
        stausLayout = view.findViewById(R.id.ll_status_other);
        tv_satusSelect = (TextView) view.findViewById(R.id.tv_status_select);
        // Passing this check reveals the status row and makes submit send the status.
        if (Utils.CheckCompany("天津港")) {
            flag = true;
            stausLayout.setVisibility(View.VISIBLE);

        }
        // The initial range is today, shown in both date fields.
        selectDay();
        initListener();
    }

    @Override
    public View initView() {
        // Must run before initData, which finds every widget in this view.
        view = View.inflate(mActivity, R.layout.order_parent, null);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timeSelect:
                // Reuses a cached drop-down if the map has one; otherwise a new one is built and
                // shown.
                mPopupWindow = getPopWindow(tvTimeType.getId());
                if (mPopupWindow == null) {
                    showTimeTypePop(timeStr, view, new MyListener() {

                        @Override
                        public void callBack(Object t, int value) {

                        }

                        @Override
                        public void setText(String text) {
                            tvTimeType.setText(text);
                            // Recomputes the range and layout for the picked period before the
                            // drop-down closes.
                            goneOrVisi(text);
                            mPopupWindow.dismiss();
                        }
                    });
                } else mPopupWindow.showAsDropDown(view);
                break;
            case R.id.tv_startDate:
                // mDateUtil becomes the start field's cached picker or null, which decides in
                // showTimePop whether a picker is built.
                mDateUtil = getDateMap(tvStartDate.getId());
                showTimePop(tvStartDate, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The shared mDateUtil is read at press time; with no chosen date the
                        // field and startTime stay as they were, and the picker still closes.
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
                        // Same rule for the end field: endTime changes only when the picker
                        // returns a date.
                        if (mDateUtil.getBirthday() != null) {
                            tvEndDate.setText(mDateUtil.getBirthday());
                            endTime = tvEndDate.getText().toString();
                        }
                        mDateUtil.getPopup().dismiss();
                    }
                });
                break;

            case R.id.tv_status_select:
                mPopupWindow = getPopWindow(tv_satusSelect.getId());
                if (mPopupWindow == null) {
                    showTimeTypePop(StatusImps, view, new MyListener() {
                        @Override
                        public void callBack(Object t, int value) {

                        }

                        @Override
                        public void setText(String text) {
                            tv_satusSelect.setText(text);
                            mPopupWindow.dismiss();
                        }

                    });
                } else
                    mPopupWindow.showAsDropDown(view);
                break;
            case R.id.tv_type_select:
                mPopupWindow = getPopWindow(tvFaultTypeSelect.getId());
                Log.e("TAG", "mPopupWindow " + mPopupWindow);
                if (mPopupWindow == null) {
                    Log.e("TAG", "mPopupWindow11 " + mPopupWindow);
                    // faultImps is still null if no job-type event has arrived, and that is what
                    // the drop-down gets.
                    showTimeTypePop(faultImps, view, new MyListener() {

                        @Override
                        public void callBack(Object t, int value) {

                        }

                        @Override
                        public void setText(String text) {
                            tvFaultTypeSelect.setText(text);
                            mPopupWindow.dismiss();
                        }

                    });
                } else
                    mPopupWindow.showAsDropDown(view);
                break;
            case R.id.bt_submit:
                // A fresh map on each submit with cGetType 53; a new search always forces page 1
                // and a page size of 20.
                subMap = new HashMap();
                subMap.put("Order", "get");
                subMap.put("vcLoginName", loginBean3.getVcLoginName());
                subMap.put("vcLoginTicket", loginBean3.getVcLoginTicket());
                subMap.put("cGetType", 53);
                subMap.put("vcProductType", vcProductType);
                if (StringUtil.isEqual("故障", vcProductType)) {
                    subMap.put("vcUseType", tvFaultTypeSelect.getText().toString());
                    Log.e("TAG", "HTTP_VCUSETYPE " + tvFaultTypeSelect.getText().toString());
                }
                subMap.put("vcCodeNo", etOrderNub.getText().toString());
                // Covers periods that blank the times: with "其他" and no date picked, dtBeginTime
                // and dtEndTime both become the date field text, which is today's date from
                // selectDay.
                if (StringUtil.isEmpty(startTime)) {
                    startTime = tvStartDate.getText().toString();
                }
                if (StringUtil.isEmpty(endTime)) {
                    endTime = tvEndDate.getText().toString();
                }
                subMap.put("dtBeginTime", startTime);
                subMap.put("dtEndTime", endTime);
                pageNu = 1;
                subMap.put("nCurrPage", pageNu);
                subMap.put("nPageSize", 20);
                // Adding this after the paging fields makes no difference, since a HashMap keeps
                // no order.
                if (flag) {
                    subMap.put("vcComplaintType", tv_satusSelect.getText().toString());
                }
                business = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
                business.setParameters(subMap);
                business.doBusiness();
                // The listener is handed the same map, the business object that has just run and
                // page 1.
                listener.onSubmitListener(subMap, business, pageNu);
                break;
        }
    }

    /**
     * EventBus delivers job-type lists here on the main thread; null leaves faultImps untouched,
     * otherwise the job-type names rebuild it in event order.
     */
    public void onEventMainThread(List<JobTypeBean> mData) {
        Log.e("TAG", "mData " + new Gson().toJson(mData));
        if (mData != null) {
            faultImps = new ArrayList<>();
            for (JobTypeBean data : mData) {
                faultImps.add(data.getVcJobType());
            }
        }
    }
}

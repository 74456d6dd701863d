/*
 * Builds the search form for one order list, queried with product type "固话", and turns the user's
 * choices into an order query. initView inflates the layout and initData looks up its widgets, so
 * initData depends on initView having run. initData also starts a job-type request, but the type
 * names reach faultImps only through onEventMainThread. onClick routes every tap: the period,
 * status and type fields open drop-down lists, the date fields open pickers, and submit builds a
 * parameter map from the shared startTime and endTime and the widget text, runs OrderBusiness and
 * hands the result to the SubmintListener. The instance stays on EventBus until its owning
 * activity is destroyed.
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
import com.et.common.business.imp.JobTypeBusiness;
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

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonePager extends BaseOrderView implements View.OnClickListener {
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
     * Period choices shown in the time drop-down; goneOrVisi switches on exactly these four
     * strings, so a label changed here must be changed there too.
     */
    private List<String> timeStr = Arrays.asList("当天", "本周", "当月", "其他");
    private Button bt_submit;
    protected BusinessInterface business;
    /**
     * Parameters of the last submitted search; rebuilt from scratch on each submit and passed on
     * to the listener.
     */
    private Map subMap;
    private String vcProductType = "固话";
    private List<String> faultImps;
    /**
     * Current page of the order query; each submit resets it to 1 before it goes into nCurrPage.
     */
    private int pageNu = 1;
    @SuppressWarnings("FieldCanBeLocal")
    private View otherLayout;
    protected LoginBean loginBean2;
    private String TAG = "PhonePager";
    private View stausLayout;
    /**
     * Choices for the status drop-down, whose row initData makes visible only when the company
     * check passes.
     */
    private List<String> StatusImps = Arrays.asList("全部", "完工", "待处理");
    TextView tv_satusSelect;
    /**
     * Set by the company check in initData; when true, submit also sends the chosen status as
     * vcComplaintType.
     */
    private boolean flag;
    private SubmintListener listener;
    /**
     * Query range shared by goneOrVisi, the date pickers and submit; a null or empty value at
     * submit time is replaced by the matching date field's text.
     */
    String startTime;
    String endTime;

    /**
     * Returns null until showTimePop has created and stored a picker for that widget id.
     */
    private DateUtil getDateMap(Integer widgetNo) {
        return dateUtilMap.get(widgetNo);
    }

    /**
     * Looks up a drop-down by the id of the widget that opens it; null sends onClick down the path
     * that builds a new one.
     */
    private BasePopupWindow getPopWindow(int id) {
        return popupWindowMap.get(id);
    }

    public PhonePager(final Activity context, LoginBean loginBean2, SubmintListener listener) {
        super(context);
        L.w("PhonePager", "init");
        this.loginBean2 = loginBean2;
        this.listener = listener;
        // Registration is needed for onEventMainThread to receive the job-type list; the lifecycle
        // callback below undoes it.
        EventBus.getDefault().register(this);
        final Application application = context.getApplication();
        // Only onActivityDestroyed does work; the other callbacks are empty because the interface
        // requires them.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
                // The callback is application-wide, so this comparison keeps other activities'
                // destruction from unregistering this pager.
                if (activity == context) {
                    EventBus.getDefault().unregister(PhonePager.this);
                    // Removing the callback itself means its cleanup runs at most once.
                    application.unregisterActivityLifecycleCallbacks(this);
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
        // A null type would throw here; any string other than the four cases leaves the times and
        // the custom-date layout unchanged.
        switch (type) {
            case "当天":
                selectDay();
                otherLayout.setVisibility(View.GONE);
                break;
            case "本周":
                // The true call gives startTime and the false call gives endTime; the date fields
                // are not updated and keep their previous text.
                startTime = TimeUtils.FirstDayByWeek(true);
                endTime = TimeUtils.FirstDayByWeek(false);
                otherLayout.setVisibility(View.GONE);
                break;
            case "当月":
                // The argument order is the reverse of the week case: FirstDay(false) supplies the
                // start and FirstDay(true) the end.
                startTime = TimeUtils.FirstDay(false);
                endTime = TimeUtils.FirstDay(true);
                otherLayout.setVisibility(View.GONE);
                break;
            case "其他":
                // selectDay fills both date fields with today before the times are cleared, so a
                // submit without picking dates falls back to that text and sends today as both
                // dtBeginTime and dtEndTime.
                selectDay();
                startTime = "";
                endTime = "";
                otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Must run after initData has found these widgets; a missing view id would make these calls
     * throw.
     */
    private void initListener() {
        tvTimeType.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvFaultTypeSelect.setOnClickListener(this);
        tv_satusSelect.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    /**
     * Sets a single-day range on today and mirrors it into both date fields, so the shown dates
     * and the stored times agree.
     */
    private void selectDay() {
        startTime = getDay();
        tvStartDate.setText(startTime);
        tvEndDate.setText(startTime);
        endTime = startTime;
    }

    /**
     * The caller sets mDateUtil from dateUtilMap first: null means no picker exists for this
     * widget, so one is created in day mode, wired to the listener and cached by widget id;
     * otherwise the cached picker is shown again. The listener is attached only on creation, so
     * later calls keep the first one passed.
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
     * Builds a fresh drop-down on every call and stores it in mPopupWindow, which the item
     * callbacks later dismiss; its width follows tvTimeType for every list, not the widget it
     * drops below.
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
        // Formats the device's current date in its default time zone as a four-digit year,
        // two-digit month and two-digit day joined by hyphens; the date fields start with this
        // text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    @Override
    public void initData() {
        super.initData();
        // getPopWindow and getDateMap read these maps, so no click may be handled before initData
        // has run.
        popupWindowMap = new HashMap<>();
        dateUtilMap = new HashMap<>();
        tvTimeType = (TextView) view.findViewById(R.id.tv_timeSelect);
        etOrderNub = (EditText) view.findViewById(R.id.et_orderNo);
        tvStartDate = (TextView) view.findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) view.findViewById(R.id.tv_endDate);
        tvFaultType = (TextView) view.findViewById(R.id.tv_type);
        tvFaultTypeSelect = (TextView) view.findViewById(R.id.tv_type_select);
        otherLayout = view.findViewById(R.id.ll_custom);
        stausLayout = view.findViewById(R.id.ll_status_other);
        tv_satusSelect = (TextView) view.findViewById(R.id.tv_status_select);
        // Only when this check passes does the status row become visible and flag get set;
        // otherwise the row keeps its layout visibility.
        if (Utils.CheckCompany("天津港")) {

            flag = true;
            stausLayout.setVisibility(View.VISIBLE);
        }
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        // Job-type request with cGetType 52; nothing is read back from the call itself, and
        // faultImps is filled only when onEventMainThread receives a list.
        Map map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean2.getVcLoginName());
        map.put("vcProductType", vcProductType);
        map.put("vcLoginTicket", loginBean2.getVcLoginTicket());
        map.put("cGetType", 52);
        BusinessInterface businessInstance = BusinessFactory.getInstance().getBusinessInstance(JobTypeBusiness.class);
        businessInstance.setParameters(map);
        businessInstance.doBusiness();
        // Starts the form on a one-day range for today before listeners are attached.
        selectDay();
        initListener();
    }

    @Override
    public View initView() {
        L.w("PhonePager", "initView");
        view = View.inflate(mActivity, R.layout.order_parent, null);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timeSelect:
                // A cached drop-down is reused if found; otherwise showTimeTypePop builds one and
                // assigns mPopupWindow before any item can be picked, which the dismiss in the
                // callback relies on.
                mPopupWindow = getPopWindow(tvTimeType.getId());
                if (mPopupWindow == null) {
                    showTimeTypePop(timeStr, view, new MyListener() {

                        @Override
                        public void callBack(Object t, int value) {

                        }

                        @Override
                        public void setText(String text) {
                            tvTimeType.setText(text);
                            goneOrVisi(text);
                            // Dismisses whatever mPopupWindow holds at pick time, which is the
                            // drop-down just built unless another one was opened since.
                            mPopupWindow.dismiss();
                        }
                    });
                } else mPopupWindow.showAsDropDown(view);
                break;
            case R.id.tv_startDate:
                // Puts the start field's cached picker, or null, into mDateUtil, which showTimePop
                // uses to decide whether to create one.
                mDateUtil = getDateMap(tvStartDate.getId());
                showTimePop(tvStartDate, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener reads the shared mDateUtil when pressed, not the picker it
                        // was created with; a null selection leaves the field and startTime as
                        // they were, and the picker closes either way.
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
                // faultImps stays null until onEventMainThread has run, and that null is what the
                // drop-down receives.
                mPopupWindow = getPopWindow(tvFaultTypeSelect.getId());
                Log.e("TAG", "mPopupWindow " + mPopupWindow);
                if (mPopupWindow == null) {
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
                // A new map on each submit, so values from an earlier search never carry over;
                // cGetType 53 selects the order query, and paging starts at page 1 with 20 rows.
                subMap = new HashMap();
                subMap.put("Order", "get");
                subMap.put("vcLoginName", loginBean2.getVcLoginName());
                subMap.put("vcLoginTicket", loginBean2.getVcLoginTicket());
                subMap.put("cGetType", 53);
                subMap.put("vcProductType", vcProductType);
                // vcProductType is assigned only at its declaration, so this branch is always
                // taken and the selected job type is sent as vcUseType.
                if (StringUtil.isEqual("固话", vcProductType)) {
                    subMap.put("vcUseType", tvFaultTypeSelect.getText().toString());
                }
                if (flag) {
                    subMap.put("vcComplaintType", tv_satusSelect.getText().toString());
                }
                subMap.put("vcCodeNo", etOrderNub.getText().toString());
                // Fallback for periods that cleared the times, such as "其他" when no date was
                // picked: the date field text is used instead.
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
                L.w("PhonePager", "subMap " + new Gson().toJson(subMap));
                business = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
                business.setParameters(subMap);
                business.doBusiness();
                // The listener receives the map, the business object that has already run it and
                // the page number just sent.
                listener.onSubmitListener(subMap, business, pageNu);
                break;
        }
    }

    /**
     * Called by EventBus on the main thread for a List<JobTypeBean> event; a null list is ignored
     * and keeps the previous names, otherwise the names replace faultImps wholesale, and
     * duplicates in the event stay duplicated.
     */
    public void onEventMainThread(List<JobTypeBean> mData) {
        L.d(TAG, "mData " + new Gson().toJson(mData));
        if (mData != null) {
            faultImps = new ArrayList<>();
            for (JobTypeBean data : mData) {
                faultImps.add(data.getVcJobType());
            }
        }
    }
}

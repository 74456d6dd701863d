/*
 * Builds a query form for TV service orders and turns it into a paged OrderBusiness request. A
 * dropdown of time ranges, two date pickers, a fault-type list and an optional status list fill
 * the fields. startTime and endTime are shared by the range dropdown, the date-picker callbacks
 * and the submit button. The submit step hands the parameter map and the running business object
 * to the SubmintListener. initView must run before initData, because initData looks up every
 * widget inside the inflated view. The fault-type names arrive through EventBus as a list of
 * JobTypeBean.
 */
package com.et.common.view.orderview;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class TeleVison extends BaseOrderView implements View.OnClickListener {
    /**
     * Shows the chosen time-range label, and its width sets the width of every dropdown popup this
     * view opens.
     */
    TextView tvTimeType;
    private EditText etOrderNub;
    TextView tvStartDate;
    TextView tvEndDate;
    private TextView tvFaultType;
    TextView tvFaultTypeSelect;
    private Button bt_submit;
    /**
     * Labels for today, this week, this month and other, matched literally by the switch in
     * goneOrVisi, so renaming one means changing its case there too.
     */
    private List<String> timeStr = Arrays.asList("当天", "本周", "当月", "其他");
    private View otherLayout;
    /**
     * Sent as vcProductType, and compared against the TV label to decide whether the fault-type
     * views show and whether vcUseType is submitted.
     */
    private String vcProductType = "电视";
    private View view;

    /**
     * Must run after initData's findViewById calls; every click is routed to onClick, which
     * switches on the view id.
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
     * Keeps one DateUtil per date field, keyed by view id, so the start and end fields each reuse
     * their own picker.
     */
    private Map<Integer, DateUtil> dateUtilMap;
    BasePopupWindow mPopupWindow;
    protected BusinessInterface businessInterface;
    protected LoginBean loginBean4;
    private SubmintListener listener;
    /**
     * Registers with EventBus straight away so onEventMainThread can receive the job-type list
     * from construction on.
     */
    public TeleVison(Activity context, LoginBean loginBean4, SubmintListener listener) {
        super(context);
        this.loginBean4 = loginBean4;
        this.listener = listener;
        EventBus.getDefault().register(this);
    }

    private Map<Integer, BasePopupWindow> popupWindowMap;

    /**
     * Returns null until showTimePop has stored a picker for that id.
     */
    private DateUtil getDateMap(Integer id) {
        return dateUtilMap.get(id);
    }

    private BasePopupWindow getPopWindow(int id) {
        return popupWindowMap.get(id);
    }

    /**
     * Sets the query range from the picked label, e.g. the this-week label sets startTime to
     * TimeUtils.FirstDayByWeek(true) and endTime to FirstDayByWeek(false). A label that matches no
     * case leaves both times and the date row unchanged.
     */
    final void goneOrVisi(String text) {

        // INVISIBLE rather than GONE keeps the fault-type row's space in the layout.
        if (!vcProductType.equals("电视")) {
            tvFaultTypeSelect.setVisibility(View.INVISIBLE);
            tvFaultType.setVisibility(View.INVISIBLE);
        } else {
            tvFaultTypeSelect.setVisibility(View.VISIBLE);
            tvFaultType.setVisibility(View.VISIBLE);
        }
        switch (text) {
            case "当天":
                selectDay();
                otherLayout.setVisibility(View.GONE);
                break;
            case "本周":
                startTime = TimeUtils.FirstDayByWeek(true);
                endTime = TimeUtils.FirstDayByWeek(false);
                otherLayout.setVisibility(View.GONE);
                Log.e("123", "true " + TimeUtils.FirstDayByWeek(true)
                        + " false " + TimeUtils.FirstDayByWeek(false));
                break;
            case "当月":
                // The argument order is the reverse of the week case: FirstDay(false) gives the
                // start and FirstDay(true) the end.
                startTime = TimeUtils.FirstDay(false);
                endTime = TimeUtils.FirstDay(true);
                otherLayout.setVisibility(View.GONE);
                break;
            case "其他": //需要选择日期

                selectDay();
                // Clearing both times makes the submit step read tvStartDate and tvEndDate
                // instead, which hold today's date until the user picks others.
                startTime = "";
                endTime = "";
                otherLayout.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Sets both date views and both times to today, giving a one-day range in yyyy-MM-dd form.
     */
    private void selectDay() {
        startTime = getDay();
        tvStartDate.setText(startTime);
        tvEndDate.setText(startTime);
        endTime = startTime;//默认起始时间
    }

    /**
     * The first call for a field builds a DateUtil anchored to that view and wires its complete
     * button to the given listener. Later calls only show the stored picker and keep the listener
     * from the first call. The caller must load mDateUtil from getDateMap first, or the other
     * field's picker would be shown.
     */
    private void showTimePop(View id, View.OnClickListener listener) {
        if (mDateUtil == null) {
            mDateUtil = new DateUtil(id);
            mDateUtil.setDay(true);
            mDateUtil.getComplete().setOnClickListener(listener);
            // Storing the picker under the view id lets getDateMap return it on the next click.
            dateUtilMap.put(id.getId(), mDateUtil);
        } else {
            mDateUtil.showPop(id);
        }
    }

    DateUtil mDateUtil;

    /**
     * Builds a fresh popup as wide as tvTimeType, listing the given strings. The chosen item is
     * passed to listener.setText, and the popup is kept in mPopupWindow so those callbacks can
     * dismiss it.
     */
    private void showTimeTypePop(List<String> timeStr, View parent, MyListener listener) {
        mPopupWindow = new BasePopupWindow(mActivity, tvTimeType.getWidth());
        mSelectView = new SelectView(R.layout.select_popupwindow, listener);
        mSelectView.setmData(timeStr);
        mPopupWindow.setSelectView(mSelectView);
        mPopupWindow.showAsDropDown(parent);
    }

    private SelectView mSelectView;


    /**
     * A new formatter on each call formats the current time in the device's default time zone.
     */
    public String getDay() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(new Date());
    }

    @Override
    public void initData() {
        // Both maps are created here, so the popup and date lookups in onClick depend on initData
        // having run.
        super.initData();
        popupWindowMap = new HashMap<>();
        dateUtilMap = new HashMap<>();
        tvTimeType = (TextView) view.findViewById(R.id.tv_time_type);
        etOrderNub = (EditText) view.findViewById(R.id.et_order_nub);
        tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
        tvFaultType = (TextView) view.findViewById(R.id.tv_fault_type);
        tvFaultTypeSelect = (TextView) view.findViewById(R.id.tv_fault_type_select);
        otherLayout = view.findViewById(R.id.rl_date_select);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);

        stausLayout = view.findViewById(R.id.rl_staus_select);
        tv_satusSelect = (TextView) view.findViewById(R.id.tv_staus_select);
        // The status row and the vcComplaintType parameter are enabled only when
        // Utils.CheckCompany accepts this name; otherwise flag stays false.
        if (Utils.CheckCompany("天津港")) {
            flag = true;
            stausLayout.setVisibility(View.VISIBLE);
        }


        selectDay(); //默认起始日期为当天
        initListener();
    }

    /**
     * Holds the parameters of the latest submit; it is rebuilt on every submit and also passed to
     * the listener.
     */
    private Map subMap;

    @Override
    public View initView() {
        // Kept in the view field because initData finds all widgets inside it.
        view = View.inflate(mActivity, R.layout.telivision_query, null);
        // Registration follows the window: it is added on attach and removed on detach. The
        // isRegistered check avoids registering twice, since the constructor has already
        // registered.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(TeleVison.this))
                    EventBus.getDefault().register(TeleVison.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(TeleVison.this);
            }
        });
        return view;
    }

    /**
     * An empty or null value tells the submit step to read the matching date view instead.
     */
    String startTime;
    String endTime;
    /**
     * Reset to 1 on each submit and passed to the listener, which pages from there.
     */
    private int pageNu = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_type:
                // A null result leads to building a new popup with showTimeTypePop; otherwise the
                // stored one is shown again.
                mPopupWindow = getPopWindow(tvTimeType.getId());
                if (mPopupWindow == null)
                    showTimeTypePop(timeStr, v, new MyListener() {
                        @Override
                        public void callBack(Object obj, int pos) {

                        }

                        @Override
                        public void setText(String str) {
                            tvTimeType.setText(str);
                            goneOrVisi(str);
                            mPopupWindow.dismiss();
                        }
                    });
                else
                    mPopupWindow.showAsDropDown(v);
                break;
            case R.id.tv_start_date:
                // Null on the first click, which makes showTimePop create the start picker.
                mDateUtil = getDateMap(tvStartDate.getId());
                showTimePop(tvStartDate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null birthday means nothing was picked, so the field text and
                        // startTime keep their old values.
                        if (mDateUtil.getBirthday() != null) {
                            tvStartDate.setText(mDateUtil.getBirthday());
                            startTime = tvStartDate.getText().toString();

                        }
                        mDateUtil.getPopup().dismiss();
                    }
                });
                break;
            case R.id.tv_end_date:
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
            case R.id.tv_staus_select:
                mPopupWindow = getPopWindow(tv_satusSelect.getId());
                if (mPopupWindow == null) {
                    showTimeTypePop(StatusImps, v, new MyListener() {
                        @Override
                        public void callBack(Object obj, int pos) {

                        }

                        @Override
                        public void setText(String str) {
                            tv_satusSelect.setText(str);
                            mPopupWindow.dismiss();

                        }
                    });


                } else
                    mPopupWindow.showAsDropDown(v);
                break;
            case R.id.tv_fault_type_select:
                mPopupWindow = getPopWindow(tvFaultTypeSelect.getId());
                if (mPopupWindow == null)
                    showTimeTypePop(faultImps, v, new MyListener() {
                        @Override
                        public void callBack(Object obj, int pos) {

                        }

                        @Override
                        public void setText(String str) {
                            tvFaultTypeSelect.setText(str);
                            mPopupWindow.dismiss();

                        }
                    });
                else
                    mPopupWindow.showAsDropDown(v);
                break;
            case R.id.bt_submit:
                // Each submit builds a new map with fixed values: Order=get, cGetType 53, page 1
                // and page size 20.
                subMap = new HashMap();
                subMap.put("Order", "get");
                subMap.put("vcLoginName", loginBean4.getVcLoginName());
                subMap.put("vcLoginTicket", loginBean4.getVcLoginTicket());
                subMap.put("cGetType", 53);
                subMap.put("vcProductType", vcProductType);
                // Only the TV product type sends the fault type, as the text shown in
                // tvFaultTypeSelect.
                if (StringUtil.isEqual("电视", vcProductType))//只有电视才提交故障类型
                    subMap.put("vcUseType", tvFaultTypeSelect.getText().toString());
                subMap.put("vcCodeNo", etOrderNub.getText().toString());
                // Falls back to the date view's text, e.g. after choosing other without picking
                // dates, both ends become today's date from selectDay.
                if (StringUtil.isEmpty(startTime))
                    startTime = tvStartDate.getText().toString();
                if (StringUtil.isEmpty(endTime))
                    endTime = tvEndDate.getText().toString();
                subMap.put("dtBeginTime", startTime);
                subMap.put("dtEndTime", endTime);
                pageNu = 1;
                subMap.put("nCurrPage", pageNu);
                subMap.put("nPageSize", 20);
                // flag is set only in initData, when the status row was enabled.
                if (flag)
                    subMap.put("vcComplaintType", tv_satusSelect.getText().toString());

                // Parameters are set before doBusiness runs. The listener receives the same map,
                // business object and page number so it can ask for further pages.
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderBusiness.class);
                businessInterface.setParameters(subMap);
                businessInterface.doBusiness();
                listener.onSubmitListener(subMap, businessInterface, pageNu);


                break;
        }
    }

    private List<String> faultImps;
    /**
     * All, completed and pending; the chosen label is sent as text in vcComplaintType.
     */
    private List<String> StatusImps = Arrays.asList("全部", "完工", "待处理");
    private View stausLayout;
    TextView tv_satusSelect;
    private boolean flag;

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name. A non-null
     * list replaces faultImps with the job-type names in list order; a null list keeps the
     * previous names.
     */
    public void onEventMainThread(List<JobTypeBean> mData) {
        Log.e("TAG", "mData "
                + new Gson().toJson(mData));
        if (mData != null) {
            faultImps = new ArrayList<>();
            for (JobTypeBean type : mData) {
                faultImps.add(type.getVcJobType());
            }
        }
    }
}

/*
 * Shows one fixed-line number in a list row with an on/off indicator and, when the row is tapped,
 * opens a popup for submitting a switch-on or switch-off request. setData reads the line's status
 * code, sets the button selection and a label, then installs the row click handler. That handler
 * first rejects lines whose status memo contains any of three markers. Otherwise it builds a fresh
 * popup, one request map and three button handlers (immediate, appointment, confirm). Each handler
 * adds its perform type, business type and switch value to the shared map, raises
 * OnAndOffFragment.operation, sends the map through the business object and dismisses the popup.
 */
package com.et.module.holder;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.R;
import com.et.beans.FixedLine;
import com.et.beans.LoginBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.BusinessProcessingBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.util.DateUtil;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.businessProcessing.OnAndOffFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FixedLineOnOffHolder extends BaseHolder<FixedLine> {

    private TextView tv_text;
    private ImageButton on_button;
    /**
     * These package-private fields are reassigned on every row tap, so the button handlers always
     * read the popup, layout and map of the most recent tap.
     */
    PopupWindow pop;
    /**
     * Created on the first tap of the appointment field and kept for the holder's lifetime, so
     * later taps reshow the same picker.
     */
    DateUtil date;
    RelativeLayout layout;
    protected BusinessInterface business;
    Map map;
    TextView tv_operation;
    Button btn_exit;
    Button btn_yuyue;
    Button btn_sure;
    /**
     * Label appended to the popup title; it is set only for status "1" or "0", and any other
     * status keeps whatever an earlier setData stored.
     */
    String state;
    /**
     * Status code of the bound line, read by all three buttons to choose the business type and
     * switch value.
     */
    String strStatus;
    TextView install_appointment_time;
    View myView;

    public FixedLineOnOffHolder(View itemView) {
        super(itemView);
    }

    /**
     * Clears the highlight on all three popup buttons; it must run after the buttons are looked up
     * in the current popup, because it reads the fields directly.
     */
    final void setSelectFalse() {
        btn_exit.setSelected(false);
        btn_yuyue.setSelected(false);
        btn_sure.setSelected(false);
    }
    @Override
    public void initView(View view) {
        // Kept so setData can attach the row click handler and so the date picker has a view to
        // anchor to.
        myView = view;
        tv_text=(TextView) view.findViewById(R.id.tv_fixed_text);
        on_button = (ImageButton)view.findViewById(R.id.on_button);
    }

    @Override
    public void setData(final FixedLine line) {
        super.setData(line);
        tv_text.setText(line.getVcCodeNo());
        strStatus = line.getVcStatus();
        // Status "1" selects the indicator and takes the first label, while "0" clears it and
        // takes the second.
        if("1".equals(strStatus)){
            on_button.setSelected(true);
            state = "\u505c\u673a";
        }
        if("0".equals(strStatus)){
            on_button.setSelected(false);
            state = "\u5f00\u673a";
        }
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three memo checks run in order and stop at the first match with a toast, so
                // no popup opens for those lines; getVcStatusMemo must not return null here.
                if (line.getVcStatusMemo().contains("\u505c")) {
                    ToastUtil.showShort(context, "\u60a8\u5df2\u6b20\u8d39\u6216\u505c\u673a,\u4e0d\u80fd\u529e\u7406\u4e1a\u52a1");
                    return;
                }
                if (line.getVcStatusMemo().contains("\u6258\u6536")) {
                    ToastUtil.showShort(context, "\u60a8\u662f\u6258\u6536\u7528\u6237,\u4e0d\u80fd\u529e\u7406\u4e1a\u52a1");
                    return;
                }
                if (line.getVcStatusMemo().contains("\u529e\u516c")) {
                    ToastUtil.showShort(context, "\u60a8\u662f\u529e\u516c\u7528\u6237,\u4e0d\u80fd\u529e\u7406\u4e1a\u52a1");
                    return;
                }

                // A new popup and layout are built on every tap, so each tap gets fresh button
                // instances and a fresh map.
                pop = new PopupWindow(UIUtils.getContext());
                View view = UIUtils.inflate(R.layout.popup_yuyuecancel);
                pop.setContentView(view);
                pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setFocusable(true);

                // ARGB colour: black with alpha 0xb0 (176 of 255), giving the popup a translucent
                // dark backdrop.
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                pop.setBackgroundDrawable(dw);

                pop.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);

                tv_operation = (TextView) view.findViewById(R.id.tv_operation);
                layout = (RelativeLayout) view.findViewById(R.id.layout_popup_yuyue);
                // R.string.operate is used as a format string with the line number as its
                // argument, and the state label is appended to the result.
                final String strOperate = String.format(UIUtils.getString(R.string.operate), line.getVcCodeNo());
                tv_operation.setText(strOperate + state );

                install_appointment_time = (TextView) view.findViewById(R.id.install_appointment_time);
                // The appointment field starts with the current time as formatted by TimeUtils.
                install_appointment_time.setText(TimeUtils.getNianyueri(System.currentTimeMillis()));
                install_appointment_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker and its Complete handler are set up only once; later taps
                        // just show it again, anchored to the row view.
                        if (date != null) {
                            date.showPop(myView);
                        } else {
                            date = new DateUtil(myView);
                            date.setDay(true);
                            date.getComplete().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // only accept a selected date later than today
                                    if (!StringUtil.isEmpty(date.getBirthday())) {
                                        // The two values are compared as strings, so with the same
                                        // zero-padded year-month-day layout, character order
                                        // matches date order. An equal or earlier day is rejected
                                        // with a toast, and the field keeps its previous text.
                                        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                        if (date.getBirthday().compareTo(time) > 0)
                                            install_appointment_time.setText(date.getBirthday());  //get the date and set to the textview
                                        else {
                                            ToastUtil.showShort(UIUtils.getContext(), "\u64cd\u4f5c\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f4");
                                        }
                                    }
                                    // The picker closes whether the chosen date was accepted,
                                    // rejected or empty.
                                    date.getPopup().dismiss();
                                }
                            });
                        }
                    }
                });

                /**
                 * 办理业务
                 */
                btn_exit = (Button) view.findViewById(R.id.btn_exit);
                btn_yuyue = (Button) view.findViewById(R.id.btn_yuyue);
                btn_sure = (Button) view.findViewById(R.id.btn_sure);
                setSelectFalse();

                // A single map per popup is shared by the three buttons; each press puts its own
                // keys into it before sending, overwriting any values from an earlier press.
                final LoginBean userInfo = UserAccountManger.getUserInfo();
                map = new HashMap();
                map.put("Order", "biz");
                map.put("vcLoginName", userInfo.getVcLoginName());
                map.put("vcLoginTicket", userInfo.getVcLoginTicket());
                map.put("vcProductType", "\u56fa\u8bdd");
                map.put("vcCodeNo", line.getVcCodeNo());
                // Every button calls setParameters with the map before doBusiness.
                business = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);


                btn_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_exit.setSelected(true);
                        btn_yuyue.setSelected(false);
                        btn_sure.setSelected(false);

                        // Perform type 0 marks the immediate action. Status "1" maps to business
                        // type 4 with switch 0, and "0" maps to type 3 with switch 1. Only this
                        // button also flips the bound line's status locally, so "1" becomes "0"
                        // and the reverse.
                        map.put("vcPerformType", 0);
                        if ("1".equals(strStatus)) {             //停机
                            map.put("vcBusinessType", 4);
                            map.put("cSwitch", 0);
                            line.setVcStatus("0");
                        } else
                        if ("0".equals(strStatus)) {//开机
                            map.put("vcBusinessType", 3);
                            map.put("cSwitch", 1);
                            line.setVcStatus("1");
                        }

                        // Raises the fragment's static flag before the request is sent.
                        OnAndOffFragment.operation=true;
                        business.setParameters(map);
                        business.doBusiness();
                        pop.dismiss();
                    }
                });
                btn_yuyue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first press only reveals the hidden appointment section; a press
                        // while it is shown submits an appointment with perform type 2.
                        if (!layout.isShown()) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            String string = install_appointment_time.getText().toString().trim();
                            btn_yuyue.setSelected(true);
                            btn_exit.setSelected(false);
                            btn_sure.setSelected(false);
                            map.put("vcPerformType", 2);
                            // An empty time stops here with a toast and leaves the popup open,
                            // although perform type 2 is already in the map.
                            if (StringUtil.isEmpty(string)) {
                                ToastUtil.showLong(UIUtils.getContext(), "\u65f6\u95f4\u4e0d\u80fd\u7a7a");
                            } else {
                                // The field text is sent as it stands, either the initial
                                // TimeUtils value or a date the picker accepted.
                                map.put("dtAppointmentTime", string);
                                // Same status mapping as the immediate button, but the line's
                                // local status is left unchanged.
                                if ("1".equals(strStatus)) {       //停机
                                    map.put("vcBusinessType", 4);
                                    map.put("cSwitch", 0);
                                } else
                                if ("0".equals(strStatus)) {//开机
                                    map.put("vcBusinessType", 3);
                                    map.put("cSwitch", 1);
                                }

                               OnAndOffFragment.operation = true;

                                business.setParameters(map);
                                business.doBusiness();
                                pop.dismiss();
                            }
                        }
                    }
                });
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_sure.setSelected(true);
                        btn_yuyue.setSelected(false);
                        btn_exit.setSelected(false);
                        // Perform type 1 with the same status mapping; this button never reads the
                        // appointment field and does not change the line's status.
                        map.put("vcPerformType", 1);
                        if ("1".equals(strStatus)) {                 //停机
                            map.put("vcBusinessType", 4);
                            map.put("cSwitch", 0);
                        } else
                        if ("0".equals(strStatus)) {                 //开机
                            map.put("vcBusinessType", 3);
                            map.put("cSwitch", 1);
                        }

                       OnAndOffFragment.operation=true;


                        business.setParameters(map);
                        business.doBusiness();
                        pop.dismiss();
                    }
                });


            }
        });

    }

}

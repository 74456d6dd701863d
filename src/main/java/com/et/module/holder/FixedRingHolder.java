/*
 * Shows one fixed-line number in a list row, with an indicator for the ring-tone flag stored at
 * index 15 of the line's function string. Tapping the row opens a popup for submitting an enable
 * or cancel request. setData extracts the flag and picks a label, then installs the row click
 * handler. That handler rejects lines whose status memo matches any of three markers; otherwise it
 * builds a fresh popup, a request map with business type 7 fixed, and three button handlers. Each
 * button adds its perform type and switch value, sends the map, dismisses the popup and then
 * raises FixedCustomizedRingingTone.operation.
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
import com.et.module.fragment.businessProcessing.FixedCustomizedRingingTone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FixedRingHolder extends BaseHolder<FixedLine> {

    private TextView tv_text;
    private ImageButton on_button;
    PopupWindow pop;
    /**
     * Built on the first tap of the appointment field and reused afterwards.
     */
    DateUtil date;
    RelativeLayout layout;
    protected BusinessInterface business;
    Map map;
    Button btn_exit;
    Button btn_yuyue;
    Button btn_sure;
    /**
     * Label appended to the popup title; it changes only when the flag is "1" or "0".
     */
    String state;
    TextView install_appointment_time;
    View myView;
    /**
     * Full function string of the bound line, kept so the immediate button can rebuild it with
     * index 15 flipped.
     */
    String strs;
    // flag at index 15 of the function string: "1" means ring tone is on
    String str2;

    public FixedRingHolder(View itemView) {
        super(itemView);
    }

    /**
     * Clears the highlight on all three buttons; it relies on the fields already pointing at the
     * current popup's buttons.
     */
    final void setSelectFalse() {
        btn_exit.setSelected(false);
        btn_yuyue.setSelected(false);
        btn_sure.setSelected(false);
    }

    @Override
    public void initView(View view) {
        // Kept as the anchor view for the date picker.
        myView = view;
        tv_text = (TextView) view.findViewById(R.id.tv_fixed_text);
        on_button = (ImageButton) view.findViewById(R.id.on_button);
    }

    @Override
    public void setData(final FixedLine line) {
        super.setData(line);
        tv_text.setText(line.getVcCodeNo());
        strs = line.getVcFreshFunc();
        // substring(15, 16) yields only the character at index 15, so getVcFreshFunc must return a
        // string of at least 16 characters or this throws StringIndexOutOfBoundsException.
        str2 = strs.substring(15, 16);
        // Flag "1" selects the indicator and takes the first label, while "0" clears it and takes
        // the second.
        if ("1".equals(str2)) {
            on_button.setSelected(true);
            state = "\u53d6\u6d88\u5f69\u94c3";
        }
        if ("0".equals(str2)) {
            on_button.setSelected(false);
            state = "\u5f00\u901a\u5f69\u94c3";
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Checked in order against the status memo; the first match shows a toast and
                // returns before any popup is built.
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

                // A new popup is built per tap, with a translucent black background (alpha 0xb0).
                pop = new PopupWindow(UIUtils.getContext());
                View view = UIUtils.inflate(R.layout.popup_yuyuecancel);
                pop.setContentView(view);
                pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setFocusable(true);

                ColorDrawable dw = new ColorDrawable(0xb0000000);
                pop.setBackgroundDrawable(dw);

                pop.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
                layout = (RelativeLayout) view.findViewById(R.id.layout_popup_yuyue);
                install_appointment_time = (TextView) view.findViewById(R.id.install_appointment_time);
                // The appointment field defaults to the current time as formatted by TimeUtils.
                install_appointment_time.setText(TimeUtils.getNianyueri(System.currentTimeMillis()));
                TextView tv_operation = (TextView) view.findViewById(R.id.tv_operation);
                // The operate format string receives the line number, and the state label is
                // appended.
                String strOperate = String.format(UIUtils.getString(R.string.operate), line.getVcCodeNo());
                tv_operation.setText(strOperate + state);

                install_appointment_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker set-up happens once; later taps only reshow it anchored to the
                        // row.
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
                                        // A string comparison against today's zero-padded
                                        // year-month-day form, so only a strictly later day
                                        // replaces the field text; otherwise a toast appears.
                                        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                        if (date.getBirthday().compareTo(time) > 0)
                                            install_appointment_time.setText(date.getBirthday());  //get the date and set to the textview
                                        else {
                                            ToastUtil.showShort(UIUtils.getContext(), "\u64cd\u4f5c\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f4");
                                        }
                                    }
                                    // The picker closes in every case, including an empty
                                    // selection.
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

                // Unlike the on/off holder, business type 7 is put once for all three buttons, and
                // only the switch value depends on the flag.
                business = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);
                final LoginBean userInfo = UserAccountManger.getUserInfo();
                map = new HashMap();
                map.put("Order", "biz");
                map.put("vcLoginName", userInfo.getVcLoginName());
                map.put("vcLoginTicket", userInfo.getVcLoginTicket());
                map.put("vcProductType", "\u56fa\u8bdd");
                map.put("vcCodeNo", line.getVcCodeNo());
                map.put("vcBusinessType", 7);

                btn_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_exit.setSelected(true);
                        btn_yuyue.setSelected(false);
                        btn_sure.setSelected(false);

                        // Flag "1" sends switch 0 and "0" sends switch 1. Only this button
                        // rewrites the bound line's function string: it keeps the first 15
                        // characters and everything after index 15, and puts the opposite flag
                        // between them. For a 20-character string with "1" at index 15, the result
                        // has the same length with "0" there.
                        map.put("vcPerformType", 0);
                        if ("1".equals(str2)) {
                            map.put("cSwitch", 0);
                            line.setVcFreshFunc(strs.substring(0, 15) + "0" + strs.substring(16, strs.length()));
                        } else
                        if ("0".equals(str2)) {
                            map.put("cSwitch", 1);
                            line.setVcFreshFunc(strs.substring(0, 15) + "1" + strs.substring(16, strs.length()));
                        }

                        business.setParameters(map);
                        business.doBusiness();
                        pop.dismiss();
                        // Here the fragment flag is raised after the request is sent and the popup
                        // dismissed.
                        FixedCustomizedRingingTone.operation = true;
                    }
                });
                btn_yuyue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first press only reveals the appointment section; a press while it
                        // is shown submits with perform type 2.
                        if (!layout.isShown()) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            String string = install_appointment_time.getText().toString().trim();
                            btn_yuyue.setSelected(true);
                            btn_exit.setSelected(false);
                            btn_sure.setSelected(false);
                            map.put("vcPerformType", 2);
                            // An empty time stops with a toast and keeps the popup open.
                            if (StringUtil.isEmpty(string)) {
                                ToastUtil.showLong(UIUtils.getContext(), "\u65f6\u95f4\u4e0d\u80fd\u7a7a");
                            } else {
                                map.put("dtAppointmentTime", string);
                                // Same flag-to-switch mapping as the immediate button, but the
                                // function string is left unchanged.
                                if ("1".equals(str2)) {
                                    map.put("cSwitch", 0);
                                } else
                                if ("0".equals(str2)) {
                                    map.put("cSwitch", 1);
                                }

                                business.setParameters(map);
                                business.doBusiness();
                                pop.dismiss();
                                FixedCustomizedRingingTone.operation = true;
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
                        // Perform type 1 with the same mapping; the appointment time and the
                        // line's function string are not touched.
                        map.put("vcPerformType", 1);
                        if ("1".equals(str2)) {
                            map.put("cSwitch", 0);
                        } else
                        if ("0".equals(str2)) {
                            map.put("cSwitch", 1);
                        }

                        business.setParameters(map);
                        business.doBusiness();
                        pop.dismiss();
                        FixedCustomizedRingingTone.operation = true;
                    }
                });

            }
        });

    }

}

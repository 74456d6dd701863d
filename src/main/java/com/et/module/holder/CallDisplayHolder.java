/*
 * Binds a FixedLine row to a list item and turns a row click into a request that switches 来电显示 on
 * or off. The on/off flag is the first character of vcFreshFunc: "1" selects on_button and offers
 * 取消来电, and "0" offers 开通来电. After the same three memo checks used for broadband, a click opens a
 * broad_pop popup and builds a map with vcProductType 固话 and vcBusinessType 6. It then wires three
 * buttons that differ only in vcPerformType and in sending an appointment time. cSwitch is always
 * the inverse of the current flag, and each button ends by closing the popup and setting
 * CallerIDdisplay.operation.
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
import com.et.module.fragment.businessProcessing.CallerIDdisplay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 固定电话的来电显示holder
 */
public class CallDisplayHolder extends BaseHolder<FixedLine> {
    /**
     * 确定按钮
     */
    Button btn_sure;
    /**
     * 退出按钮
     */
    Button btn_exit;
    /**
     * 预约按钮
     */
    Button btn_yuyue;
    /**
     * 时间显示的文体
     */
    TextView install_appointment_time;
    String state;
    /**
     * 用来存储所有的数据，发到平台
     */
    Map map;
    DateUtil date;
    /**
     * First character of vcFreshFunc; it decides both the on_button state and which cSwitch value
     * the buttons send.
     */
    String str2;
    /**
     * Full vcFreshFunc string, kept so the exit handler can rebuild it with only the first
     * character changed.
     */
    String strs;
    /**
     * Root item view saved by initView; DateUtil is constructed with it and shows its picker
     * there.
     */
    View MyView;
    protected BusinessInterface business;
    PopupWindow pop;
    /**
     * 预约是出现的表格
     */
    RelativeLayout layout;
    private TextView tv_text;
    private ImageButton on_button;

    public CallDisplayHolder(View view) {
        super(view);
    }

    final void setSelectFalse() {
        btn_exit.setSelected(false);
        btn_yuyue.setSelected(false);
        btn_sure.setSelected(false);

    }

    @Override
    public void initView(View view) {
        MyView = view;
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        on_button = (ImageButton) view.findViewById(R.id.on_button);
    }

    @Override
    public void setData(final FixedLine line) {
        super.setData(line);
        tv_text.setText(line.getVcCodeNo());
        strs = line.getVcFreshFunc();
        // getVcFreshFunc must be non-null and non-empty, or substring throws. For example, "101"
        // gives str2 "1" and state 取消来电.
        str2 = strs.substring(0, 1);
        if ("1".equals(str2)) {
            on_button.setSelected(true);//正在打开状态
            state = "取消来电";
        }
        if ("0".equals(str2)) {
            on_button.setSelected(false);
            state = "开通来电";
        }
        // Uses the holder's view field from BaseHolder. The listener captures line, so each bind
        // replaces it with one acting on the newest FixedLine.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Memo checks run in order, and the first matching keyword decides the toast; no
                // popup is built in those cases.
                if (line.getVcStatusMemo().contains("停")) {
                    ToastUtil.showShort(context, "您已欠费或停机,不能办理业务");
                } else if (line.getVcStatusMemo().contains("托收")) {
                    ToastUtil.showShort(context, "您是托收用户,不能办理业务");
                } else if (line.getVcStatusMemo().contains("办公")) {
                    ToastUtil.showShort(context, "您是办公用户,不能办理业务");
                } else {
                    // Built anew on each permitted click; focusable, with a ColorDrawable
                    // background, and placed with Gravity.CENTER_VERTICAL over the clicked row's
                    // window.
                    pop = new PopupWindow(UIUtils.getContext());
                    View view1 = UIUtils.inflate(R.layout.broad_pop);
                    pop.setContentView(view1);
                    pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0xb0000000);
                    pop.setBackgroundDrawable(dw);
                    pop.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
                    btn_exit = (Button) view1.findViewById(R.id.btn_exit);
                    btn_yuyue = (Button) view1.findViewById(R.id.btn_yuyue);
                    btn_sure = (Button) view1.findViewById(R.id.btn_sure);
                    TextView textView = (TextView) view1.findViewById(R.id.text);
                    // handle_tip is formatted with vcCodeNo and then state is appended, so the
                    // prompt ends in 取消来电 or 开通来电.
                    textView.setText(String.format(UIUtils.getString(R.string.handle_tip), line.getVcCodeNo()) + state);
                    //预约时间显示栏
                    layout = (RelativeLayout) view1.findViewById(R.id.layout_view);
                    //弹出日期的
                    install_appointment_time = (TextView) view1.findViewById(R.id.install_appointment_time);
                    //默认显示当前日期
                    install_appointment_time.setText(TimeUtils.getNianyueri(System.currentTimeMillis()));
                    install_appointment_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker is created lazily and reused; its completion listener
                            // writes into the time field of the latest popup.
                            if (date != null) {
                                date.showPop(MyView);
                            } else {
                                date = new DateUtil(MyView);
                                date.setDay(true);
                                date.getComplete().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!StringUtil.isEmpty(date.getBirthday())) {
                                            //把系统的时间格式转为和选择的日期一样的形式，方便比较大小
                                            String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                            // Both strings are yyyy-MM-dd, so string order equals
                                            // date order. Today compares as 0 and is refused,
                                            // which leaves only future days accepted.
                                            if (date.getBirthday().compareTo(time) > 0) {
                                                install_appointment_time.setText(date.getBirthday());
                                            } else {
                                                ToastUtil.showShort(UIUtils.getContext(), "操作时间必须大于当前时间");
                                            }

                                        }
                                        // The picker closes in every case; an empty pick leaves
                                        // the field text unchanged.
                                        date.getPopup().dismiss();
                                    }
                                });
                            }
                        }
                    });
                    // Resets selection state on the buttons just found in the new popup.
                    setSelectFalse();
                    LoginBean userInfo = UserAccountManger.getUserInfo();
                    map = new HashMap();
                    map.put("Order", "biz");
                    map.put("vcCodeNo", line.getVcCodeNo());//业务号码
                    map.put("vcLoginName", userInfo.getVcLoginName());//帐户名
                    map.put("vcLoginTicket", userInfo.getVcLoginTicket());//登录凭证
                    map.put("vcProductType", "固话");//产品类型
                    // vcBusinessType is fixed at 6 here for all three buttons; only vcPerformType,
                    // cSwitch and the optional time differ between them.
                    map.put("vcBusinessType", 6);//业务类型
                    business = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);

                    btn_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btn_exit.setSelected(true);
                            btn_yuyue.setSelected(false);
                            btn_sure.setSelected(false);
                            // Immediate path with vcPerformType 0: a flag of "1" sends cSwitch 0,
                            // and "0" sends cSwitch 1.
                            map.put("vcPerformType", 0);//执行方式
                            if ("1".equals(str2)) {
                                map.put("cSwitch", 0);
                                // Rewrites vcFreshFunc with its first character flipped and the
                                // rest kept, so "101" becomes "001". This happens before the
                                // request is sent.
                                line.setVcFreshFunc("0" + strs.substring(1, strs.length()));
                            } else if ("0".equals(str2)) {
                                map.put("cSwitch", 1);
                                line.setVcFreshFunc("1" + strs.substring(1, strs.length()));
                            }
                            business.setParameters(map);
                            business.doBusiness();
                            pop.dismiss();
                            CallerIDdisplay.operation = true;
                        }
                    });
                    btn_yuyue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first click while layout_view is hidden only reveals it, and the
                            // next click submits. An empty time shows a long toast and keeps the
                            // popup open.
                            if (!layout.isShown()) {//点击弹出选择时间的表单
                                layout.setVisibility(View.VISIBLE);
                            } else {
                                String strDate = install_appointment_time.getText().toString().trim();
                                btn_yuyue.setSelected(true);
                                btn_exit.setSelected(false);
                                btn_sure.setSelected(false);
                                map.put("vcPerformType", 2);//执行方式
                                if (StringUtil.isEmpty(strDate)) {
                                    ToastUtil.showLong(UIUtils.getContext(), "时间不能空");
                                } else {
                                    // Sends the time field as displayed: the getNianyueri default
                                    // or a date the picker accepted.
                                    map.put("dtAppointmentTime", strDate);//预约执行时间
                                    if ("1".equals(str2)) {//取消来电
                                        map.put("cSwitch", 0);

                                    } else if ("0".equals(str2)) {
                                        map.put("cSwitch", 1);

                                    }
                                    business.setParameters(map);
                                    business.doBusiness();
                                    pop.dismiss();
                                    CallerIDdisplay.operation = true;
                                }
                            }
                        }
                    });
                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btn_sure.setSelected(true);
                            btn_yuyue.setSelected(false);
                            btn_exit.setSelected(false);
                            // vcPerformType 1 with the same flag-to-cSwitch mapping. vcFreshFunc
                            // is left unchanged on this path, as it is for the btn_yuyue path.
                            map.put("vcPerformType", 1);
                            if ("1".equals(str2)) {
                                map.put("cSwitch", 0);
                            } else if ("0".equals(str2)) {
                                map.put("cSwitch", 1);
                            }
                            business.setParameters(map);
                            business.doBusiness();
                            pop.dismiss();
                            CallerIDdisplay.operation = true;
                        }
                    });
                }
            }
        });
    }
}

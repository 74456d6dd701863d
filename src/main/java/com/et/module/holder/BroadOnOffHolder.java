/*
 * Binds a BroadBean row to a list item and turns a click on the row into a request for the 开机/停机
 * business. The item shows vcCodeNo, and on_button is selected when vcStatus is "1". setData
 * relies on initView having already stored tv_text, on_button and myView. A row click first checks
 * getVcStatusMemo against three blocking keywords and shows a toast if one matches. Otherwise it
 * opens a broad_pop popup, fills a shared map with login and number fields, and wires three
 * buttons. Each button adds vcPerformType, vcBusinessType and cSwitch, passes the map to a
 * BusinessProcessingBusiness instance and closes the popup.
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
import com.et.beans.BroadBean;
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

/**
 * 宽带的开机/关机的holder
 */
public class BroadOnOffHolder extends BaseHolder<BroadBean> {
    /**
     * 退出按钮
     */
    Button btn_exit;
    /**
     * 预约
     */
    Button btn_yuyue;
    /**
     * 确定按钮
     */
    Button btn_sure;
    /**
     * 预约时间框
     */
    TextView install_appointment_time;
    /**
     * Built anew on every permitted row click, and the button handlers dismiss whichever popup is
     * current.
     */
    PopupWindow pop;
    RelativeLayout layout;
    /**
     * Raw map rebuilt for each popup and shared by the three button handlers, each of which puts
     * its own keys on top of the common login and number entries.
     */
    Map map;
    protected BusinessInterface business;
    /**
     * Created on the first click of the time field and reused afterwards, so its completion
     * listener is registered only once. That listener writes into the install_appointment_time
     * field, which holds the view from the latest popup.
     */
    DateUtil date;
    /**
     * 状态
     */
    String strStatus;
    /**
     * Text appended to the popup prompt. It keeps its previous value (or null) when vcStatus is
     * neither "1" nor "0".
     */
    String state;
    /**
     * 插销的背景图片
     */
    private ImageButton on_button;
    private TextView tv_text;

    /**
     * Root item view saved by initView; setData attaches the row click listener to it, and
     * DateUtil is constructed with it.
     */
    View myView;

    public BroadOnOffHolder(View view) {
        super(view);
    }

    /**
     * Clears the selected state of all three popup buttons; setData calls it only after looking
     * the buttons up from the new popup content.
     */
    final void setSelectFalse() {
        btn_exit.setSelected(false);
        btn_yuyue.setSelected(false);
        btn_sure.setSelected(false);

    }

    @Override
    public void initView(View myView) {
        this.myView = myView;
        tv_text = (TextView) myView.findViewById(R.id.tv_text);
        on_button = (ImageButton) myView.findViewById(R.id.on_button);

    }


    @Override
    public void setData(final BroadBean bean) {
        super.setData(bean);
        tv_text.setText(bean.getVcCodeNo());
        strStatus = bean.getVcStatus();
        // vcStatus "1" selects on_button and offers 停机, while "0" deselects it and offers 开机; any
        // other value leaves on_button and state untouched.
        if ("1".equals(strStatus)) {
            on_button.setSelected(true);//开机状态就选中插销
            state = "停机";
        }
        if ("0".equals(strStatus)) {
            on_button.setSelected(false);//停机状态不选中插销
            state = "开机";
        }
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, so a memo containing 停 is reported before the 托收 and 办公
                // checks. A null memo would make contains throw a NullPointerException.
                if (bean.getVcStatusMemo().contains("停")) {
                    ToastUtil.showShort(context, "您已欠费或停机,不能办理业务");
                } else if (bean.getVcStatusMemo().contains("托收")) {
                    ToastUtil.showShort(context, "您是托收用户,不能办理业务");
                } else if (bean.getVcStatusMemo().contains("办公")) {
                    ToastUtil.showShort(context, "您是办公用户,不能办理业务");
                } else {
                    // Focusable, so the popup takes input while shown; it is placed with
                    // Gravity.CENTER_VERTICAL over the window of the clicked row.
                    pop = new PopupWindow(UIUtils.getContext());
                    View view1 = UIUtils.inflate(R.layout.broad_pop);
                    pop.setContentView(view1);
                    pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0xb0000000);
                    pop.setBackgroundDrawable(dw);
                    pop.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
                    layout = (RelativeLayout) view1.findViewById(R.id.layout_view);
                    install_appointment_time = (TextView) view1.findViewById(R.id.install_appointment_time);
                    // Defaults the time field to the current time as formatted by
                    // TimeUtils.getNianyueri.
                    install_appointment_time.setText(TimeUtils.getNianyueri(System.currentTimeMillis()));
                    TextView textView = (TextView) view1.findViewById(R.id.text);
                    // handle_tip is formatted with vcCodeNo and then state is appended. For a bean
                    // with vcStatus "1", the prompt ends in 停机.
                    textView.setText(String.format(UIUtils.getString(R.string.handle_tip), bean.getVcCodeNo()) + state);
                    install_appointment_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (date != null) {
                                date.showPop(myView);
                            } else {
                                date = new DateUtil(myView);
                                date.setDay(true);
                                date.getComplete().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!StringUtil.isEmpty(date.getBirthday())) {
                                            //把系统的时间格式转为和选择的日期一样的形式，方便比较大小
                                            String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                            // String compareTo matches date order only because
                                            // both sides are yyyy-MM-dd. Picking today gives 0 and
                                            // is rejected, so only a later day replaces the field
                                            // text.
                                            if (date.getBirthday().compareTo(time) > 0) {
                                                install_appointment_time.setText(date.getBirthday());
                                            } else {
                                                ToastUtil.showShort(UIUtils.getContext(), "操作时间必须大于当前时间");
                                            }

                                        }
                                        // The picker closes whether or not a date was accepted; an
                                        // empty pick leaves the field text unchanged.
                                        date.getPopup().dismiss();
                                    }
                                });
                            }
                        }
                    });
                    btn_exit = (Button) view1.findViewById(R.id.btn_exit);
                    btn_yuyue = (Button) view1.findViewById(R.id.btn_yuyue);
                    btn_sure = (Button) view1.findViewById(R.id.btn_sure);
                    // Resets selection for the newly found buttons before any of them is pressed.
                    setSelectFalse();
                    LoginBean userInfo = UserAccountManger.getUserInfo();
                    map = new HashMap();
                    map.put("Order", "biz");
                    map.put("vcLoginName", userInfo.getVcLoginName());//帐户名
                    map.put("vcLoginTicket", userInfo.getVcLoginTicket());//登录凭证
                    map.put("vcProductType", "宽带");//产品类型
                    map.put("vcCodeNo", bean.getVcCodeNo());
                    // The business object is fetched here, so it exists before any button handler
                    // calls setParameters and doBusiness.
                    business = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);

                    btn_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btn_exit.setSelected(true);
                            btn_yuyue.setSelected(false);
                            btn_sure.setSelected(false);
                            // Immediate path: vcPerformType 0. The direction comes from strStatus
                            // as captured at bind time: "1" sends vcBusinessType 4 with cSwitch 0,
                            // and "0" sends 3 with cSwitch 1. The bean's vcStatus is flipped
                            // before the request, so a later bind of the same bean shows the new
                            // state.
                            map.put("vcPerformType", 0);//执行方式
                            if ("1".equals(strStatus)) {
                                map.put("vcBusinessType", 4);//业务类型
                                map.put("cSwitch", 0);
                                bean.setVcStatus("0");
                            } else if ("0".equals(strStatus)) {
                                map.put("vcBusinessType", 3);//业务类型
                                map.put("cSwitch", 1);
                                bean.setVcStatus("1");
                            }
                            // The static flag on OnAndOffFragment is set just before the request
                            // is sent.
                            OnAndOffFragment.operation = true;
                            business.setParameters(map);
                            business.doBusiness();
                            pop.dismiss();
                        }
                    });
                    btn_yuyue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first click while layout_view is hidden only reveals it. A click
                            // while it is shown reads the time field and submits. An empty time
                            // shows a toast and keeps the popup open.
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
                                    // Sends the field text as displayed: either the getNianyueri
                                    // default or a date accepted by the picker.
                                    map.put("dtAppointmentTime", strDate);//预约执行时间
                                    // Uses the same status-to-vcBusinessType/cSwitch mapping as
                                    // the other buttons; on this path the bean's vcStatus is left
                                    // as it is.
                                    if ("1".equals(strStatus)) {
                                        map.put("vcBusinessType", 4);//业务类型
                                        map.put("cSwitch", 0);
                                    } else if ("0".equals(strStatus)) {
                                        map.put("vcBusinessType", 3);//业务类型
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
                        public void onClick(View view) {
                            btn_sure.setSelected(true);
                            btn_yuyue.setSelected(false);
                            btn_exit.setSelected(false);
                            // vcPerformType 1 with the same mapping from strStatus; the bean's
                            // vcStatus is not changed here.
                            map.put("vcPerformType", 1);
                            if ("1".equals(strStatus)) {
                                map.put("vcBusinessType", 4);
                                map.put("cSwitch", 0);

                            } else if ("0".equals(strStatus)) {
                                map.put("vcBusinessType", 3);
                                map.put("cSwitch", 1);

                            }
                            OnAndOffFragment.operation = true;
                            business.setParameters(map);
                            business.doBusiness();
                            pop.dismiss();
                        }
                    });
                }
            }
        });
    }
}

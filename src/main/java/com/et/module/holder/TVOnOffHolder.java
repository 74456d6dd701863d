/*
 * Binds one TV account row and, on tap, opens a popup where the user stops or starts that
 * account's service. setData shows the code number, sets the toggle from the status and registers
 * a row click handler. The handler refuses accounts whose status memo marks them as stopped,
 * collection or office users. Otherwise it builds the popup and a request map of login and account
 * fields. Each popup button adds its own perform type plus the status-derived business type and
 * switch, then sends the map and closes the popup.
 */
package com.et.module.holder;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.beans.LoginBean;
import com.et.beans.TVBean;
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

public class TVOnOffHolder extends BaseHolder<TVBean> {

	private TextView tv_text;
	private ImageButton on_button;

	public TVOnOffHolder(View view) {
		super(view);
	}

	@Override
	public void initView(View view) {
		// Kept so setData can attach the click handler to the whole row and so the date picker can
		// anchor to it.
		myView = view;
		tv_text = (TextView) view.findViewById(R.id.tv_text);
		on_button = (ImageButton) view.findViewById(R.id.on_button);
	}
	/**
	 * The handlers read this field rather than the bean, so they use the status from the latest
	 * setData call on this holder.
	 */
	String strStatus;
	@Override
	public void setData(final TVBean bean) {
		super.setData(bean);
		tv_text.setText(bean.getVcCodeNo());

		strStatus = bean.getVcStatus();
		// Status "1" selects the toggle and names the action 停机 (stop); "0" clears it and names it
		// 开机 (start). Any other value leaves the toggle and state as a previous binding left them.
		if ("1".equals(strStatus)) {
			on_button.setSelected(true);
			state = "停机";
		}
		if ("0".equals(strStatus)) {
			on_button.setSelected(false);
			state = "开机";
		}
		myView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 检测用户状态
				if (bean.getVcStatusMemo().contains("停")) {
					ToastUtil.showShort(context, "您已欠费或停机,不能办理业务");
				} else if (bean.getVcStatusMemo().contains("托收")) {
					ToastUtil.showShort(context, "您是托收用户,不能办理业务");
				} else if (bean.getVcStatusMemo().contains("办公")) {
					ToastUtil.showShort(context, "您是办公用户,不能办理业务");
				} else {
					// A new popup, request map and business object are made on each click and
					// stored in fields, replacing those of any earlier popup.
					pop = new PopupWindow(UIUtils.getContext());
					View view = UIUtils.inflate(R.layout.popup_onoff);
					pop.setContentView(view);
					pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					pop.setFocusable(true);
					// 实例化一个ColorDrawable颜色为半透明
					ColorDrawable dw = new ColorDrawable(0xb0000000);
					pop.setBackgroundDrawable(dw);
					pop.showAtLocation(arg0, Gravity.CENTER_VERTICAL, 0, 0);

					// 选择时间
					layout = (RelativeLayout) view.findViewById(R.id.layout);
					install_appointment_time = (TextView) view
							.findViewById(R.id.install_appointment_time);
					install_appointment_time.setText(TimeUtils
							.getNianyueri(System.currentTimeMillis()));
					((TextView) view.findViewById(R.id.tv_msg)).setText(String
							.format(UIUtils.getString(R.string.onpff_name),
									bean.getVcCodeNo())
							+ state);

					install_appointment_time
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The picker is built on the first tap and reused, so its
									// complete handler is registered only once.
									if (date != null) {
										date.showPop(myView);
									} else {
										date = new DateUtil(myView);
										date.setDay(true);
										date.getComplete().setOnClickListener(
												new OnClickListener() {

													@Override
													public void onClick(
															View v) {
														if (!StringUtil.isEmpty(date.getBirthday())) {
															SimpleDateFormat formater = new SimpleDateFormat(
																"yyyy-MM-dd");
															String time=formater.format(new Date());
															// Both strings are compared as text, which orders
															// zero-padded yyyy-MM-dd values like dates; a result
															// of 0 (today) is refused, so only a later day is
															// accepted.
															if(date.getBirthday().compareTo(time)>0){
																install_appointment_time.setText(date.getBirthday());
															}else{
																ToastUtil.showShort(UIUtils.getContext(), "操作时间必须大于当前时间");
															}
														}
														date.getPopup().dismiss();
													}
												});
									}
								}

							});

					// 退出
					btn_exit = (Button) view.findViewById(R.id.btn_exit);

					// 预约
					btn_yuyue = (Button) view.findViewById(R.id.btn_yuyue);

					// 确定
					btn_sure = (Button) view.findViewById(R.id.btn_sure);
					setSelectFalse();
					LoginBean login = UserAccountManger.getUserInfo();
					map = new HashMap<String, Object>();
					map.put("Order", "biz");
					map.put("vcLoginName", login.getVcLoginName());
					map.put("vcLoginTicket", login.getVcLoginTicket());
					map.put("vcProductType", "电视");
					map.put("vcCodeNo", bean.getVcCodeNo());
					business = BusinessFactory.getInstance()
							.getBusinessInstance(BusinessProcessingBusiness.class);

					// 以下为选择停机或开机的交互
					btn_exit.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							btn_exit.setSelected(true);
							btn_yuyue.setSelected(false);
							btn_sure.setSelected(false);
							// Example: with status "1" this sends business type 4 and switch 0 and
							// sets the bean to "0", so the next binding shows the opposite action;
							// only this button changes the bean.
							map.put("vcPerformType", 0);
							if ("1".equals(strStatus)) {
								map.put("vcBusinessType", 4);
								map.put("cSwitch", 0);
								bean.setVcStatus("0");
							} else if ("0".equals(strStatus)) {
								map.put("vcBusinessType", 3);
								map.put("cSwitch", 1);
								bean.setVcStatus("1");
							}
							OnAndOffFragment.operation = true;
							business.setParameters(map);
							business.doBusiness();
							pop.dismiss();
						}
					});
					btn_yuyue.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The first tap only reveals the time row; a tap while it is shown
							// submits the appointment.
							if (!layout.isShown()) {
								layout.setVisibility(View.VISIBLE);
							} else {
								String time = install_appointment_time.getText().toString().trim();
								btn_yuyue.setSelected(true);
								btn_exit.setSelected(false);
								btn_sure.setSelected(false);
								map.put("vcPerformType", 2);
								// An empty time keeps the popup open, though perform type 2 and
								// the button selection are already set.
								if (StringUtil.isEmpty(time)) {
									ToastUtil.showLong(UIUtils.getContext(), "时间不能空");
								} else {
									map.put("dtAppointmentTime", time);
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
							}
						}
					});
					
					btn_sure.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							btn_sure.setSelected(true);
							btn_yuyue.setSelected(false);
							btn_exit.setSelected(false);
							// This sends the same business type and switch as the other buttons,
							// with perform type 1, and leaves the bean status unchanged.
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

	/**
	 * Must run after the three button fields are looked up in the popup view.
	 */
	final void setSelectFalse(){
		btn_exit.setSelected(false);
		btn_yuyue.setSelected(false);
		btn_sure.setSelected(false);
	}
	
	// 弹出框
	DateUtil date;
	PopupWindow pop;
	Map map;
	RelativeLayout layout;
	View myView;
	String state;
	protected BusinessInterface business;

	TextView install_appointment_time;

	Button btn_exit, btn_yuyue,btn_sure;;
}

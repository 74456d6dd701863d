/*
 * Lets the logged-in user change nickname, sex and postal address and send the change to the
 * server. createView binds the three input fields, and initData sets up the title bar with back
 * and save actions and shows the current values from loginBean as hints. Save checks the input and
 * passes an "mpi" parameter map to a CodeBusiness instance. onEventMainThread takes an EtResponse
 * and, on code 1, copies the fields into loginBean and SPTool, updates the menu's user name and
 * leaves. Leaving, by the title's back image or by onCodeBack, starts the fragment whose class
 * MainActivity holds as its TAG and then removes this fragment.
 */
package com.et.module.fragment.userinfo;

import android.view.View;
import android.widget.EditText;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.activity.MainActivity.OnCodeBack;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

import java.util.HashMap;
import java.util.Map;

public class UpdataFragment extends BaseFragment implements View.OnClickListener, OnCodeBack {

	private EditText et_vcUserName;
	private EditText et_sex;
	private EditText et_address;

	@Override
	protected void initListener() {
		// Registers this fragment as MainActivity's code-back callback, so that path reaches
		// onCodeBack below, the same as the title's back image.
		MainActivity.getActivity().setCodeBack(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_title_left_img:
			this.onCodeBack();
			break;
		case R.id.bar_title_right_tv:// 保存修改资料
			// Nickname and sex must not be empty. Address is not checked; when left empty the
			// current address is sent instead.
			if(StringUtil.isEmpty(et_vcUserName.getText().toString())){
				// The toast only warns. Nothing is sent, and the screen stays open for another
				// try.
				ToastUtil.showShort(MainActivity.getActivity(), "昵称不能为空");
			}else if (StringUtil.isEmpty(et_sex.getText().toString())) {
				ToastUtil.showShort(MainActivity.getActivity(), "性别不能为空");
			}else{
				//参数列表
				Map<String, String> map = new HashMap<>();
				// Identity and ticket come from loginBean and the edited values from the fields.
				// The "Order" value selects the request type.
				map.put("Order", "mpi");
				map.put("vcLoginName", loginBean.getVcLoginName());
				map.put("cClientType", "1");
				map.put("vcLoginTicket", loginBean.getVcLoginTicket());
				map.put("vcCustNo", loginBean.getVcCustNo());
				map.put("vcUserName", et_vcUserName.getText().toString());
				map.put("vcSex", et_sex.getText().toString());
				// Example: with the address field left empty and a stored address of "X", vcAddr
				// is sent as "X".
				map.put("vcAddr", StringUtil.isEmpty(et_address.getText().toString())
						? loginBean.getVcPostAddr() : et_address.getText().toString());
				// A fresh business instance is taken for each save, and the map goes in through
				// setParameters before doBusiness runs.
				businessInterface = BusinessFactory.getInstance().getBusinessInstance(
						CodeBusiness.class);
				businessInterface.setParameters(map);
				businessInterface.doBusiness();
			}
			
			break;
		}
	}

	@Override
	public void onCodeBack() {
		// Starts the target fragment before removing this one. The target is whatever class
		// MainActivity's TAG holds at that moment.
		FragmentFactory.startFragment(MainActivity.getTAG());
		FragmentFactory.removeFragment(this.getClass());
	}
	
	@Override
	public void onEventMainThread(EtResponse response){
		// Only code 1 counts as success; any other code leaves the stored data unchanged and the
		// screen open. The fields are read again here, so the stored values are the fields'
		// contents when the response arrives; an empty address keeps the stored one.
		if(response.getCode() == 1){
			// Nickname and sex are known to be non-empty here only if the fields are unchanged
			// since save passed its check.
			loginBean.setVcUserName(et_vcUserName.getText().toString());
			loginBean.setVcSex(et_sex.getText().toString());
			if (!StringUtil.isEmpty(et_address.getText().toString())) {
				loginBean.setVcPostAddr(et_address.getText().toString());
				SPTool.saveString("vcPostAddr", et_address.getText().toString());
			}
			SPTool.saveString("vcUserName", et_vcUserName.getText().toString());
			SPTool.saveString("vcSex", et_sex.getText().toString());
			// The side menu's name is updated at once, so it does not have to wait for the next
			// load of loginBean.
			MainActivity.getMenuView().setUserName(et_vcUserName.getText().toString());
			ToastUtil.showShort(MainActivity.getActivity(), "修改成功");
			this.onCodeBack();
		}
	}

	@Override
	protected void initData() {
		TitleManageUitl titleManageUitl = new TitleManageUitl(
				MainActivity.getActivity(), 0);
		titleManageUitl.setMainTitleText("修改资料");
		titleManageUitl.setLeftImage(R.drawable.backbtn);
		titleManageUitl.isShowLeftImage(View.VISIBLE);
		titleManageUitl.setRightText("保存");
		titleManageUitl.isShowRightText(View.VISIBLE);
		titleManageUitl.initTitleClickListener(this);
		setActionBarVisible(false);
		MainActivity.getActivity().setMenuMode(false);
		// The current values are only hints, so the fields start empty. Save rejects an empty
		// nickname or sex, so the user must type both even when they stay the same.
		et_vcUserName.setHint(loginBean.getVcUserName());
		et_sex.setHint(loginBean.getVcSex());
		et_address.setHint(loginBean.getVcPostAddr());
	}
	
	@Override
	protected void createView() {
		// The three fields bound here are read by initData, onClick and onEventMainThread.
		rootView = UIUtils.inflate(R.layout.fragment_userinfo_update_layout);
		et_vcUserName = (EditText) rootView.findViewById(R.id.et_vcUserName);
		et_sex = (EditText) rootView.findViewById(R.id.et_sex);
		et_address = (EditText) rootView.findViewById(R.id.et_address);
	}

	@Override
	protected void initViews() {

	}
}

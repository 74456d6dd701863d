/*
 * Resets a login password in two steps on one screen. First the user requests an SMS code for a
 * phone number and submits the phone and code for checking. Then the user enters the new password
 * twice and submits it. Each request goes through a CodeBusiness instance built by
 * BusinessFactory, and each reply arrives in onEventMainThread, which picks the next step from the
 * isCode, isValidation and isRet flags without reading the response. The phone number kept from
 * the check step becomes the login name of the password request, so that step must come first.
 */
package com.et.module.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.et.activity.MainActivity;
import com.et.activity.MainActivity.OnCodeBack;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.MD5;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeCount;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.constants.Constants;
import com.et.module.fragment.FragmentFactory;

import java.util.HashMap;
import java.util.Map;

public class RetPwdFragment extends  BaseFragment implements View.OnClickListener{

	private Button bt_vf_code;
	private EditText et_iphone;
	private EditText et_vf_code;
	private View iphone_layout;
	private View layout_password;
	private View pwd_layout;
	private View pwd_layout_two;
	private EditText et_pwd;
	private EditText et_pwd_two;
	/**
	 * Phone number captured when the code is checked; it is sent again as vcLoginName with the new
	 * password.
	 */
	private String iphone;

	/**
	 * False while the phone and code section is shown. It turns true once the password rows
	 * appear; after that, tv_below submits the new password and the next reply finishes the flow.
	 */
	private boolean isRet = false;
	/**
	 * While true, the next reply is taken as the answer to the code request and skipped; it starts
	 * true, so the first reply of any kind is skipped.
	 */
	private boolean isCode = true;
	private boolean isValidation = true;
	private String codeId;
	private String pwd;
	private String pwdTwo;
	private Map map;
	private TimeCount time;

	@Override
	protected void createView() {
		rootView = UIUtils.inflate(R.layout.fragment_iphone_check_ret);
		bt_vf_code = (Button) rootView.findViewById(R.id.bt_verification_code);
		et_iphone = (EditText) rootView.findViewById(R.id.et_iphone);
		et_vf_code=(EditText) rootView.findViewById(R.id.et_identify);
		et_pwd= (EditText) rootView.findViewById(R.id.et_pwd);
		et_pwd_two=(EditText) rootView.findViewById(R.id.et_pwd_two);
		iphone_layout=rootView.findViewById(R.id.iphone_layout);
		layout_password=rootView.findViewById(R.id.layout_password);
		pwd_layout=rootView.findViewById(R.id.pwd_layout);
		pwd_layout_two=rootView.findViewById(R.id.pwd_layout_two);
	}
	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		TitleManageUitl obj = new TitleManageUitl(getActivity(), View.VISIBLE);
		obj.isShowLeftImage(View.VISIBLE);
		obj.setLeftImage(R.mipmap.icon_back);
		obj.setMainTitleText(R.string.ret_pwd);
		obj.isShowTitle(View.VISIBLE);
		obj.initTitleClickListener(this);
	}


	@Override
	protected void initListener() {
		bt_vf_code.setOnClickListener(this);
		rootView.findViewById(R.id.tv_below).setOnClickListener(this);
		  // Registers with MainActivity the back action for this screen: it opens LoginFragment or
		  // HLoginFragment by Constants.ETCOM, then clears fragments.
		  MainActivity.getActivity().setCodeBack(new OnCodeBack() {   //实现接口回调（返回监听事件）
          @Override
          public void onCodeBack() {   // 返回监听的事件执行事件
              if (Constants.ETCOM) {
              	 FragmentFactory.startFragment(LoginFragment.class);
  			} else {
  				FragmentFactory.startFragment(HLoginFragment.class);
  			}
        	  FragmentFactory.clearFragment();
          }
      }); 
	}

	@Override
	public void onEventMainThread(EtResponse et) {
	 // The reply is not inspected. Trace: the code request sets isCode and its reply clears it;
	 // the check reply hides the sections, shows both password rows and sets isRet; the password
	 // reply toasts success and returns to login.
	 if(isCode){
		 isCode=false;
	 }else{
		 if(isValidation){
			 codeId = "0";
			 isValidation=false;
		 }
		 // Hides all four sections first, so after the check reply only the two password rows end
		 // up visible.
		 initVisibility();
	 	if(!isRet){
	 		pwd_layout.setVisibility(View.VISIBLE);
	 		pwd_layout_two.setVisibility(View.VISIBLE);
	 		isRet=true;
	 	}else{
	 		  ToastUtil.showLong(UIUtils.getContext(), "密码修改成功");
	 		  if (Constants.ETCOM) {
	 			 FragmentFactory.startFragment(LoginFragment.class);
				} else {
					FragmentFactory.startFragment(HLoginFragment.class);
				}
	 		 FragmentFactory.clearFragment();
	 	}
	 }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_title_left_img:
			if (Constants.ETCOM) {
	        	 FragmentFactory.startFragment(LoginFragment.class);
			} else {
				FragmentFactory.startFragment(HLoginFragment.class);
			}
			FragmentFactory.clearFragment();
			break;
		case R.id.bt_verification_code:  //获取验证码
			// An invalid trimmed number stops here, before any request or countdown starts.
			if (!StringUtil.isPhoneNumber(et_iphone.getText().toString().trim())) {
				ToastUtil.showShort(UIUtils.getContext(), getString(R.string.iphone_format_error));
				return;
			}
			// Marks the coming reply as the code request's answer so onEventMainThread skips it.
			isCode=true;
			map = new HashMap();
			map.put("Order", "gvc");
			map.put("vcMobileNumb", et_iphone.getText().toString());
			// This screen sends cUsedType 1, and so does the cvc check below; SignUpFragment sends
			// 0 for registration.
			map.put("cCodeType", 0);
			map.put("cUsedType", 1);
			businessInterface = BusinessFactory.getInstance()
					.getBusinessInstance(CodeBusiness.class);
			businessInterface.setParameters(map);
			businessInterface.doBusiness();
			// Total 120000 with a step of 1000, i.e. 120 steps on the button.
			countDown(120000);
			break;
		case R.id.tv_below:
			isValidation =true;
		if(!isRet){
			 // Kept in the field rather than a local because the later password step sends it as
			 // the login name.
			 iphone = et_iphone.getText().toString().trim();
			if(!StringUtil.isPhoneNumber(iphone)){
				 ToastUtil.showShort(UIUtils.getContext(), getString(R.string.iphone_format_error));
				return ;
			}
			if(StringUtil.isEmpty(et_vf_code.getText().toString())){
				 ToastUtil.showShort(UIUtils.getContext(), "请输入短信验证码");
				return ;
			}
			map = new HashMap();
			map.put("Order", "cvc");
			map.put("vcMobileNumb", iphone);
			map.put("cUsedType", 1);
			map.put("vcValidateCode", et_vf_code.getText().toString());
			
		}else{
		 String pwd=et_pwd.getText().toString().trim();
		 String pwdTwo=et_pwd_two.getText().toString().trim();
		// Trimmed password must pass StringUtil.isPassword and be 6 to 13 long inclusive: 6 or 13
		// characters pass, 5 or 14 are rejected.
		if(!StringUtil.isPassword(et_pwd.getText().toString().trim()) || et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() >13){
			ToastUtil.showShort(UIUtils.getContext(), getString(R.string.password_error));
			return;
		}
		// Both entries are trimmed before comparing, so trailing spaces alone cause no mismatch.
		if(!pwd.equals(pwdTwo)){
			ToastUtil.showShort(UIUtils.getContext(), "两次密码不一致");
			return;
		}
		map = new HashMap();  //修改密码，以手机号作为登录名
		map.put("Order", "mlp");
		map.put("vcLoginName", iphone);
		// Only the MD5 digest of the trimmed password is sent.
		map.put("vcLoginPasswd", MD5.md5(pwd));		
		}
		// Both branches share this send; map holds either the cvc or the mlp request built above.
		businessInterface = BusinessFactory.getInstance()
				.getBusinessInstance(CodeBusiness.class);
		businessInterface.setParameters(map);
		businessInterface.doBusiness();
			break;
		}
	}
	
	 /**
	  * sumTime is the total handed to TimeCount, with a step of 1000, driving bt_vf_code.
	  */
	 private void countDown(int sumTime) {
		 time = new TimeCount(sumTime, 1000, bt_vf_code);
		 time.start();
	}
	 private void initVisibility(){
		 iphone_layout.setVisibility(View.GONE);
		 layout_password.setVisibility(View.GONE);
		 pwd_layout.setVisibility(View.GONE);
		 pwd_layout_two.setVisibility(View.GONE);
	 }

	 /**
	  * Needs countDown to have run first, since time stays null until then; it stops the countdown
	  * and makes the button clickable again.
	  */
	 private void refreshCountDown() {
			time.cancel();
			bt_vf_code.setClickable(true);
			bt_vf_code.setText("重新验证");
		}
	 
}

/*
 * Registers a new account from a phone number, password, nickname and SMS code. The code request
 * goes through a CodeBusiness instance. The registration itself is posted directly with xUtils by
 * register(), whose callback parses the JSON reply and either returns to the login screen or shows
 * an error toast. isSuccess validates the fields first, and the sign-up button calls register only
 * when it returns true. onEventMainThread is empty, so replies to CodeBusiness requests trigger
 * nothing here; a popup shows the privacy agreement text on demand.
 */
package com.et.module.fragment.login;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.et.activity.MainActivity;
import com.et.activity.MainActivity.OnCodeBack;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.MD5;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeCount;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.constants.Constants;
import com.et.module.fragment.FragmentFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SignUpFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = "SignUpFragment";
	private EditText et_iphone;
	private EditText et_pwd;
	private EditText et_userName;
	private EditText et_vf_code;
	private Button bt_vf_code;
	private Map map;
	private boolean isCode = false;
	/**
	 * Sent as nCodeId with registration; it stays "0" on every shown path.
	 */
	private String codeId = "0";
	private TimeCount time;
	private View popView;
	/**
	 * Kept in a field so the OK button's listener can dismiss the popup.
	 */
	BasePopupWindow pop;

	/**
	 * sumTime is the total handed to TimeCount, with a step of 1000, driving bt_vf_code.
	 */
	private void countDown(int sumTime) {
		time = new TimeCount(sumTime, 1000, bt_vf_code);
		time.start();
	}

	/**
	 * Checks run in a fixed order and the first failure shows its toast and returns false:
	 * password (StringUtil.isPassword, trimmed length 6 to 13), nickname present, nickname
	 * accepted by StringUtil.isIntAndStr, code present, then phone format. Example: a 5 character
	 * password fails first, whatever else is entered.
	 */
	private boolean isSuccess() {
		if (StringUtil.isPassword(et_pwd.getText().toString().trim())
				&& et_pwd.getText().toString().trim().length() >= 6
				&& et_pwd.getText().toString().trim().length() <= 13) {
			String userName = et_userName.getText().toString().trim();
			if (StringUtil.isEmpty(userName)) {
				ToastUtil.showShort(UIUtils.getContext(), "请填写您的昵称");
				return false;
			}
			if (StringUtil.isIntAndStr(userName)) {
				if (StringUtil.isEmpty(et_vf_code.getText().toString().trim())) {
					ToastUtil.showShort(UIUtils.getContext(), "验证码不能为空");
					return false;
				}
				if (!StringUtil.isPhoneNumber(et_iphone.getText().toString()
						.trim())) {
					ToastUtil.showShort(UIUtils.getContext(),
							getString(R.string.iphone_format_error));
					return false;
				} else {
					return true;
				}
			} else {
				// Shown whenever StringUtil.isIntAndStr rejects the nickname.
				ToastUtil.showShort(UIUtils.getContext(), "您的昵称过长请重新修改");
				return false;
			}
		} else {
			ToastUtil.showShort(UIUtils.getContext(),
					getString(R.string.password_error));
			return false;
		}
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

	@Override
	protected void createView() {
		rootView = UIUtils.inflate(R.layout.fragment_sign_up);
		bt_vf_code = (Button) rootView.findViewById(R.id.bt_verification_code);
		et_iphone = (EditText) rootView.findViewById(R.id.et_iphone);
		et_pwd = (EditText) rootView.findViewById(R.id.et_pwd);
		et_userName = (EditText) rootView.findViewById(R.id.et_userName);
		et_vf_code = (EditText) rootView.findViewById(R.id.et_identify);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		TitleManageUitl obj = new TitleManageUitl(getActivity(), View.VISIBLE);
		obj.isShowLeftImage(View.VISIBLE);
		obj.setLeftImage(R.mipmap.icon_back);
		obj.setMainTitleText(R.string.title_sing_up);
		obj.isShowTitle(View.VISIBLE);
		obj.initTitleClickListener(this);
	}

	@Override
	protected void initListener() {
		rootView.findViewById(R.id.tv_sign_up).setOnClickListener(this);
		rootView.findViewById(R.id.tv_privacy_agreement).setOnClickListener(
				this);
		bt_vf_code.setOnClickListener(this);
		// The back action registered with MainActivity opens the login screen chosen by
		// Constants.ETCOM; unlike the title back button, it does not call clearFragment.
		MainActivity.getActivity().setCodeBack(new OnCodeBack() { // 实现接口回调（返回监听事件）
					@Override
					public void onCodeBack() { // 返回监听的事件执行事件
						if (Constants.ETCOM) {
							FragmentFactory
									.startFragment(LoginFragment.class);
						} else {
							FragmentFactory
									.startFragment(HLoginFragment.class);
						}
					}
				});

	}

	/**
	 * 使用xutil 注册
	 */
	private void register() {
		// The base URL is the stored http_url, or the built-in host when that is empty. The
		// up_verservice flag (default true) then forces the built-in host again, so the stored
		// value takes effect only when that flag is false.
		String url = SPTool.getString("http_url", "");
		if (StringUtil.isEmpty(url)) {
			url = Constants.host("http://203.0.113.10:80/");
		}
		boolean sevice = SPTool.getBoolean("up_verservice", true);

		if (sevice) {
			url = Constants.host("http://203.0.113.10:80/");
		}
		// The password goes as its MD5 digest, and cUsedType "0" matches the code requested for
		// registration.
		RequestParams params = new RequestParams(url + "userService/servlet");
		XhttpHelper.addHeader(params);
		params.addBodyParameter("Order", "reg");
		params.addBodyParameter("vcLoginName",  et_iphone.getText().toString().trim());
		params.addBodyParameter("vcLoginPasswd", MD5.md5(et_pwd.getText().toString().trim()));
		params.addBodyParameter("vcUserName",  et_userName.getText().toString().trim());
		params.addBodyParameter("nCodeId", codeId);
		params.addBodyParameter("vcValidateCode", et_vf_code
				.getText().toString().trim());
		params.addBodyParameter("cUsedType", "0");
		// Asynchronous; the field values were read above at the moment of the tap, and the
		// callbacks run later.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				L.w(TAG, "初始化数据成功;" + result);
				/*
				 * { "info": "成功" }
				 */
				try {
					JSONObject json = new JSONObject(result);
					String message = json.getString("info");
					// Only an exact info of "成功" counts as success; the fragment stack is cleared
					// before the login screen is started.
					if (message.equals("成功")) {
						L.w(TAG, "注册成功了");
						ToastUtil.showLong(getActivity(),"注册成功");
						FragmentFactory.clearFragment();
						if (Constants.ETCOM) {
							FragmentFactory
									.startFragment(LoginFragment.class);
						} else {
							FragmentFactory
									.startFragment(HLoginFragment.class);
						}
					} else {
						// This one server message is replaced by a hint to check the code; any
						// other message is shown as received.
						if (message.equals("数据格式错误")) {
							ToastUtil.showLong(getActivity(),"注册失败请检查您的验证码或者其他信息");
						} else {
							ToastUtil.showLong(getActivity(),message);
						}
					}
				
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showLong(getActivity(),"注册失败请检查您的验证码或者其他信息");
			}
			// Runs after both a parsed reply and a JSON failure; onError dismisses the dialog on
			// its own path.
			dismissWaitDialog(); //消除进度条	
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				L.e(TAG, "查看返回数据错误");
				dismissWaitDialog(); //消除进度条
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				L.e(TAG, "返回完成");
			}
		});
	}

	/**
	 * Builds the same registration fields as register() but sends them as a map through
	 * CodeBusiness, with cUsedType as the integer 0; any reply goes to the empty
	 * onEventMainThread.
	 */
	private void toReg() {
		L.w(TAG, "去注册吧");
		codeId = "0";
		map = new HashMap();
		map.put("Order", "reg");
		map.put("vcLoginName", et_iphone.getText().toString().trim());
		map.put("vcLoginPasswd", MD5.md5(et_pwd.getText().toString().trim()));
		map.put("vcUserName", et_userName.getText().toString().trim());
		map.put("nCodeId", codeId);
		map.put("vcValidateCode", et_vf_code.getText().toString().trim());
		map.put("cUsedType", 0);
		businessInterface = BusinessFactory.getInstance().getBusinessInstance(
				CodeBusiness.class);
		businessInterface.setParameters(map);
		businessInterface.doBusiness();
	}

	@Override
	public void onEventMainThread(EtResponse et) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sign_up: // 注册
			// After validation this button calls register(), the xUtils path, not toReg.
			isCode = false;
			if (isSuccess()) {
				register();
			}

			break;
		case R.id.bt_verification_code: // 获取验证码
			// An invalid trimmed number stops here, before any request or countdown starts.
			if (!StringUtil.isPhoneNumber(et_iphone.getText().toString().trim())) {
				ToastUtil.showShort(UIUtils.getContext(),
						getString(R.string.iphone_format_error));
				return;
			}
			isCode = true;
			map = new HashMap();
			map.put("Order", "gvc");
			map.put("vcMobileNumb", et_iphone.getText().toString());
			map.put("cCodeType", 0);
			map.put("cUsedType", 0); // 在注册时候使用
			businessInterface = BusinessFactory.getInstance()
					.getBusinessInstance(CodeBusiness.class);
			businessInterface.setParameters(map);
			businessInterface.doBusiness();
			// The countdown on the button starts right after the request is sent, with a total of
			// 120000.
			countDown(120000);
			break;
		case R.id.tv_privacy_agreement:

			// The text comes from StringUtil.getFromRaw and is set after the popup is shown;
			// BasePopupWindow gets the display width.
			popView = UIUtils.inflate(R.layout.public_pop_tv_button);
			TextView tv_content = (TextView) popView
					.findViewById(R.id.tv_content);
			Button bt_ok = (Button) popView.findViewById(R.id.bt_ok);
			// 提示窗口（使用自定义布局）
			pop = new BasePopupWindow(UIUtils.getContext(),
					UIUtils.getDisplayWidth());
			pop.setContentView(popView);
			pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			tv_content.setText(StringUtil.getFromRaw());

			//确定按钮关闭弹窗
			bt_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
				}
			});
			break;
		case R.id.bar_title_left_img:
			// Clears the fragment stack first, then opens the login screen chosen by
			// Constants.ETCOM.
			FragmentFactory.clearFragment();
			if (Constants.ETCOM) {
				FragmentFactory.startFragment(LoginFragment.class);
			} else {
				FragmentFactory.startFragment(HLoginFragment.class);
			}
			break;
		}

	}
}

/*
 * Binds a service account number of a chosen product type to the logged-in user. createView reads
 * GuidePic3 from StringUtil.parsingJson() into flag: true is password mode (password row shown,
 * code row hidden) and false is SMS-code mode. In password mode the bind button calls
 * bundingNumber directly. In code mode the user first requests a code: getMobileNumber looks up
 * the account's phone, starts the countdown and calls get_vf_code. Then judgevfcode checks the
 * entered code and only on success calls bundingNumber. Product-type lists and bind replies both
 * come back through onEventMainThread, and each successful bind is added to the static
 * accountInfos list.
 */
package com.et.module.fragment.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.AccountInfo;
import com.et.beans.EventNull;
import com.et.beans.LoginBean;
import com.et.beans.MoblieNumber;
import com.et.beans.ProductType;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.business.imp.ProductTypeBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeCount;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.ProductSelectHolder;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 号码绑定界面
 */
public class BindingNubFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "BindingNubFragment";
    private ServerAPIService serverAPIService;
    TextView tv_account_selected;
    private List<ProductType> productTypes;
    /**
     * Static, so it is shared by every instance and read and replaced through getAccountInfos and
     * setAccountInfos. It stays null until the first successful bind or a call to setAccountInfos.
     */
    private static List<AccountInfo> accountInfos;
    private EditText et_numb, et_pwd, et_yzm;
    private Button bt_vf_code;
    BasePopupWindow basePopupWindow;
    private SelectView selectView;
    private PercentRelativeLayout yzm_layout;
    /**
     * Countdown driving bt_vf_code, created by countDown when a code is requested; get_vf_code's
     * failure handler stops it.
     */
    private TimeCount time;
    private Map map;
    TextView tishi;
    PercentRelativeLayout pwd_layout;
    /**
     * True for password mode and false for SMS-code mode. It is set in createView before the
     * layout is inflated, and read by onClick and by the type picker.
     */
    private boolean flag;

    /**
     * 绑定账号对应的手机号
     */
    String mobile = "";

    /**
     * 获取验证码时对应的服务账号
     */
    String mobileAccount = "";

    /**
     * true while a bind request is waiting for its reply
     */
    private boolean bindPending;

    @Override
    protected void initListener() {
        tv_account_selected.setOnClickListener(this);
        bt_vf_code.setOnClickListener(this);
        rootView.findViewById(R.id.bt_binding).setOnClickListener(this);
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(MainActivity.getTAG());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(MainActivity.getTAG());
                break;
            case R.id.tv_account_selected:


                // A new popup is built on every tap, as wide as the type field and filled with the
                // current productTypes.
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_account_selected.getWidth());
                selectView = new SelectView<ProductType>(R.layout.fragment_advice, new MyListener<ProductType>() {

                    @Override
                    public void callBack(ProductType productType, int position) {
                        tv_account_selected.setText(productType.getVcTypeName());
                        // A TV account binds without a service password, so the password row and
                        // its hint are hidden. In password mode all other types show them.
                        if (StringUtil.isEqual("电视", productType.getVcTypeName())) {
                            pwd_layout.setVisibility(View.GONE);
                            tishi.setVisibility(View.GONE);
                        } else if (flag) {
                            pwd_layout.setVisibility(View.VISIBLE);
                            tishi.setVisibility(View.VISIBLE);
                        }
                        basePopupWindow.dismiss();

                    }

                    @Override
                    public void setText(String text) {

                    }

                });
                selectView.setmClass(ProductSelectHolder.class);
                selectView.setmData(productTypes);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            case R.id.bt_vf_code:

                // A code can only be requested once an account number is entered, because the
                // phone lookup in getMobileNumber is keyed on it.
                if (StringUtil.isEmpty(et_numb.getText().toString())) {
                    ToastUtil.showShort(getActivity(), "请输入服务账号");
                } else {

                    getMobileNumber();
                }


                break;
            case R.id.bt_binding:
                // Checks run in order: account number, then password only while its row is
                // visible, then code only in code mode. For example, in password mode with the TV
                // type selected, only the account number is required.
                if (StringUtil.isEmpty(et_numb.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getContext(), "请输入服务账号");
                } else if (pwd_layout.getVisibility() != View.GONE && StringUtil.isEmpty(et_pwd.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getContext(), "请输入服务密码");
                } else if (!flag && StringUtil.isEmpty(et_yzm.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getContext(), "请输入验证码");
                } else {
                    if (flag) {
                        bundingNumber();
                    } else {
                        judgevfcode();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定服务账号
     */
    final void bundingNumber() {
        map = new HashMap();
        map.put("Order", "bid");
        // Set before sending, so onEventMainThread treats the next reply without data as the
        // result of this bind.
        bindPending = true;
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        // The type sent is the name shown in the picker, which for the renamed type is 固话 rather
        // than 电话.
        map.put("vcProductType", tv_account_selected.getText().toString());
        map.put("cSwitch", 1);
        map.put("vcCodeNo", et_numb.getText().toString());
        // The password is sent only while its row is visible, so code-mode binds and TV binds omit
        // vcCustomPasswd.
        if (pwd_layout.getVisibility() != View.GONE) {
            map.put("vcCustomPasswd", et_pwd.getText().toString());
        }
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    /**
     * 验证码倒计时
     */
    final void countDown(int i) {
        // bt_vf_code is handed to the timer. getMobileNumber passes 120000, and get_vf_code's
        // failure handler cancels this same timer.
        time = new TimeCount(i, 1000, bt_vf_code);
        time.start();
    }

    /**
     * Returns the shared list of accounts bound so far, which is null until a bind succeeds or
     * setAccountInfos is called.
     */
    public static List<AccountInfo> getAccountInfos() {
        return accountInfos;
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // Both the type query and the bind reply arrive here. A non-empty data list is taken as
        // the type list, and anything else is the reply to a pending bind.
        if (null != response.getDatas() && response.getDatas().size() > 0) {
            productTypes = response.getDatas();
            // A type named 电话 (matched ignoring case) is renamed 固话 before caching, so the picker
            // and later bind requests both use 固话.
            for (ProductType list : productTypes) {
                if (list.getVcTypeName().equalsIgnoreCase("电话")) {
                    list.setVcTypeName("固话");
                }
            }
            // Caching the list lets later calls to onResume skip the type query.
            UserAccountManger.setProductTypes(productTypes);

        } else if (bindPending) {
            // Cleared first, so a further empty reply is not taken as another bind result.
            bindPending = false;
            // Code 1 means success. Any other code shows the server's message and leaves the input
            // fields as they are.
            if (response.getCode() != 1) {
                ToastUtil.showShort(UIUtils.getContext(), response.getInfo());
                return;
            }
            // The account and type are read from the views when the reply arrives, not when the
            // request was sent.
            ToastUtil.showShort(UIUtils.getContext(), "账号:" + et_numb.getText().toString() + ",绑定成功");
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setVcCodeNo(et_numb.getText().toString());
            accountInfo.setVcTypeName(tv_account_selected.getText().toString());
            if (null == accountInfos) {
                accountInfos = new ArrayList<>();
            }
            accountInfos.add(accountInfo);
            // Only the account and password fields are cleared; the code field keeps its text.
            et_numb.setText("");
            et_pwd.setText("");
        }
    }

    @Override
    public void onEventMainThread(EventNull en) {
        super.onEventMainThread(en);
        // A refused bind ends here, so no later reply is taken for it.
        bindPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Types come from the cache when present, and the server is queried only when nothing is
        // cached.
        productTypes = UserAccountManger.getProductTypes();
        if (productTypes == null) {
            /**
             *  获取类型接口
             */
            map = new HashMap();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("vcCustNo", loginBean.getVcCustNo());
            map.put("cGetType", 32);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(ProductTypeBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }

    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("号码绑定");
        titleManageUitl.setLeftImage(R.drawable.back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
    }


    /**
     * 获取绑定账号对应的手机号
     */
    private void getMobileNumber() {
        L.w(TAG, "获取绑定账号手机号");
        // This local loginBean is fetched fresh from UserAccountManger and shadows the field used
        // by the other requests.
        LoginBean loginBean = UserAccountManger.getUserInfo();
        Map<String, String> map = new HashMap<String, String>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcCodeNo", et_numb.getText().toString());
        map.put("vcProductType", tv_account_selected.getText().toString());
        map.put("cGetType", "47");
        L.w(TAG, new Gson().toJson(map));
        // Captured at request time, so mobileAccount records the account the code was actually
        // requested for, even if the field is edited before the reply.
        final String codeNo = et_numb.getText().toString();
        serverAPIService.getMobileNumer(map).enqueue(new Callback<EtResponse<MoblieNumber>>() {
            @Override
            public void onResponse(Response<EtResponse<MoblieNumber>> response, Retrofit retrofit) {
                L.w(TAG, "是否成功" + response.isSuccess());
                // An HTTP failure is only logged. A server code other than 1 shows its message.
                // Code 1 with a number that passes isPhone starts the countdown, stores mobile and
                // mobileAccount, and requests the code; any other number shows a toast and starts
                // no countdown.
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        L.w(TAG, "获取用户手机号成功");
                        L.w(TAG, "用户手机号为：" + response.body().getData().getVcMobileNumb());
                        if (StringUtil.isPhone(response.body().getData().getVcMobileNumb())) {
                            // The countdown starts before the code request returns, and
                            // get_vf_code's onFailure stops it again on a network error.
                            countDown(120000);
                            mobile = response.body().getData().getVcMobileNumb();
                            mobileAccount = codeNo;
                            get_vf_code(response.body().getData().getVcMobileNumb());
                        } else {
                            ToastUtil.showLong(getActivity(), "该账号没有对应的手机号，无法绑定");
                        }
                    } else {
                        ToastUtil.showLong(getActivity(), response.body().getInfo());
                        L.w(TAG, "获取用户手机号失败" + response.body().getInfo());
                    }
                } else {
                    L.w(TAG, "失败的原因" + response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.showLong(UIUtils.getContext(), "网络异常，请稍后重试");
            }


        });
    }

    /**
     * 获取验证码
     */
    final void get_vf_code(final String mobile) {
        L.w(TAG, "获取验证码");

        LoginBean user = UserAccountManger.getUserInfo();
        HashMap map = new HashMap();
        map.put("Order", "gvc");
        map.put("vcMobileNumb", mobile);
        map.put("cCodeType", "0");
        map.put("cUsedType", "4");
        map.put("vcProductType", tv_account_selected.getText().toString());
        map.put("cGetType", "47");


        serverAPIService.getVFCODE(map).enqueue(new Callback<EtResponse<String>>() {
            @Override
            public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        // Shows only the last four digits; for a number ending 5678 the toast
                        // names 5678.
                        String suf = mobile.substring(mobile.length() - 4);
                        ToastUtil.showLong(getActivity(), "已向您尾号" + suf + "的手机号发送验证码");
                    } else {
                        ToastUtil.showLong(getActivity(), response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // onFinish is called directly after cancel, so the timer's end-of-count handling
                // runs at once instead of after the full 120000.
                time.cancel();
                time.onFinish();
                ToastUtil.showLong(UIUtils.getContext(), "网络异常，请稍后重试");
            }
        });
    }

    /**
     * 校队短信验证码
     */
    private void judgevfcode() {
        L.w(TAG, "校队验证码");
        // The code is checked only for the account it was requested for. For example, if a code
        // was requested for account A and the field now holds B, a new code is asked for. Before
        // any request mobileAccount is empty, so this always fails and no code is checked.
        if (!StringUtil.isEqual(mobileAccount, et_numb.getText().toString())) {
            ToastUtil.showShort(UIUtils.getContext(), "请重新获取验证码");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("Order", "cvc");
        map.put("vcMobileNumb", mobile);
        map.put("nCodeId", "0");
        map.put("vcValidateCode", et_yzm.getText().toString());
        map.put("cUsedType", "4");
        // the verification code itself is kept out of the log
        Map<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("vcValidateCode");
        L.w(TAG, "查看校对验证码：" + new Gson().toJson(logMap));
        // Checking uses the same getVFCODE endpoint with Order cvc. Only a reply with code 1 goes
        // on to bundingNumber, so in code mode nothing is bound until the server accepts the code.
        serverAPIService.getVFCODE(map).enqueue(new Callback<EtResponse<String>>() {
            @Override
            public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        bundingNumber();
                    } else {
                        ToastUtil.showLong(getActivity(), "验证码有误，请重新输入");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.showLong(UIUtils.getContext(), "网络异常，请稍后重试");
            }


        });
    }


    @Override
    protected void createView() {

        // A null GuidePic3 selects password mode. The value "1" (ignoring case) selects code mode,
        // and any other value selects password mode.
        if (StringUtil.parsingJson().getGuidePic3() == null) {
            flag = true;
        } else {
            String guidePic3 = StringUtil.parsingJson().getGuidePic3();
            L.w(TAG, "xixi" + guidePic3);
            if (guidePic3.equalsIgnoreCase("1")) {
                flag = false;
            } else {
                flag = true;
            }

        }
        rootView = UIUtils.inflate(R.layout.fragment_binding_nub);
        tishi = (TextView) rootView.findViewById(R.id.tishi);
        pwd_layout = (PercentRelativeLayout) rootView.findViewById(R.id.pwd_layout);
        yzm_layout = (PercentRelativeLayout) rootView.findViewById(R.id.yzm_layout);
        tv_account_selected = (TextView) rootView.findViewById(R.id.tv_account_selected);
        // The starting rows match the mode, and the code row is shown only in code mode.
        if (flag) {
            pwd_layout.setVisibility(View.VISIBLE);
            tishi.setVisibility(View.VISIBLE);
            yzm_layout.setVisibility(View.GONE);
        } else {
            pwd_layout.setVisibility(View.GONE);
            tishi.setVisibility(View.GONE);
            yzm_layout.setVisibility(View.VISIBLE);
        }
        et_numb = (EditText) rootView.findViewById(R.id.et_numb);
        et_pwd = (EditText) rootView.findViewById(R.id.et_pwd);
        et_yzm = (EditText) rootView.findViewById(R.id.et_yzm);
        bt_vf_code = (Button) rootView.findViewById(R.id.bt_vf_code);
        // The Retrofit service is created here, so getMobileNumber, get_vf_code and judgevfcode
        // all depend on createView having run.
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);

    }

    @Override
    protected void initViews() {

    }

    /**
     * Replaces the shared list for every instance. Passing null makes the next successful bind
     * start a new list.
     */
    public static void setAccountInfos(List<AccountInfo> accountInfos) {
        BindingNubFragment.accountInfos = accountInfos;
    }
}

/*
 * Drives the login screen. On creation it fetches the company list, keeps the entry with one fixed
 * corporate name and stores its server URL and logo in SPTool; two seconds later it reports the OS
 * and app version. Tapping login validates the input, requires that stored URL, and passes a
 * hashed password to LoginBusiness. Replies come back through the two onEventMainThread handlers,
 * which share the loginBean field: the EtResponse handler stores it and routes by user type, and
 * the UserAccountInfo handler reads it. A background thread then posts a login log and saves the
 * id it returns.
 */
package com.et.module.fragment.login;

import com.et.constants.Constants;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.CompanieBean;
import com.et.beans.CompanyListBean;
import com.et.beans.LoginBean;
import com.et.beans.LoginFlagBean;
import com.et.beans.UserAccountInfo;
import com.et.common.base.BaseFragment;
import com.et.common.base.CheckUpdate;
import com.et.common.business.BusinessFactory;
import com.et.common.business.BusinessInterface;
import com.et.common.business.imp.LoginBusiness;
import com.et.common.business.imp.UpdateVersionBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.location.LocManager;
import com.et.common.util.DownloadManager;
import com.et.common.util.L;
import com.et.common.util.MD5;
import com.et.common.util.PackageUtils;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.fault.Declaration;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HLoginFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HLoginFragment";
    private EditText et_iphone, et_passwoed;
    ImageView ivLogo;

    private PopupWindow popupWindow;

    private LocManager locManager;
    private Handler handlerLoc;
    private Runnable runnable;
    private Handler handler;

    @Override
    protected void createView() {
        L.w(TAG, "initView ===== ");
        rootView = UIUtils.inflate(R.layout.layout_h_login);
        et_iphone = (EditText) rootView.findViewById(R.id.et_iphone);
        et_passwoed = (EditText) rootView.findViewById(R.id.et_passwoed);
        ivLogo = (ImageView) rootView.findViewById(R.id.ivLogo);

        // Starts the company fetch before any listener is set; toLogin refuses to send a login
        // until this fetch has stored http_url.
        initCompanyData();

        // 延迟两秒上传版本信息，检查更新
        handler = new Handler();
        // Runs once on the main looper after 2000 ms and sends UpdateVersionBusiness the OS
        // release, os "1" and the version name; a CheckUpdate reply is handled in
        // onEventMainThread(EtResponse).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The up_verservice flag is true only while doBusiness runs inside this callback
                // and is reset straight after it returns.
                SPTool.saveBoolean("up_verservice", true);
                String versionStr = PackageUtils.getVersionName(MainActivity.getActivity());
                Map<String, String> map = new HashMap<>();
                map.put("osver", Build.VERSION.RELEASE);
                map.put("os", "1");
                map.put("cltver", versionStr);
                Log.e("LoginFragment", "上传数据 " + new Gson().toJson(map));
                BusinessInterface businessInstance = BusinessFactory.getInstance().getBusinessInstance(UpdateVersionBusiness.class);
                businessInstance.setParameters(map);
                businessInstance.doBusiness();

                SPTool.saveBoolean("up_verservice", false);

            }
        }, 2000);
    }

    @Override
    protected void initViews() {
        Log.e(TAG, "initData ===== ");
    }

    @Override
    protected void initListener() {

        Log.e(TAG, "initListener ===== ");
        rootView.findViewById(R.id.bt_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_r_up_companie).setOnClickListener(this);
        rootView.findViewById(R.id.tv_r_retrieve).setOnClickListener(this);
        rootView.findViewById(R.id.tv_r_register).setOnClickListener(this);
        rootView.findViewById(R.id.caiyongshengming).setOnClickListener(this);

        // Registers a back callback on MainActivity that opens HomeFragment, the same target as
        // the title's left button in onClick.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(HomeFragment.class);
            }
        });
    }

    @Override
    protected void initData() {

        L.w(TAG, "initTitle ===== ");
        //隐藏标题栏
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        MainActivity.setTAG(getClass());

        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.INVISIBLE);
        titleManageUitl.isShowRightImage(View.GONE);
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setMainTitleText(R.string.login);
        titleManageUitl.setLeftImage(R.drawable.back_white);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        // Clears any stored account info, so the screen starts with no account set.
        UserAccountManger.setAccountInfo(null);

        // Prefills the phone field with the name that toLogin last saved; an empty stored value
        // leaves the field as it is.
        if (StringUtil.isNotEmpty(SPTool.getString("login_name", ""))) {
            et_iphone.setText(SPTool.getString("login_name", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                FragmentFactory.startFragment(HomeFragment.class);
                break;
            case R.id.bt_login:
                toLogin();
                break;
            case R.id.tv_r_register:
                FragmentFactory.startFragment(SignUpFragment.class);
                break;
            case R.id.tv_r_up_companie:
                FragmentFactory.startFragment(UpCompanieFragment.class);
                break;
            case R.id.tv_r_retrieve:
                FragmentFactory.startFragment(RetPwdFragment.class);
                break;
            case R.id.caiyongshengming:
                FragmentFactory.startFragment(Declaration.class);
                break;
        }
    }

    //加载企业数据
    private void initCompanyData() {
        L.w(TAG, "加载企业数据");
        // Both keys are emptied before the request, so until onSuccess stores a match toLogin
        // finds no http_url and blocks login.
        SPTool.saveString("http_url", "");
        SPTool.saveString("Companie_bean_json", "");
        // The JSON body carries an empty province and an empty city.
        RequestParams params = new RequestParams(Constants.host("http://203.0.113.10:80/ETCallServer/boss/get_corp"));
        Map<String, String> map = new HashMap<>();
        map.put("province", "");
        map.put("city", "");
        params.setAsJsonContent(true);
        String s = new Gson().toJson(map);
        params.setBodyContent(s);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.w(TAG, "企业数据加载成功" + result);
                CompanyListBean bean = new Gson().fromJson(result, CompanyListBean.class);
                if (bean != null) {
                    // Scans in list order and keeps only the first entry whose corpname equals the
                    // fixed name; with no match nothing is stored and http_url stays empty.
                    for (int i = 0; i < bean.getDatas().size(); i++) {
                        L.w(TAG, " Name " + bean.getDatas().get(i).getCorpname());
                        if (bean.getDatas().get(i).getCorpname().equals("航天二院测试")) {
                            HLoginFragment.this.setCompanyData(bean.getDatas().get(i));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e(TAG, "ERROR " + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Copies four fields into a CompanieBean, saves its URL under http_url and the whole bean as
     * JSON under Companie_bean_json (which onResume reads back), then loads the login logo.
     */
    final void setCompanyData(CompanyListBean.DatasBean data) {
        CompanieBean companieBean = new CompanieBean();

        companieBean.setCorpname(data.getCorpname());
        companieBean.setLoginLogo(data.getLoginLogo());
        companieBean.setMainLogo(data.getMainLogo());
        companieBean.setUrl(data.getUrl());
        SPTool.saveString("http_url", companieBean.getUrl());
        String json = new Gson().toJson(companieBean);
        SPTool.saveString("Companie_bean_json", json);

        // The Glide load goes through runOnUiThread so the ImageView is updated on the main
        // thread; a failed load shows default_corp.
        MainActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(MainActivity.getActivity()).load(companieBean.getLoginLogo()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_corp)
                        .into(ivLogo);
            }
        });
        L.w(TAG, " json " + json);
    }

    //校验输入并登录
    private void toLogin() {
        String name = et_iphone.getText().toString().trim();
        String pwd = et_passwoed.getText().toString().trim();

        // Checks run in the order name, password, company URL, and only the first failure is
        // shown. With no URL the company fetch restarts, and the user must tap login again after
        // it succeeds.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showShort(UIUtils.getContext(), "用户名不能为空!");
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showShort(UIUtils.getContext(), "密码不能为空!");
        } else if (StringUtil.isEmpty(SPTool.getString("http_url", ""))) {
            ToastUtil.showShort(UIUtils.getContext(), "数据错误！");
            initCompanyData();
        } else {
            // The trimmed name is saved before the request, so initData prefills it next time even
            // if this login fails.
            SPTool.saveString("login_name", name);
            L.w(TAG, "开始准备登录");
            Map<String, String> map = new HashMap<>();
            map.put("Order", "lgn");
            map.put("vcLoginName", name);
            // Only the MD5 digest of the trimmed password is sent, together with order code lgn.
            map.put("vcLoginPasswd", MD5.md5(pwd));
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(LoginBusiness.class);
            businessInterface.setParameters(map);
            // The wait dialog opened after this call is closed by one of the onEventMainThread
            // handlers, depending on the reply.
            businessInterface.doBusiness();
            //显示等待框
            showWaitDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this class from FragmentFactory when the fragment is destroyed.
        FragmentFactory.removeFragment(HLoginFragment.class);
    }

    //记录用户登陆之后的账号信息
    public void onEventMainThread(UserAccountInfo info) {
        // Reads loginBean, which only the EtResponse handler sets, so this event must come after a
        // LoginBean reply. A user type other than "0" or "1" opens no screen but still binds push
        // and closes the dialog.
        UserAccountManger.setAccountInfo(info);
        if ("0".equals(loginBean.getVcUserType().trim())) {
            FragmentFactory.startFragment(HomeFragment.class);
        } else if ("1".equals(loginBean.getVcUserType().trim())) {
            FragmentFactory.startFragment(QueryFragment.class);
        }
        MainActivity.getActivity().BindPush("1");
        dismissWaitDialog();
    }

    /**
     * 业务层发来的数据（登录结果与版本更新信息）
     */
    @Override
    public void onEventMainThread(EtResponse response) {
        // Dispatches on the runtime type of the payload: a LoginBean reply or a CheckUpdate reply;
        // any other payload is ignored.
        if (response.getData() instanceof LoginBean) {
            //记录登陆时间
            SPTool.saveLong("login_time", System.currentTimeMillis());
            loginBean = (LoginBean) response.getData();
            if (loginBean != null) {
                UserAccountManger.setUserInfo(loginBean);
                MainActivity.getMenuView().setUserName(loginBean.getVcUserName());
                // Type "0" asks MainActivity for account data and leaves the wait dialog open, and
                // in this class onEventMainThread(UserAccountInfo) closes it. Any other type opens
                // QueryFragment, binds push and closes the dialog here.
                if (StringUtil.isEqual("0", loginBean.getVcUserType())) {
                    L.w(TAG, "进入到这里了，用户类型为：0");
                    MainActivity.getActivity().getAccount();        //获取账户信息
                    MainActivity.getMenuView().setVisi(View.VISIBLE);
                } else {
                    L.w(TAG, "进入到这里了，用户类型为：1");
                    FragmentFactory.startFragment(QueryFragment.class);
                    MainActivity.getActivity().BindPush("1");
                    MainActivity.getMenuView().setVisi(View.INVISIBLE);
                    dismissWaitDialog();
                }
                // The log upload runs on a new thread for each LoginBean reply and reads loginBean
                // from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setLoginFlag();
                    }
                }).start();
            } else {
                ToastUtil.showShort(context, "请重新登陆");
                dismissWaitDialog();
            }
        } else if (response.getData() instanceof CheckUpdate) {
            Log.e("LoginFragment", "CheckUpdate ======================");
            CheckUpdate checkUpdate = (CheckUpdate) response.getData();
            Log.e("LoginFragment", "checkUpdate " + new Gson().toJson(checkUpdate));
            // Only update == 1 opens the download dialog with the server's URL and change log; any
            // other value does nothing.
            if (checkUpdate.getUpdate() == 1) {
                DownloadManager.getDialog(checkUpdate.getUrl(), checkUpdate.getLog());
            }
        }

    }

    /* 上传登录日志（含IP地址），在后台线程中调用 */
    final void setLoginFlag() {

        // Posts the login fields from loginBean plus the device IP as form parameters prefixed
        // with userLog., with type app网厅.
        RequestParams params1 = new RequestParams(Constants.host("http://logs.example/json/saveLog.action"));
        String ipAddress = Utils.getIP(MainActivity.getActivity());
        Log.e(TAG, " ip ------- " + ipAddress);

        params1.addBodyParameter("userLog.vcLoginName", loginBean.getVcLoginName());
        params1.addBodyParameter("userLog.vcUserName", loginBean.getVcUserName());
        params1.addBodyParameter("userLog.vcFullAddr", loginBean.getVcFullAddr());
        params1.addBodyParameter("userLog.vcRealName", loginBean.getVcRealName());
        params1.addBodyParameter("userLog.vcIdNo", loginBean.getVcIdNo());
        params1.addBodyParameter("userLog.vcPostAddr", loginBean.getVcPostAddr());
        params1.addBodyParameter("userLog.vcMobileNumb", loginBean.getVcMobileNmb());
        params1.addBodyParameter("userLog.vcLoginIp", ipAddress);
        params1.addBodyParameter("userLog.type", "app网厅");

        x.http().post(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess 00 99 ", " result " + result);
                LoginFlagBean loginFlagBean = new Gson().fromJson(result, LoginFlagBean.class);
                // The returned record id is stored as text under LOGINFLAG; a reply without data
                // keeps the earlier value.
                if (loginFlagBean.getData() != null) {
                    SPTool.saveString("LOGINFLAG", loginFlagBean.getData().getId() + "");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e("onError 00 99 ", " ERROR " + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the company from the stored JSON each time the fragment resumes, so the logo
        // shows again on return. A null result leaves the image as it is, and a failed load falls
        // back to def_rendering here, not default_corp.
        CompanieBean bean = StringUtil.parsingJson();
        Log.e(TAG, "onResume ===== companieBean " + bean);
        if (bean != null) {
            Glide.with(this).load(bean.getLoginLogo()).centerCrop()
                    .error(R.drawable.def_rendering)
                    .into(ivLogo);
        }
    }
}

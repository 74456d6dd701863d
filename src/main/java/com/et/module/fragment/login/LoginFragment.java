/*
 * Drives the login screen: it checks for an app update shortly after the view is built, works out
 * which company server to use, and signs the user in. Until a company URL is saved under
 * "http_url", the update path starts a location fix and, 13 seconds later, requests the company
 * list; a CityBean event replaces that delayed request with one carrying the located district and
 * city. The returned list is shown in a popup, and a CompanieBean event saves the chosen server
 * URL and logo and logs in if both fields are filled. A successful login saves the session in
 * preferences and routes by user type, and type "0" users are routed in the UserAccountInfo
 * handler.
 */
package com.et.module.fragment.login;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.CityBean;
import com.et.beans.CompanieBean;
import com.et.beans.LoginBean;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.base.CheckUpdate;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CityBusiness;
import com.et.common.business.imp.LoginBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.location.LocManager;
import com.et.common.manager.FullyLinearLayoutManager;
import com.et.common.util.DisplayParams;
import com.et.common.util.DownloadManager;
import com.et.common.util.L;
import com.et.common.util.MD5;
import com.et.common.util.PackageUtils;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.fault.Declaration;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.holder.CompanieHolder;
import com.et.module.listener.MyLocationListener;
import com.et.module.listener.MyLocationListener.onLocationListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Handles clicks for its own buttons and for the title bar, and receives location callbacks
 * through myListener; handler, handlerLoc and runnable are shared with onDestroy, which cancels
 * them.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, onLocationListener {

    public static final String TAG = "LoginFragment";
    EditText et_iphone;
    EditText et_passwoed;

    /**
     * Runs the one-off delayed update check posted in createView; onDestroy clears all of its
     * callbacks so the check cannot fire after the fragment is gone.
     */
    private Handler handler;
    private RequestParams map;
    /**
     * Set only by showPopWindow; the CompanieBean handler dismisses it once a company is picked,
     * and it stays null if no list was ever shown.
     */
    private PopupWindow popupWindow;
    private ServerAPIService serverAPIService;
    /**
     * Created in createView with myListener registered, started only when no company list is
     * stored, and stopped on the first location callback or in onDestroy.
     */
    public LocationClient mLocationClient = null;
    public MyLocationListener myListener = new MyLocationListener();
    private ImageView ivLogo;
    private LocManager locManager;
    /**
     * Fallback company-list request with empty province and city, posted 13 seconds after location
     * starts; a CityBean that arrives first removes it and sends its own request instead.
     */
    Runnable runnable;
    /**
     * Created only on the update path that starts location, so onDestroy must null-check it.
     */
    Handler handlerLoc;

    /**
     * 定位初始化
     */
    private void initLocation() {
        // High-accuracy mode with GPS, address, location description and POI list is requested, so
        // a fix can carry place text as well as coordinates.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        int span = 1000;
        // A 1000 ms span asks for a new fix every second until the client is stopped, which
        // onLocation does on the first callback.
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }


    //登录操作
    private void toDOLogin() {
        // Stops with a toast at the first empty field, then remembers the name and starts a
        // LoginBusiness request whose LoginBean result is handled in
        // onEventMainThread(EtResponse).
        String phone = et_iphone.getText().toString().trim();
        String pwd = et_passwoed.getText().toString().trim();

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showShort(UIUtils.getContext(), "用户名不能为空!");
            return;
        }

        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showShort(UIUtils.getContext(), "密码不能为空!");
            return;
        }

        // Saved before the server answers, so initData pre-fills the name next time even if this
        // attempt fails.
        SPTool.saveString("login_name", phone);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Order", "lgn");
        map.put("vcLoginName", phone);
        // The request carries only the MD5 digest of the password, not the typed text.
        map.put("vcLoginPasswd", MD5.md5(pwd));

        L.w(TAG,"开始登录");
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(LoginBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        // The wait dialog is left up for the login result handlers in onEventMainThread to
        // dismiss.
        showWaitDialog();
    }

    /**
     * Runs the same checks and LoginBusiness request as above; the CompanieBean handler calls it
     * to log in as soon as a company is chosen.
     */
    private void toLogin() {
        String phone = et_iphone.getText().toString().trim();
        String pwd = et_passwoed.getText().toString().trim();

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showShort(UIUtils.getContext(), "用户名不能为空!");
            return;
        }

        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showShort(UIUtils.getContext(), "密码不能为空!");
            return;
        }

        SPTool.saveString("login_name", phone);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Order", "lgn");
        map.put("vcLoginName", phone);
        map.put("vcLoginPasswd", MD5.md5(pwd));

        L.w(TAG,"开始登录");
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(LoginBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        showWaitDialog();
    }

    //检查更新
    public void UpdateVersion() {
        // Sends the OS release, os "1" and the app version name. Failures, non-success responses
        // and codes other than 1 do nothing, so no company lookup starts on those paths.
        L.w(TAG,"开始检查是否有新版本");
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        Map<String, Object> para = new HashMap<String, Object>();
        String versionName = PackageUtils.getVersionName(MainActivity.getActivity());
        para.put("osver", Build.VERSION.RELEASE);
        para.put("os", "1");
        para.put("cltver", versionName);

        serverAPIService.UpdateVersion(para).enqueue(new retrofit.Callback<EtResponse<CheckUpdate>>() {
            @Override
            public void onResponse(Response<EtResponse<CheckUpdate>> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        CheckUpdate checkUpdate = response.body().getData();
                        // An update flag of 1 opens the download dialog with the new version's URL
                        // and log; any other value goes on to the company lookup.
                        if (checkUpdate.getUpdate() == 1) {
                            L.w(TAG,"开始准备下载更新软件");
                            DownloadManager.getDialog(checkUpdate.getUrl(), checkUpdate.getLog());
                        }else{
                            L.w(TAG,"当前版本最新版 无需更新");
                            // The lookup is skipped once a company URL is saved, which the
                            // CompanieBean handler does after a choice.
                            if(StringUtil.isEmpty(SPTool.getString("http_url","")))
                            {
                                List<CompanieBean> companieBeen = StringUtil.parsingCompanieJson();
                                L.w(TAG,"companieBeen11 "+new Gson().toJson(companieBeen));

                                // A null list and an empty list both count as nothing stored, and
                                // both start location.
                                if (null==companieBeen||companieBeen.size()<=0)
                                {
                                    mLocationClient.start();
                                    handlerLoc=new Handler();
                                    runnable=new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("province", "");
                                            map.put("city","");
                                            businessInterface = BusinessFactory.getInstance().getBusinessInstance(CityBusiness.class);
                                            businessInterface.setParameters(map);
                                            businessInterface.doBusiness();
                                        }
                                    };
                                    // Gives a CityBean event 13 seconds to arrive and cancel this;
                                    // otherwise the company request goes out with empty province
                                    // and city.
                                    handlerLoc.postDelayed(runnable,13000);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Bound to the login button. Same validation and request map as toLogin, but it calls the
     * Retrofit login endpoint directly and handles the reply in its own callback instead of
     * through the business layer.
     */
    public void checklogin() {
        L.w(TAG, "获取登录信息");
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        String phone = et_iphone.getText().toString().trim();
        String pwd = et_passwoed.getText().toString().trim();

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showShort(UIUtils.getContext(), "用户名不能为空!");
            return;
        }

        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showShort(UIUtils.getContext(), "密码不能为空!");
            return;
        }
        SPTool.saveString("login_name", phone);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Order", "lgn");
        map.put("vcLoginName", phone);
        map.put("vcLoginPasswd", MD5.md5(pwd));

        // Shown before the request is queued; both the response and the failure callback dismiss
        // it first.
        showWaitDialog();
        serverAPIService.login(map).enqueue(new retrofit.Callback<EtResponse<LoginBean>>() {
            @Override
            public void onResponse(Response<EtResponse<LoginBean>> response, Retrofit retrofit) {
                dismissWaitDialog();
                if (response.isSuccess()) {
                    if (response.body().getCode() == 1) {
                        ToastUtil.showShort(context, "登录成功");
                        SPTool.SaveUser(response.body().getData());

                        // The fields are read again when the reply arrives, so edits made while
                        // the request was running are what get stored.
                        String phone = et_iphone.getText().toString().trim();
                        String pwd = et_passwoed.getText().toString().trim();
                        SPTool.saveBoolean("LOGIN_STATUS", true);
                        SPTool.saveString("USER_NAME", phone);
                        // The digest is stored, matching what was sent to the server.
                        SPTool.saveString("USER_PWD", MD5.md5(pwd));
                        SPTool.saveLong("login_time", System.currentTimeMillis());

                        loginBean = response.body().getData();
                        if (loginBean!= null) {
                            L.w(TAG,"查看是否有channelD="+UserAccountManger.getChannelId());
                            UserAccountManger.setUserInfo(loginBean);
                            XhttpHelper.SendChannelID();
                            MainActivity.getMenuView().setUserName(loginBean.getVcUserName());
                            // Type "0" asks the activity for the account and shows the menu, and
                            // navigation waits for the UserAccountInfo event; any other type goes
                            // straight to QueryFragment, binds push and hides the menu.
                            if (StringUtil.isEqual("0", loginBean.getVcUserType())) {
                                MainActivity.getActivity().getAccount();
                                MainActivity.getMenuView().setVisi(View.VISIBLE);
                            } else {
                                L.w("LoingFragment", "进入到QueryFragment");
                                FragmentFactory.startFragment(QueryFragment.class);
                                MainActivity.getActivity().BindPush("1");
                                MainActivity.getMenuView().setVisi(View.INVISIBLE);
                            }
                        } else {
                            L.w("LoingFragment", "请重新登录======");
                            ToastUtil.showShort(context, "请重新登陆");
                        }


                    } else if (response.isSuccess()) {
                        // A code other than 1 shows the server's info text as a long toast; a
                        // non-success HTTP response shows nothing.
                        ToastUtil.showLong(getActivity(), response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.e(TAG, "登录失败：" + t.getMessage());
                L.e(TAG, "登录失败：" + t.getLocalizedMessage());
                dismissWaitDialog();
                ToastUtil.showLong(getActivity(), "登录失败，请重新登录");
            }
        });
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {
        // Clears any wait dialog still showing before the buttons are wired.
        dismissWaitDialog();
        rootView.findViewById(R.id.bt_to_login).setOnClickListener(this);
        rootView.findViewById(R.id.signupformcarnots).setOnClickListener(this);
        rootView.findViewById(R.id.retrieve_password).setOnClickListener(this);
        rootView.findViewById(R.id.upcompany).setOnClickListener(this);
        rootView.findViewById(R.id.declaration).setOnClickListener(this);

        // The activity's back action always returns to HomeFragment, the same target as the
        // title's left image.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                L.w(TAG,"返回到主界面");
                FragmentFactory.startFragment(HomeFragment.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's left image; its clicks reach here through initTitleClickListener(this)
            // in initData.
            case R.id.bar_title_left_img:
                L.w(TAG,"返回到主界面");
                FragmentFactory.startFragment(HomeFragment.class);
                break;
            case R.id.bt_to_login:
                checklogin();
                break;
            case R.id.retrieve_password:
                //重置密码
                FragmentFactory.startFragment(RetPwdFragment.class);
                break;
            case R.id.signupformcarnots:
                //注册
                FragmentFactory.startFragment(SignUpFragment.class);
                break;
            case R.id.upcompany:
                //上传公司
                FragmentFactory.startFragment(UpCompanieFragment.class);
                break;
            case R.id.declaration:
                //免责声明
                FragmentFactory.startFragment(Declaration.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.login_fragment);
        rootView.setFocusable(true);
        // The two fields are kept as members because every login path and the CompanieBean handler
        // read them.
        et_iphone = (EditText) rootView.findViewById(R.id.et_iphone);
        et_passwoed = (EditText) rootView.findViewById(R.id.et_passwoed);
        ivLogo = (ImageView) rootView.findViewById(R.id.img_title);

        // The listener and client must exist before initLocation, which calls setLocOption on
        // mLocationClient.
        myListener.setLocationListener(this);
        mLocationClient = new LocationClient(getActivity());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        initLocation();

        handler = new Handler();
        // The update check is posted 2 seconds (2 * 1000 ms) after the view is built rather than
        // run at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is true only while UpdateVersion runs synchronously, which ends once
                // the request is queued, so the response callback runs after it is reset to false.
                SPTool.saveBoolean("up_verservice",true);
                UpdateVersion();
                SPTool.saveBoolean("up_verservice",false);
            }
        },2*1000);

    }

    @Override
    protected void initData() {
        // Hides the action bar, turns off the activity's menu mode and records this class with the
        // activity.
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        MainActivity.setTAG(getClass());

        TitleManageUitl uitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        // The left image is hidden and later shown again, so it ends visible with the back icon.
        uitl.isShowLeftImage(View.INVISIBLE);
        uitl.isShowRightImage(View.GONE);
        uitl.isShowTitle(View.VISIBLE);
        uitl.setMainTitleText(R.string.sign_in);
        uitl.setLeftImage(R.drawable.ic_back);
        uitl.isShowLeftImage(View.VISIBLE);
        showWaitDialog();

        uitl.initTitleClickListener(this);


        // Clears account info from any earlier session before a new login.
        UserAccountManger.setAccountInfo(null);

        // Pre-fills the phone field with the last name saved by a login attempt.
        if (StringUtil.isNotEmpty(SPTool.getString("login_name", ""))) {
            et_iphone.setText(SPTool.getString("login_name", ""));
        }
    }

    //从百度定位拿到城市信息后 再去请求公司信息
    public void onEventMainThread(CityBean cityBean) {
        L.w(TAG,"cityBean " + new Gson().toJson(cityBean));
        // Cancels the empty-location fallback; this relies on handlerLoc having been created on
        // the update path that started location.
        handlerLoc.removeCallbacks(runnable);
        // locManager is touched only when set.
        if (locManager != null) {
            locManager.removeLocListener();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The located district is sent as the province value, together with the city.
        map.put("province", cityBean.getDistrict());
        map.put("city", cityBean.getCity());
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(CityBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    //配置用户公司信息
    public void onEventMainThread(CompanieBean companieBean) {
        L.w(TAG,"companieBean " + new Gson().toJson(companieBean));
        // Saving the URL under http_url also keeps UpdateVersion from starting another company
        // lookup; the whole bean is saved as JSON as well.
        SPTool.saveString("http_url", companieBean.getUrl());
        SPTool.saveString("Companie_bean_json", new Gson().toJson(companieBean));

        // All versions of the logo are cached on disk; ic_img_title is shown if loading fails.
        Glide.with(this)
                .load(companieBean.getLoginLogo())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_img_title)
                .into(ivLogo);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        String phone = et_iphone.getText().toString().trim();
        String pwd = et_passwoed.getText().toString().trim();
        // Logs in automatically only when both fields are filled; otherwise the user presses the
        // login button.
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(pwd)) {
            return;
        } else {
            toLogin();
        }
    }

    //获取用户信息
    public void onEventMainThread(UserAccountInfo userAccountInfo) {
        L.w(TAG,"查看用户信息UserAccountInfo "+new Gson().toJson(userAccountInfo));
        // Stores the account, then routes using the loginBean set by an earlier login, so that
        // login must have finished first. Type "0" goes to HomeFragment, "1" to QueryFragment, and
        // any other type stays here; push binding and dismissing the dialog happen in every case.
        UserAccountManger.setAccountInfo(userAccountInfo);

        if ("0".equals(loginBean.getVcUserType().trim())) {
            FragmentFactory.startFragment(HomeFragment.class);
        } else if ("1".equals(loginBean.getVcUserType().trim())) {
            FragmentFactory.startFragment(QueryFragment.class);
        }
        MainActivity.getActivity().BindPush("1");
        dismissWaitDialog();
    }

    @Override
    public void onEventMainThread(EtResponse response) {

        // Branches on the payload: a LoginBean login result, a CheckUpdate result, and anything
        // else read as a company list through getDatas.
        if (response.getData() instanceof LoginBean) {
            L.w(TAG,"登录成功 ======================");
            String phone = et_iphone.getText().toString().trim();
            String pwd = et_passwoed.getText().toString().trim();
            SPTool.saveBoolean("LOGIN_STATUS", true);
            SPTool.saveString("USER_NAME", phone);
            SPTool.saveString("USER_PWD", MD5.md5(pwd));
            SPTool.saveLong("login_time", System.currentTimeMillis());

            loginBean = (LoginBean) response.getData();
            SPTool.SaveUser(loginBean);
            if (loginBean!= null) {
                L.w(TAG,"查看是否有channelD="+UserAccountManger.getChannelId());
                UserAccountManger.setUserInfo(loginBean);
                XhttpHelper.SendChannelID();
                MainActivity.getMenuView().setUserName(loginBean.getVcUserName());


                // Same routing as in checklogin; here the dialog is dismissed on the non-"0" and
                // null paths, and the "0" path leaves it for the UserAccountInfo handler.
                if (StringUtil.isEqual("0", loginBean.getVcUserType())) {
                    MainActivity.getActivity().getAccount();
                    MainActivity.getMenuView().setVisi(View.VISIBLE);
                } else {
                    L.w("LoingFragment", "进入到QueryFragment");
                    FragmentFactory.startFragment(QueryFragment.class);
                    MainActivity.getActivity().BindPush("1");
                    MainActivity.getMenuView().setVisi(View.INVISIBLE);
                    dismissWaitDialog();
                }
            } else {
                L.w("LoingFragment", "请重新登录======");
                ToastUtil.showShort(context, "请重新登陆");
                dismissWaitDialog();
            }


        } else if(response.getData() instanceof CheckUpdate){
            // Mirrors the update callback in UpdateVersion, including the 13-second fallback
            // company request.
            CheckUpdate checkUpdate = (CheckUpdate) response.getData();
            if (checkUpdate.getUpdate() == 1) {
                L.w(TAG,"开始准备下载更新软件");
                DownloadManager.getDialog(checkUpdate.getUrl(), checkUpdate.getLog());
            }else{
                L.w(TAG,"当前版本最新版 无需更新");
                if(StringUtil.isEmpty(SPTool.getString("http_url","")))
                {
                    List<CompanieBean> companieBeen = StringUtil.parsingCompanieJson();
                    L.w(TAG,"companieBeen11 "+new Gson().toJson(companieBeen));

                    if (null==companieBeen||companieBeen.size()<=0)
                    {
                        mLocationClient.start();
                        handlerLoc=new Handler();
                        runnable=new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("province", "");
                                map.put("city","");
                                businessInterface = BusinessFactory.getInstance().getBusinessInstance(CityBusiness.class);
                                businessInterface.setParameters(map);
                                businessInterface.doBusiness();
                            }
                        };
                        handlerLoc.postDelayed(runnable,13000);
                    }
                }
            }


        } else {
            List<CompanieBean> companieBeen = response.getDatas();
            L.w(TAG,"companieBeen " + new Gson().toJson(companieBeen));
            // A null or empty list returns without a popup.
            if (null == companieBeen || companieBeen.size() <= 0) {
                return;
            }
            showPopWindow(companieBeen);
        }
    }

    @SuppressWarnings("deprecation")
    public void showPopWindow(List<CompanieBean> list) {
        View view = UIUtils.inflate(R.layout.popwindow);
        RecyclerView rvView = (RecyclerView) view.findViewById(R.id.erlv_settings);
        rvView.setLayoutManager(new FullyLinearLayoutManager(rvView.getContext()));
        rvView.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), 0, 1, R.color.divider_color));
        //创建适配器
        BaseRecyclerAdapter<CompanieBean> companieAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_popwindow, CompanieHolder.class);
        rvView.setAdapter(companieAdapter);

        SPTool.saveString("Companie_json", new Gson().toJson(list));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Integer division runs first, so 60 percent rounds down in steps of 60 px: a 1080 px
        // screen gives 1080 / 100 = 10, times 60 = 600 px.
        popupWindow.setWidth(DisplayParams.getInstance(UIUtils.getContext()).screenWidth / 100 * 60);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A background drawable is set so the focusable popup can be dismissed by touches outside
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centered over the fragment's root view with no offset.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onLocation(String latitude, String lontitude, String radius, double lat, double lon, String addr) {
        // Stops the client on the first callback, which ends the one-second updates set in
        // initLocation; two of the callback values are then stored under "province" and "city".
        L.w(TAG, "百度定位结束省份："+addr+",城市："+lontitude);
        mLocationClient.stop();
        SPTool.saveString("province",addr);
        SPTool.saveString("city",lontitude);
    }

    @Override
    public void onResume() {
        // Reloads the logo from the stored company bean on every resume; with no stored bean the
        // layout's image stays.
        super.onResume();
        CompanieBean  companieBean = StringUtil.parsingJson();
        if (null!=companieBean)
        {
            Glide.with(this)
                    .load(companieBean.getLoginLogo())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_img_title)
                    .into(ivLogo);
        }

    }

    @Override
    public void onDestroy() {
        // Cancels the delayed update check and the fallback request so neither runs after destroy,
        // then unregisters the listener and stops location before removing this fragment from
        // FragmentFactory.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerLoc != null) {
            handlerLoc.removeCallbacks(runnable);
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        FragmentFactory.removeFragment(LoginFragment.class);
        super.onDestroy();
    }
}

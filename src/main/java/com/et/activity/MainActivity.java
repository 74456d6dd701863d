/*
 * Hosts the app's main screen: onCreate wraps the activity layout in a left-side menu drawer,
 * starts background work (public IP lookup, push and keep-alive setup, update check) and resets
 * the static lists, and initViews then picks the first fragment from values saved in SPTool. When
 * a saved login exists, the LoginBean is rebuilt from those values, checklogin re-submits the
 * saved credentials, and for user type "0" getNewAccount loads account data, opens the home
 * fragment and calls BindPush; a rejected login clears the session and shows the login screen or
 * AgentActivity. The five bottom bar TextViews act as tabs: tabSelect clears their selected flags
 * and selectTab or the home branch sets one, with FragmentFactory doing the navigation. Static
 * fields give other code the most recently created instance, the drawer, the menu view and shared
 * lists. The back key goes to an optional OnCodeBack hook or to a press-twice-within-3-seconds
 * exit that clears fragments and account data.
 */
package com.et.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.et.activity.keepalive.JobSchedulerManager;
import com.et.activity.keepalive.KeepService;
import com.et.beans.EventMainEntity;
import com.et.beans.LoginBean;
import com.et.beans.UserAccountInfo;
import com.et.common.base.BaseActivity;
import com.et.common.base.CheckUpdate;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.AccounInfoBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.BussinessUtil;
import com.et.common.util.DownloadManager;
import com.et.common.util.L;
import com.et.common.util.PackageUtils;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.MenuView;
import com.et.constants.Constants;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.UNITFragment;
import com.et.module.fragment.businessProcessing.BusinessProcessing;
import com.et.module.fragment.fault.DeclarationFragment;
import com.et.module.fragment.login.AgentWebFragment;
import com.et.module.fragment.login.HLoginFragment;
import com.et.module.fragment.login.LoginFragment;
import com.et.module.fragment.login.UpCompanieFragment;
import com.et.module.fragment.payment.TopUpPaymentFragment;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.MenuDrawer.Type;
import net.simonvt.menudrawer.Position;

import org.xutils.http.RequestParams;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as the click listener both for the title bar (wired in initTitle) and for the five bottom
 * tabs (wired in refreshData).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";

    /**
     * Compared with the current time in onBackPressed; it starts at 0, so the first back press
     * only shows the toast.
     */
    private long firstTime;// 上次按返回键的时间
    /**
     * When set, onBackPressed hands the back key to this callback instead of running the exit
     * logic; it is set through setCodeBack and cleared through resetCodeBack.
     */
    private OnCodeBack codeBack;
    public TextView tv_bar_home, tv_bar_query, tv_bar_user, tv_bar_serve, tv_bar_integral, tv_user_name;
    private RequestParams mymap, map;
    public TitleManageUitl title;
    /**
     * Reassigned by CheckAPP, checklogin and getNewAccount; BindPush uses whichever instance was
     * set last, and CheckAPP sets the first one during onCreate.
     */
    private ServerAPIService serverAPIService;
    /**
     * Read by other code through getMenuView; replaced with a new MenuView each time
     * initMenuDrawer runs.
     */
    private static MenuView menuView;
    /**
     * Points at the last instance whose onCreate ran, so getActivity returns null before any
     * onCreate.
     */
    private static MainActivity mActivity;
    /**
     * Filled by the background thread started in onCreate, so it stays null, or keeps an earlier
     * run's value, until Utils.gettheNetIp returns.
     */
    public static String ip;
    public static MenuDrawer mMenuDrawer;//菜单drawer
    /**
     * These three lists are re-created empty at the end of every onCreate, which drops any entries
     * left by an earlier instance.
     */
    public static ArrayList GList;
    public static ArrayList KList;
    public static ArrayList DList;
    /**
     * Fragment class stored by setTAG; getTAG falls back to HomeFragment.class while it is null.
     */
    public static Class tag;

    /**
     * One slot shared by all instances: RegisterListener overwrites it and UnRegisterListener sets
     * it to null.
     */
    static public OnReturnListener listener;

    /**
     * Created at most once per instance in wakeUp; the null check there stops a second scheduler
     * start on the same activity.
     */
    private JobSchedulerManager mJobManager;

    public static MainActivity getActivity() {
        return mActivity;
    }

    public static ArrayList getDList() {
        return DList;
    }

    public static ArrayList getGList() {
        return GList;
    }

    public static String getIp() {
        return ip;
    }

    public static ArrayList getKList() {
        return KList;
    }

    public static MenuView getMenuView() {
        return menuView;
    }

    public static Class getTAG() {
        return tag == null ? HomeFragment.class : tag;
    }

    public static MenuDrawer getmMenuDrawer() {
        return mMenuDrawer;
    }

    public static void setTAG(Class aTag) {
        tag = aTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each creation starts with no cached account data; getNewAccount fills it again for a
        // logged-in user of type "0".
        UserAccountManger.setAccountInfo(null);
        EtApplication.getInstance().addActivity(this);
        mActivity = this;
        // The drawer and its content layout are set up before super.onCreate; initViews and
        // refreshData look up the bottom bar views in activity_main, so the layout must be in
        // place before they run.
        initMenuDrawer();
        mMenuDrawer.setContentView(R.layout.activity_main);//设置菜单的内容窗口
        super.onCreate(savedInstanceState);
        // The lookup runs on its own thread; ip and the saved REALIP value change only when it
        // finishes, so code running right after onCreate may still see the old value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ip = Utils.gettheNetIp();
                SPTool.saveString("REALIP", ip);
                L.w(TAG, "查看获取的ip:" + ip);
            }
        }).start();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registers with the WeChat SDK under the same id that was passed to createWXAPI.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Runs only when Utils.IsHuaWei() is true; the connect result and the token request
        // outcome are only logged.
        if (Utils.IsHuaWei()) {
            //hms
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    //连接结果回调
                    L.w(TAG, "HMS connect end:" + rst);
                }
            });
            getToken();

        }

        // Runs only when both Utils.IsXiaoMi() and Utils.IsHuaWei() are false, so the job
        // scheduler and KeepService start only on other devices.
        if (!Utils.IsXiaoMi() && !Utils.IsHuaWei()) {
            wakeUp();
            startDaemonService();

        }
        // Besides checking for updates, CheckAPP assigns serverAPIService, which BindPush needs
        // later.
        CheckAPP();
        GList = new ArrayList();
        KList = new ArrayList();
        DList = new ArrayList();
    }

    @Override
    protected void onDestroy() {
        L.w(TAG, "onDestroy -------------- ");
        super.onDestroy();
    }

    /**
     * Sends order "rme" with the user's login name, channel id, SDK version and the given switch
     * value (getNewAccount passes "1"); it does nothing when no LoginBean is cached, and the
     * result is only logged.
     */
    public void BindPush(String type) {
        LoginBean userInfo = UserAccountManger.getUserInfo();
        if (userInfo != null) {
            L.w(TAG, "开始绑定账号信息");
            HashMap<String, Object> mymap = new HashMap<>();
            mymap.put("Order", "rme");//接口请求类型
            mymap.put("cClientType", "1");
            mymap.put("vcLoginName", userInfo.getVcLoginName());
            mymap.put("cSwitch", type);
            mymap.put("vcOsVer", android.os.Build.VERSION.SDK);
            mymap.put("vcChannel", UserAccountManger.getChannelId());
            serverAPIService.VerificationCode(mymap).enqueue(new Callback<EtResponse<String>>() {
                @Override
                public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
                    if (response.isSuccess()) {
                        L.w(TAG, "绑定信息" + response.body().getInfo());
                    } else {
                        L.w(TAG, "绑定信息失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }

            });


        }
    }

    /**
     * Posts the OS release, os "1" and this app's version name to UpdateVersion; when the reply's
     * update flag is 1, DownloadManager shows its dialog with the download url and change log,
     * otherwise the result is only logged.
     */
    public void CheckAPP() {
        L.w(TAG, "开始检查自动更新");
        String Versionname = PackageUtils.getVersionName(this);
        // The up_verservice flag is reset to false at every check.
        SPTool.saveBoolean("up_verservice", false);
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        HashMap<String, Object> mymap = new HashMap<>();
        mymap.put("osver", Build.VERSION.RELEASE);
        mymap.put("os", "1");
        mymap.put("cltver", Versionname);
        serverAPIService.UpdateVersion(mymap).enqueue(new Callback<EtResponse<CheckUpdate>>() {
            @Override
            public void onResponse(final Response<EtResponse<CheckUpdate>> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().getData().getUpdate() == 1) {
                        DownloadManager.getDialog(response.body().getData().getUrl(), response.body().getData().getLog());
                    } else {
                        L.w(TAG, "无需更新");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });
    }

    public void RegisterListener(OnReturnListener listener) {
        MainActivity.listener = listener;
    }

    public void UnRegisterListener() {
        listener = null;
    }

    /**
     * Picks the first screen. With LOGIN_STATUS saved, Content_type "1" opens AgentWebFragment;
     * otherwise the session is rebuilt and the user type chooses home or query. Without a login,
     * Content_type "1" still opens the web page, an empty company JSON opens UpCompanieFragment,
     * and otherwise HomeFragment opens.
     */
    @Override
    protected void initViews() {
        // checkPermisson saves the device id at once when READ_PHONE_STATE is already granted;
        // initPermission asks for whatever is still missing, and onRequestPermissionsResult saves
        // the id later if the user grants it.
        checkPermisson();
        initPermission();

        tv_bar_home = (TextView) this.findViewById(R.id.tv_bar_home);
        tv_bar_query = (TextView) this.findViewById(R.id.tv_bar_query);
        tv_bar_user = (TextView) this.findViewById(R.id.tv_bar_user);
        tv_bar_serve = (TextView) this.findViewById(R.id.tv_bar_serve);
        tv_bar_integral = (TextView) this.findViewById(R.id.tv_bar_integral);
        // Starts with every tab unselected; only the not-logged-in HomeFragment branch below marks
        // a tab (home).
        tabSelect();

        if (SPTool.getBoolean("LOGIN_STATUS", false)) {//如果有登录状态
            if (SPTool.getString("Content_type", "0").equals("1")) {
                L.d(TAG, "进入到web浏览页");
                FragmentFactory.startFragment(AgentWebFragment.class);
            } else {
                // getNewAccount reads the cached LoginBean straight away, so setUserInfo must run
                // before it.
                setUserInfo();
                SPTool.saveLong("login_time", System.currentTimeMillis());//记录登录时间
                getMenuView().setUserName(SPTool.getString("vcUserName", ""));//设置登录名称
                // User type "0" loads account data and calls setVisi with VISIBLE; any other
                // value, including an empty one when nothing was saved, opens QueryFragment and
                // calls setVisi with INVISIBLE.
                if (StringUtil.isEqual("0", SPTool.getString("vcUserType", ""))) {
                    getNewAccount();

                    L.w("LoingFragment", "进入到 MainActivity");
                    getMenuView().setVisi(View.VISIBLE);
                } else {
                    L.w("LoingFragment", "进入到QueryFragment");
                    FragmentFactory.startFragment(QueryFragment.class);
                    getMenuView().setVisi(View.INVISIBLE);
                }
                // Runs alongside getNewAccount; if the saved credentials are rejected, checklogin
                // clears the cached user, and getNewAccount's callbacks then return early.
                checklogin();
            }
        } else {
            L.w(TAG, "没有登录状态");
            L.w(TAG, "查看地址：" + SPTool.getString("myurl", ""));
            if (SPTool.getString("Content_type", "0").equals("1")) {
                L.w(TAG, "进入到web浏览页");
                FragmentFactory.startFragment(AgentWebFragment.class);
            } else {
                // A saved company JSON that is empty, or was never saved, sends the user to
                // UpCompanieFragment first.
                if (SPTool.getString("Companie_bean_json", "").equals("")) {
                    FragmentFactory.startFragment(UpCompanieFragment.class);
                } else {
                    tv_bar_home.setSelected(true);
                    FragmentFactory.startFragment(HomeFragment.class);
                }
            }
        }

        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
    }

    /**
     * Collects only the permissions not yet granted and requests them in one call under code 123,
     * which onRequestPermissionsResult matches. For example, with just READ_PHONE_STATE and
     * WRITE_EXTERNAL_STORAGE missing, buffer has length 2. Nothing is requested when all are
     * granted.
     */
    private void initPermission() {
        //6.0需动态申请权限：
        String permissions[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
        ArrayList<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        String[] buffer = new String[list.size()];
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), list.toArray(buffer), 123);
        }
    }

    /**
     * Stores Utils.getIMEI under vcDeviceNo only when READ_PHONE_STATE is already granted;
     * otherwise the saved value is left as it was.
     */
    public void checkPermisson() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            SPTool.saveString("vcDeviceNo", Utils.getIMEI(this));
        }
    }

    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perimissions,
                                           int[] grantResults) {
        // Only request code 123 from initPermission is handled; any other code does nothing.
        switch (requestCode) {
            case 123:
                // Every entry of the request is checked, and the IMEI is saved once
                // READ_PHONE_STATE is among the granted permissions.
                for (int i = 0; i < perimissions.length && i < grantResults.length; i++) {
                    switch (perimissions[i]) {
                        case Manifest.permission.READ_PHONE_STATE:
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                SPTool.saveString("vcDeviceNo", Utils.getIMEI(this));
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Re-submits the saved USER_NAME and USER_PWD with order "lgn". A reply with code 1 replaces
     * the cached LoginBean; any other reply, including a non-success HTTP status, ends the
     * session. A network failure is only logged and keeps the session.
     */
    public void checklogin() {
        L.w(TAG, "检查登录信息");
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        final HashMap<String, Object> mymap = new HashMap<>();
        mymap.put("Order", "lgn");
        mymap.put("vcLoginName", SPTool.getString("USER_NAME", ""));//登录名称【代卖时使用】
        mymap.put("vcLoginPasswd", SPTool.getString("USER_PWD", ""));
        // 日志中不输出密码
        HashMap<String, Object> logMap = new HashMap<>(mymap);
        logMap.remove("vcLoginPasswd");
        L.w(TAG, new Gson().toJson(logMap));
        serverAPIService.login(mymap).enqueue(new Callback<EtResponse<LoginBean>>() {
            @Override
            public void onResponse(Response<EtResponse<LoginBean>> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().getCode() == 1) {
                    L.w(TAG, "登录状态正确，登录成功");
                    UserAccountManger.setUserInfo(response.body().getData());
                } else {
                    L.w(TAG, "登录状态发生改变！");
                    ToastUtil.showLong(MainActivity.this, "您的登录状态发生改变，请重新登录");
                    MainActivity.getMenuView().setUserName("");
                    if(UserAccountManger.getAccountInfo()!=null)
                       UserAccountManger.setAccountInfo(null);
                    if(UserAccountManger.getUserInfo()!=null)
                       UserAccountManger.setUserInfo(null);
                    // initTitle runs after the cached user is cleared, so its user-type check
                    // finds no LoginBean and leaves the menu button visible.
                    initTitle();
                    SPTool.ClearUser();

                    // Content_type "1" replaces this activity with AgentActivity; otherwise the
                    // login fragment opens with the home tab marked.
                    if (SPTool.getString("Content_type", "0").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(MainActivity.this, AgentActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        tv_bar_home.setSelected(true);
                        FragmentFactory.startFragment(LoginFragment.class);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                L.w(TAG, "登录失败");
            }
        });

    }

    /**
     * The animated close is skipped when the menu is already hidden, so the method is harmless to
     * call on every back press.
     */
    public void closeMenu() {
        if (mMenuDrawer.isMenuVisible()) {
            mMenuDrawer.closeMenu(true);
        }
    }


    /**
     * Attaches onClick to the five tabs; the fields are assigned in initViews, so this has to run
     * after it.
     */
    @Override
    protected void refreshData() {
        tv_bar_query.setOnClickListener(this);
        tv_bar_home.setOnClickListener(this);
        tv_bar_user.setOnClickListener(this);
        tv_bar_serve.setOnClickListener(this);
        tv_bar_integral.setOnClickListener(this);
    }

    /**
     * Requests account data through AccounInfoBusiness with the same fields as getNewAccount, but
     * passes cGetType as the integer 44 rather than the string "44"; it runs only for a cached
     * user of type "0".
     */
    public void getAccount() {
        L.w(TAG, "获取账号信息");
        LoginBean userInfo = UserAccountManger.getUserInfo();
        if (userInfo != null && StringUtil.isEqual("0", userInfo.getVcUserType())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Order", "get");//接口请求类型

            map.put("vcLoginName", userInfo.getVcLoginName());
            map.put("vcLoginTicket", userInfo.getVcLoginTicket());
            map.put("vcCustNo", userInfo.getVcCustNo());
            map.put("cGetType", 44);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(AccounInfoBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();

        }
    }

    /**
     * Needs a cached LoginBean, because userInfo is dereferenced at once. On a response it stores
     * the account data (or null when the call failed or had no body), opens HomeFragment for type
     * "0" or QueryFragment for "1", and binds push with "1". On failure it does the same
     * navigation and binding without touching the account data.
     */
    public void getNewAccount() {
        L.w(TAG, "获取账号信息");
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        // Captured here, the callbacks use this object for the type check and consult the live
        // cache only to see whether it is null.
        final LoginBean userInfo = UserAccountManger.getUserInfo();
        HashMap<String, Object> mymap = new HashMap<>();
        mymap.put("Order", "get");//接口请求类型
        mymap.put("vcLoginName", userInfo.getVcLoginName());
        mymap.put("vcLoginTicket", userInfo.getVcLoginTicket());
        mymap.put("vcCustNo", userInfo.getVcCustNo());
        mymap.put("cGetType", "44");
        serverAPIService.getAccounInfo(mymap).enqueue(new Callback<EtResponse<UserAccountInfo>>() {
            @Override
            public void onResponse(Response<EtResponse<UserAccountInfo>> response, Retrofit retrofit) {
                if (UserAccountManger.getUserInfo() == null) {
                    return; // checklogin found the session over and sent the user to log in
                }
                // For an HTTP error response accountInfo is null, so any account data cached
                // earlier is replaced with null.
                UserAccountInfo accountInfo = response.isSuccess() && response.body() != null ? response.body().getData() : null;
                L.w(TAG, "获取账号信息成功");
                UserAccountManger.setAccountInfo(accountInfo);
                // trim lets padded values such as "0 " still match; a type that is neither "0" nor
                // "1" navigates nowhere, but BindPush still runs.
                if ("0".equals(userInfo.getVcUserType().trim())) {
                    FragmentFactory.startFragment(HomeFragment.class);
                } else if ("1".equals(userInfo.getVcUserType().trim())) {
                    FragmentFactory.startFragment(QueryFragment.class);
                }

                // Goes through the static getActivity, so it reaches the most recently created
                // MainActivity, which may not be this one.
                MainActivity.getActivity().BindPush("1");

            }

            @Override
            public void onFailure(Throwable t) {
                if (UserAccountManger.getUserInfo() == null) {
                    return;
                }
                if ("0".equals(userInfo.getVcUserType().trim())) {
                    FragmentFactory.startFragment(HomeFragment.class);
                } else if ("1".equals(userInfo.getVcUserType().trim())) {
                    FragmentFactory.startFragment(QueryFragment.class);
                }
                MainActivity.getActivity().BindPush("1");
            }

        });


    }

    /**
     * Clears all tab flags and then marks home; the shown fragment is not changed here.
     */
    public void initTab() {
        tabSelect();
        tv_bar_home.setSelected(true);
    }


    /**
     * 字体选中状态
     */
    public MainActivity tabSelect() {
        tv_bar_home.setSelected(false);
        tv_bar_query.setSelected(false);
        tv_bar_user.setSelected(false);
        tv_bar_serve.setSelected(false);
        tv_bar_integral.setSelected(false);
        return this;
    }

    /**
     * Builds a new TitleManageUitl on each call and replaces the title field. Without a saved
     * login, the right side shows the login/register text, which onClick compares with "小易" to
     * choose between UNITFragment and LoginFragment.
     */
    public void initTitle() {
        title = new TitleManageUitl(this, View.VISIBLE);
        title.setMainTitleText(R.string.bar_home);
        title.setLeftImage(R.drawable.base_btn_menu_normal);//侧滑开关
        title.isShowLeftImage(View.VISIBLE);
        title.isShowTitle(View.VISIBLE);

        if (!SPTool.getBoolean("LOGIN_STATUS", false)) {
            title.setRightText("登录/注册");
            title.isShowRightImage(View.INVISIBLE);
            title.setRightTextColor(UIUtils.getColor(android.R.color.white));
            title.isShowRightText(View.VISIBLE);
        }
        // This GONE call comes after the INVISIBLE one above, so the right image ends up GONE
        // whether or not a login is saved.
        title.isShowRightImage(View.GONE);
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        // Routes the title's clicks to onClick, where bar_title_left_img opens the drawer.
        title.initTitleClickListener(this);

        LoginBean bean = UserAccountManger.getUserInfo();
        if (bean != null) {
            // Type "1" hides the menu button; type "0", or any other value, keeps it visible as
            // set above.
            if ("0".equals(bean.getVcUserType())) {
                title.isShowLeftImage(View.VISIBLE);
            } else if ("1".equals(bean.getVcUserType())) {
                title.isShowLeftImage(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each tab switches only when BussinessUtil.isLogon() is true and the tab is not already
        // selected, so tapping the current tab does nothing.
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                mMenuDrawer.openMenu();
                break;
            case R.id.bar_title_right_tv:
                // With Constants.ETCOM set, the right text decides between UNITFragment and
                // LoginFragment; without it, HLoginFragment always opens.
                if (Constants.ETCOM) {
                    if (title.RightText().equals("小易")) {
                        FragmentFactory.startFragment(UNITFragment.class);
                    } else {
                        FragmentFactory.startFragment(LoginFragment.class);
                    }
                } else {
                    FragmentFactory.startFragment(HLoginFragment.class);
                }
                break;
            case R.id.tv_bar_home:
                if (BussinessUtil.isLogon()) {
                    // Home is handled inline rather than through selectTab, because selectTab has
                    // no case for it.
                    if (!tv_bar_home.isSelected()) {
                        tabSelect();
                        FragmentFactory.startFragment(HomeFragment.class);
                        tv_bar_home.setSelected(true);
                    }
                }
                break;
            case R.id.tv_bar_query:
                if (BussinessUtil.isLogon()) {
                    if (!tv_bar_query.isSelected()) {
                        tabSelect().selectTab(1);
                    }
                }
                break;
            case R.id.tv_bar_user:
                if (BussinessUtil.isLogon()) {
                    if (!tv_bar_user.isSelected()) {
                        tabSelect().selectTab(2);
                    }
                }
                break;
            case R.id.tv_bar_serve:
                if (BussinessUtil.isLogon()) {
                    if (!tv_bar_serve.isSelected()) {
                        tabSelect().selectTab(3);
                    }
                }
                break;
            case R.id.tv_bar_integral:
                if (BussinessUtil.isLogon()) {
                    if (!tv_bar_integral.isSelected()) {
                        tabSelect().selectTab(4);
                    }
                }
                break;
        }
    }

    /**
     * 被点击tab切换到相应的Fragment
     *
     * @param index
     */
    public void selectTab(int index) {
        switch (index) {
            case 1:
                L.w(TAG, "点击进入到费用查询页面");
                FragmentFactory.startFragment(QueryFragment.class);
                tv_bar_query.setSelected(true);

                break;
            case 2:
                L.w(TAG, "点击进入到充值缴费页面");
                FragmentFactory.startFragment(TopUpPaymentFragment.class);
                tv_bar_user.setSelected(true);

                break;
            case 3:
                L.w(TAG, "点击进入到故障页面");
                FragmentFactory.startFragment(DeclarationFragment.class);
                tv_bar_serve.setSelected(true);

                break;

            case 4:
                L.w(TAG, "点击进入到业务办理页面");
                FragmentFactory.startFragment(BusinessProcessing.class);
                tv_bar_integral.setSelected(true);
                break;
        }
    }

    public void setCodeBack(OnCodeBack backCall) {
        this.codeBack = backCall;
    }

    public void resetCodeBack() {
        this.codeBack = null;
    }

    /**
     * 返回事件接口定义
     */
    public interface OnCodeBack {
        void onCodeBack();
    }

    public interface OnReturnListener {
        void setReturn(boolean isReturn);
    }

    /**
     * The drawer is closed in every case; then the press goes either to codeBack or to the
     * double-press exit.
     */
    @Override
    public void onBackPressed() {
        closeMenu();
        if (codeBack != null) {
            codeBack.onCodeBack();
        } else {
            long secondTime = System.currentTimeMillis();
            // For example, presses at 10,000 ms and 12,500 ms are 2,500 ms apart, under 3000, so
            // the second press exits; presses 4,000 ms apart show the toast again and restart the
            // window.
            if (secondTime - firstTime < 3000) {//如果两次按键时间间隔大于3000毫秒，则不退出
                // Fragments and both cached account objects are cleared before finish, so nothing
                // from this session stays in UserAccountManger.
                FragmentFactory.clearFragment();
                if(UserAccountManger.getAccountInfo()!=null){
                    UserAccountManger.setAccountInfo(null);
                    Log.e("MenuView", "UserInfo " + UserAccountManger.getAccountInfo());

                }
                if(UserAccountManger.getUserInfo()!=null){
                    UserAccountManger.setUserInfo(null);
                }
                finish();
            } else {
                // Only a press that does not exit moves firstTime, so every exit needs two presses
                // within 3000 ms.
                firstTime = secondTime;// 更新firstTime
                ToastUtil.showShort(MainActivity.this, R.string.isOut);
            }
        }
    }

    /**
     * 初始化sildingMenu
     */
    private void initMenuDrawer() {
        menuView = new MenuView();
        menuView.initView(R.layout.slidingmenu_left_main);
        // 实例化侧滑菜单
        mMenuDrawer = MenuDrawer.attach(this, Type.BEHIND, Position.LEFT);
        // 设置菜单宽度
        int dm = UIUtils.getDisplayWidth();
        // The menu takes 60% of the display width, rounded; a 1080 px wide display gives 648 px.
        int menuWidth = Math.round(0.6f * dm);
        mMenuDrawer.setMenuSize(menuWidth);
        mMenuDrawer.setMenuView(menuView.getView());
        mMenuDrawer.setDropShadowEnabled(false);
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
    }


    /**
     * Passing false stops swipe gestures from opening the drawer, but openMenu from the title
     * button still works; initViews and initTitle set full-screen mode again, which undoes an
     * earlier false.
     */
    public void setMenuMode(boolean isTouchable) {
        if (isTouchable) {
            mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
        } else {
            mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
        }
    }

    /**
     * Rebuilds the cached LoginBean from values saved in SPTool under the keys shown; a missing
     * key gets the empty default, so a user type that was never saved matches neither "0" nor "1"
     * in the checks that follow.
     */
    public void setUserInfo() {//设置User
        LoginBean loginBean = new LoginBean();
        loginBean.setVcUserName(SPTool.getString("vcUserName", ""));
        loginBean.setVcLoginName(SPTool.getString("vcloginname", ""));
        loginBean.setVcLoginPasswd(SPTool.getString("vcLoginPasswd", ""));
        loginBean.setVcLoginTicket(SPTool.getString("vcLoginTicket", ""));
        loginBean.setVcUserType(SPTool.getString("vcUserType", ""));
        loginBean.setVcCustNo(SPTool.getString("vcCustNo", ""));
        loginBean.setVcDeptName(SPTool.getString("vcDeptName", ""));
        loginBean.setVcDeptNo(SPTool.getString("vcDeptNo", ""));
        loginBean.setVcRealName(SPTool.getString("vcRealName", ""));
        loginBean.setVcSex(SPTool.getString("vcSex", ""));
        loginBean.setVcIdNo(SPTool.getString("vcIdNo", ""));//身份证号
        loginBean.setVcMobileNmb(SPTool.getString("vcMobileNmb", ""));//手机号
        loginBean.setVcPostAddr(SPTool.getString("vcPostAddr", ""));
        loginBean.setVcFullAddr(SPTool.getString("vcFullAddr", ""));
        loginBean.setnCreditPoint(SPTool.getString("nCreditPoint", ""));//用户积分
        loginBean.setVcLeader(SPTool.getString("vcLeader", ""));
        UserAccountManger.setUserInfo(loginBean);
    }

    //启动守护进程的服务
    private void startDaemonService() {
        // Started only from onCreate, and only on devices that pass the vendor check there.
        Intent intent = new Intent(MainActivity.this, KeepService.class);
        startService(intent);
    }

    /**
     * Job scheduling needs API 21 (Lollipop) or higher, so nothing happens on older versions; any
     * exception is printed and swallowed so that onCreate can continue.
     */
    private void wakeUp() {
        L.w(TAG, "开始保活措施相关");
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mJobManager == null) {
                    mJobManager = JobSchedulerManager.getJobSchedulerInstance(this);
                    L.w(TAG, "开始启动jobservice");
                    mJobManager.startJobScheduler();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 华为推送消息 获取push token(作为该设备或应用程序的ID标识，用于区分不同的设备或应用程序)
    private void getToken() {
        L.w(TAG, "get token: begin");
        // Only the return code is logged; this method does nothing with the token itself.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                L.w(TAG, "get token end :" + rtnCode);
            }
        });
    }

    /**************************************
     * EventBus接受消息方法
     */

    public void onEventMainThread(EventMainEntity bean) {
        // Type 2 shows the event's response message as a short toast; every other type is ignored.
        // Running on the main thread lets the toast be shown directly.
        switch (bean.getType()) {
            case 2:
                ToastUtil.showShort(MainActivity.this, bean.getResponse().message());
                break;
            default:
                break;
        }
    }

}

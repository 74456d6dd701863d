/*
 * Builds and drives a side menu of text items. `initView` inflates the layout, caches its views
 * and registers this object as the click listener for each item. `onClick` closes the menu through
 * `MainActivity`, then opens a screen through `FragmentFactory`; most items do so only while
 * `BussinessUtil.isLogon()` holds. The logout item clears account and stored user data and returns
 * to `HomeFragment`. `initView` must run before `getView`, `setUserName` or `setVisi`, because the
 * view fields stay null until then.
 */
package com.et.common.view;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.db.UserAccountManger;
import com.et.common.util.BussinessUtil;
import com.et.common.util.SPTool;
import com.et.common.util.TimeUtils;
import com.et.common.util.UIUtils;
import com.et.constants.Constants;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.businessProcessing.ChangePwdFragment;
import com.et.module.fragment.integration.IntegrationMain;
import com.et.module.fragment.service.AboutusFragmet;
import com.et.module.fragment.service.EtServiceFragment;
import com.et.module.fragment.service.NumbBinding;
import com.et.module.fragment.userinfo.UserInfoFragment;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MenuView implements View.OnClickListener {

    /**
     * Root of the inflated menu layout; null until `initView` runs.
     */
    private View contentView;
    private TextView tv_userName;
    private TextView tv_seting;
    private TextView tv_num_bin;
    private TextView tv_share;
    private TextView tv_search;
    private TextView tv_time;


    /**
     * Does no setup; callers must follow with `initView(id)`.
     */
    public MenuView() {

    }

    private void initData() {
    }


    /**
     * Dereferences the cached fields and `contentView`, so it only works after `initView` has
     * assigned them. The about, change-password and setting items are looked up here directly
     * rather than through fields.
     */
    private void initListener() {
        // 我的项目
        tv_search.setOnClickListener(this);

        // 服务
        tv_share.setOnClickListener(this);

        //about us
        contentView.findViewById(R.id.tv_about).setOnClickListener(this);
        //用户名
        contentView.findViewById(R.id.tv_user_name).setOnClickListener(this);

        contentView.findViewById(R.id.tv_chang_pwd).setOnClickListener(this);

        tv_num_bin.setOnClickListener(this);
        //设置
        contentView.findViewById(R.id.tv_setting).setOnClickListener(this);
    }


    /**
     * 设置登出标记
     */
    private void setLoginoutFlag() {

        // Sends the id stored under "LOGINFLAG", or an empty string when absent, to the
        // logout-record endpoint. The post is asynchronous and its result is only logged, so
        // logout continues without waiting for the server.
        RequestParams params = new RequestParams(Constants.host("http://www.server.example/json/updateLog.action"));
        params.addBodyParameter("userLog.id", SPTool.getString("LOGINFLAG", ""));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess 00 99 11", " result " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError 00 99 11", " ERROR " + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public View getView() {
        return contentView;
    }

    /**
     * `id` is a layout resource id. `initListener` is called last because it uses the views
     * assigned above.
     */
    public void initView(int id) {

        contentView = UIUtils.inflate(id);
        tv_userName = ((TextView) contentView.findViewById(R.id.tv_user_name));
        tv_seting = ((TextView) contentView.findViewById(R.id.tv_setting));

        tv_num_bin = ((TextView) contentView.findViewById(R.id.tv_num_bin));
        tv_share = ((TextView) contentView.findViewById(R.id.tv_share));
        tv_search = ((TextView) contentView.findViewById(R.id.tv_search));
        tv_time = ((TextView) contentView.findViewById(R.id.tv_login_date));
        initListener();
    }


    @Override
    public void onClick(View v) {
        // The menu closes on every click, including ids with no matching case.
        MainActivity.getActivity().closeMenu();
        switch (v.getId()) {
            case R.id.tv_about://关于我们

                FragmentFactory.startFragment(AboutusFragmet.class);
                break;
            case R.id.tv_user_name:
                // When not logged in, this item and the other gated items only close the menu.
                if (BussinessUtil.isLogon()) {
                    FragmentFactory.startFragment(UserInfoFragment.class);
                }

                break;
            case R.id.tv_search://我的项目
                if (BussinessUtil.isLogon()) {
                    MainActivity.getActivity().closeMenu();
                    // Only this branch also turns menu mode off before opening its screen.
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(IntegrationMain.class);
                }
                break;
            case R.id.tv_share://服务
                if (BussinessUtil.isLogon()) {

                    FragmentFactory.startFragment(EtServiceFragment.class);

                }
                break;
            case R.id.tv_chang_pwd://修改密码
                if (BussinessUtil.isLogon()) {
                    // Stores true under "lable" before the change-password screen opens.
                    SPTool.saveBoolean("lable", true);
                    FragmentFactory.startFragment(ChangePwdFragment.class);
                }
                break;
            case R.id.tv_num_bin://手机绑定
                if (BussinessUtil.isLogon()) {
                    FragmentFactory.startFragment(NumbBinding.class);
                }


                break;

            // Logout runs whether or not a user is logged in.
            case R.id.tv_setting://登出

                // The server logout record is posted only when `Constants.ETCOM` is false.
                if (!Constants.ETCOM) {
                    setLoginoutFlag();
                }
                // 设置用户名为未登录
                setUserName("用户名");
                MainActivity.getActivity().BindPush("0");

                // Each field is reset only when set; the log line therefore prints the cleared
                // value.
                if (UserAccountManger.getAccountInfo() != null) {
                    UserAccountManger.setAccountInfo(null);
                    Log.e("MenuView", "UserInfo " + UserAccountManger.getAccountInfo());
                }
                if (UserAccountManger.getUserInfo() != null) {
                    UserAccountManger.setUserInfo(null);
                }


                // Stored user data and the fragment list are cleared before `HomeFragment` starts,
                // so the home screen opens last.
                SPTool.ClearUser();
                FragmentFactory.clearFragment();
                FragmentFactory.startFragment(HomeFragment.class);


                break;
            default:
                break;
        }
    }

    public void setUserName(String username) {
        tv_userName.setText(username);
    }

    public void setVisi(int type) {
        // A missing "login_time" falls back to 0L before formatting into the `login_time` string
        // resource.
        String times = TimeUtils.getDateStr(SPTool.getLong("login_time", 0L));
        tv_time.setText(MainActivity.getActivity().getString(R.string.login_time, times));
        // `type` is a `View` visibility constant, for example `View.GONE`. Only the search,
        // phone-binding and service items change; the other items stay visible.
        tv_search.setVisibility(type);
        tv_num_bin.setVisibility(type);
        tv_share.setVisibility(type);

    }
}

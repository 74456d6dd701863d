/*
 * Lets the user change either the app login password or a broadband account password, with the
 * stored boolean "lable" choosing the mode and which inputs are shown. In broadband mode,
 * initViews requests the customer's broadband numbers, and onEventMainThread turns the returned
 * BroadBean list into the drop-down choices. Pressing the confirm button validates the inputs and
 * calls toChange, which sends either a login-password or a broadband-password request; login mode
 * first asks for confirmation in a dialog. The empty reply that follows counts as success: login
 * mode logs the user out to the home page, and broadband mode clears the password fields.
 */
package com.et.module.fragment.businessProcessing;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.et.activity.EtApplication;
import com.et.activity.MainActivity;
import com.et.activity.keepalive.SystemUtils;
import com.et.beans.BroadBean;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BusinessProcessingBusiness;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.business.imp.ModifyTariffBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.MD5;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.dialog.PromptDialog;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeFragment;
import com.et.module.popView.SelectView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改密码
 */

public class ChangePwdFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_new_pwd;
    private TextView tv_replay_pwd, tv_advice;
    private Button bt_succes;
    private EditText et_cur_pwd,et_advice_pwd;
    /**
     * Broadband records from the last BroadBean reply; list holds their vcCodeNo values as the
     * drop-down items.
     */
    private List<BroadBean> broadBeen;
    /**
     * Request parameters, rebuilt in a fresh HashMap before every request.
     */
    private Map map;
    private List<String> list;
    TextView tv_advice_selected;
    BasePopupWindow basePopupWindow;
    private LinearLayout layout_choose;
    /**
     * Stays 0 until toChange sends a broadband request and sets it to 10, so an empty reply while
     * it is 0 means the broadband list fetch found nothing.
     */
    private int vcBusinessType;
    PromptDialog promptDialog;

    @Override
    protected void initListener() {

        // The device back action leaves the same way as the title bar back image: it restores menu
        // mode, starts the fragment named by MainActivity.getTAG() and removes this one.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(ChangePwdFragment.class);
            }
        });
        tv_advice_selected.setOnClickListener(this);
        bt_succes.setOnClickListener(this);
        // Login-password mode hides the broadband number chooser.
        if (SPTool.getBoolean("lable", false)) {
            layout_choose.setVisibility(View.GONE);
        } else {
            layout_choose.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_advice_selected:
                // A new popup is built on each click, sized to the selector's width; choosing an
                // item writes it into the selector and dismisses the popup.
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_advice_selected.getWidth());
                SelectView selectView = new SelectView<>(R.layout.fragment_fixedline_service, new MyListener() {
                    @Override
                    public void setText(String s) {
                        tv_advice_selected.setText(s);
                        basePopupWindow.dismiss();
                    }

                    @Override
                    public void callBack(Object object, int size) {

                    }
                });
                // list is filled only by a BroadBean reply in onEventMainThread, so its items are
                // the broadband numbers fetched in initViews.
                selectView.setmData(list);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            case R.id.bt_succes://确认
                //判断客户选择哪个宽带号或者商铺
                final String customer;
                // When the page was opened from BusinessProcessing, the target is the selected
                // broadband number; otherwise it is the text typed in et_advice_pwd.
                if (MainActivity.getTAG().getSimpleName().equals(BusinessProcessing.class.getSimpleName())) {
                    customer = tv_advice_selected.getText().toString().trim();
                } else {
                    customer = et_advice_pwd.getText().toString().trim();
                }
                final String newPwd = tv_new_pwd.getText().toString().trim();
                String replayPwd = tv_replay_pwd.getText().toString().trim();
                if (StringUtil.isEmpty(newPwd)) {
                    ToastUtil.showShort(UIUtils.getContext(), "新密码不能空");
                    return;
                }
                // The new password must pass StringUtil.isPassword and be 6 to 13 characters long,
                // inclusive; for example, "abc12" (5) fails the length test and "abc123" (6)
                // passes it.
                if (StringUtil.isPassword(newPwd) && newPwd.length() >= 6 && newPwd.length() <= 13) {

                } else {
                    ToastUtil.showShort(UIUtils.getContext(), getString(R.string.advice_pwd_tip));

                    return;
                }

                if (!newPwd.equals(replayPwd)) {
                    ToastUtil.showShort(UIUtils.getContext(), "确认密码与新密码不一致，请重新输入");
                    return;
                }
                if (!newPwd.equals(replayPwd)) {
                    ToastUtil.showShort(UIUtils.getContext(), "确认密码与新密码不一致，请重新输入");
                    return;
                }

                if (StringUtil.isPassword(newPwd) && newPwd.length() >= 6 && newPwd.length() <= 13) {

                } else {
                    ToastUtil.showShort(UIUtils.getContext(), getString(R.string.advice_pwd_tip));
                    return;
                }
                // In login mode the current password is checked locally: its MD5 hash must equal
                // the stored login password hash, or no request is sent.
                if (SPTool.getBoolean("lable", false)) {
                    if (StringUtil.isEmpty(et_cur_pwd.getText().toString())) {
                        ToastUtil.showShort(UIUtils.getContext(), "请输入原密码");
                        return;
                    }
                        if (!MD5.md5(et_cur_pwd.getText().toString()).equals(loginBean.getVcLoginPasswd())) {
                            ToastUtil.showShort(UIUtils.getContext(), "密码错误");
                            return;
                        }
                } else {
                    // In broadband mode the current password only has to be non-empty here; it
                    // reaches the server inside vcMemo.
                    if (StringUtil.isEmpty(et_cur_pwd.getText().toString())) {
                        ToastUtil.showShort(UIUtils.getContext(), "请输入原密码");
                        return;
                    }
                    if (!StringUtil.isPassword(newPwd)) {
                        ToastUtil.showShort(UIUtils.getContext(), "密码只能数字和字母组成");
                    }
                }
                // Login mode needs an explicit yes because success ends the session; the left
                // button only closes the dialog, while the right one sends the request and then
                // closes it.
                if (SPTool.getBoolean("lable", false)) {
                    promptDialog = new PromptDialog(context);
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("更改密码成功后需要重新登录，是否继续?");
                    promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toChange(newPwd, customer);

                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                } else {
                    toChange(newPwd, customer);
                }
                break;
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(ChangePwdFragment.class);
                break;
        }
    }

    /**
     * Sends the change request, whose result arrives later through onEventMainThread; newPwd is
     * the already validated new password, and customer, the broadband number, is used only in
     * broadband mode.
     */
    void toChange(String newPwd, String customer) {
        if (SPTool.getBoolean("lable", false)) {
            //修改登录密码
            map = new HashMap<>();
            map.put("Order", "mlp");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            // Only the MD5 hash of the new login password is sent, the same form in which onClick
            // compares the current password.
            map.put("vcLoginPasswd", MD5.md5(newPwd));
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        } else {
            //修改宽带密码
            L.d("ceshi","修改宽带密码");
            map = new HashMap<>();
            map.put("Order", "biz");
            map.put("vcProductType", "宽带");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("vcBusinessType", 10);
            // Marks that a change request was sent, so the empty reply is reported as a successful
            // change.
            vcBusinessType = 10;
            map.put("vcCodeNo", customer);
            map.put("vcPerformType", 0);
            // Both passwords are joined by a plus sign; for example, new "abc123" and current
            // "xyz789" give "abc123+xyz789".
            map.put("vcMemo", newPwd + "+" + et_cur_pwd.getText().toString());
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // A non-empty reply carries data: BroadBean items are the broadband list from initViews,
        // and anything else re-shows this fragment.
        if (response.getDatas().size() > 0) {
            if (response.getDatas().get(0) instanceof BroadBean) {
                broadBeen = response.getDatas();


                // Rebuilds the drop-down items from the reply and preselects the first number, so
                // the selector is not left blank after a fetch.
                list = new ArrayList<>();
                for (BroadBean b : broadBeen) {
                    list.add(b.getVcCodeNo());
                }
                BroadBean broadBean = broadBeen.get(0);
                tv_advice_selected.setText(broadBean.getVcCodeNo());
            } else {
                FragmentFactory.startFragment(ChangePwdFragment.class);
            }
        } else {
            // An empty reply is read as success of the last request in login mode; in broadband
            // mode, vcBusinessType tells a finished change apart from an empty broadband list.
            L.d("ceshi","修改宽带密码成功一");
            if(SPTool.getBoolean("lable", false)) {
                L.d("ceshi","修改登录密码成功");
                toMain();
            }
            else{
                if(vcBusinessType>0){
                    // Clears all three password inputs after a broadband change so the form is
                    // ready for another one.
                    tv_replay_pwd.setText("");
                    tv_new_pwd.setText("");
                    et_cur_pwd.setText("");
                    ToastUtil.showShort(UIUtils.getContext(), "密码修改成功");
                }else{
                    ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
                }

            }

        }

    }

    /**
     * Logs the user out after a login password change: it shows the success message, waits 800 ms
     * on the calling thread, unbinds push through BindPush("0"), unregisters Xiaomi push on Xiaomi
     * devices, stops Baidu push unless the brand is xiaomi or huawei, drops the cached account and
     * user info, then clears the fragments and opens HomeFragment.
     */
    private void toMain(){
        ToastUtil.showShort(UIUtils.getContext(), "密码修改成功");
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MainActivity.getActivity().BindPush("0");
        if (SystemUtils.isXiaoMi())
            MiPushClient.unregisterPush(EtApplication.getInstance().getApplicationContext()); // 注销小米推送
        if (!Build.BRAND.equals("xiaomi") && !Build.BRAND.equals("huawei"))
            PushManager.stopWork(EtApplication.getInstance().getApplicationContext()); // 注销百度推送

        if(UserAccountManger.getAccountInfo()!= null){
            UserAccountManger.setAccountInfo(null);

            Log.e("MenuView","UserInfo "+UserAccountManger.getAccountInfo());
        }
        if (UserAccountManger.getUserInfo() != null) {
            UserAccountManger.setUserInfo(null);
        }
        FragmentFactory.clearFragment();
        FragmentFactory.startFragment(HomeFragment.class);



    }


    @Override
    protected void initData() {
        setActionBarVisible(false);
        // Title bar with a back image and this page's title; initTitleClickListener passes clicks
        // to this fragment, whose onClick handles the bar_title_left_img case.
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setMainTitleText("修改密码");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        titleManageUitl.isShowRightText(View.GONE);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_change_pwd);
        tv_advice_selected = (TextView) rootView.findViewById(R.id.tv_advice_selected);
        tv_advice = (TextView) rootView.findViewById(R.id.tv_advice);
        et_advice_pwd = (EditText) rootView.findViewById(R.id.et_advice_pwd);
        layout_choose = (LinearLayout) rootView.findViewById(R.id.layout_choose);
        et_cur_pwd = (EditText) rootView.findViewById(R.id.et_cur_pwd);
        // In login mode the free-text input replaces the broadband selector, and the prompt asks
        // for the original password.
        if (SPTool.getBoolean("lable", false)) {
            tv_advice_selected.setVisibility(View.GONE);
            et_advice_pwd.setVisibility(View.VISIBLE);
            tv_advice.setText("请输入原密码:");
        }else{
            tv_advice.setText("选择宽带号码:");
        }
        tv_new_pwd = (TextView) rootView.findViewById(R.id.tv_new_pwd);
        tv_replay_pwd = (TextView) rootView.findViewById(R.id.tv_replay_pwd);
        bt_succes = (Button) rootView.findViewById(R.id.bt_succes);
    }

    @Override
    protected void initViews() {
        // Only broadband mode needs the customer's broadband numbers; the reply is handled in
        // onEventMainThread.
        if (!SPTool.getBoolean("lable", false)) {
            map = new HashMap<>();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("vcCustNo", loginBean.getVcCustNo());
            map.put("cGetType", 10);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(ModifyTariffBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }

    }
}

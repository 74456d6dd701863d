/*
 * Builds the equipment inspection home screen: it shows the logged-in user, an online/offline
 * switch, and entry buttons that open the map scan, record, download and upload activities. The
 * online state is kept in the "LINETYPE" preference. onChangeOnLine and onChangeOffLine write it,
 * and initUIData and the record button read it, with offline as the default. When online and not a
 * leader, checkFault posts a fault query with this fragment as the xUtils callback, and onSuccess
 * turns the parsed FaultBean into a warning count. initListener relies on the views and isLeader
 * that createView sets, because initUIData reads and changes them.
 */
package com.et.module.fragment;

import com.et.constants.Constants;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.et.activity.DownLoadActivity;
import com.et.activity.EquipRecordActivity;
import com.et.activity.EtApplication;
import com.et.activity.MainActivity;
import com.et.activity.MapActivity;
import com.et.activity.UpLoadActivity;
import com.et.beans.FaultBean;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.OnLineChangeListener;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The fragment is its own click handler for the layout, popup and title bar. It is also the
 * online/offline listener and the HTTP callback for the post in checkFault.
 */
public class CheckEquipFragment extends BaseFragment implements View.OnClickListener,OnLineChangeListener,Callback.CommonCallback<String>{
    private TextView loginStatus;
    private TextView downLoad;
    private TextView record;
    private TextView codeScan;
    private TextView upLoad;
    /**
     * Created anew on each showPopupWindow call; the tv_onLine and tv_offine clicks dismiss it.
     */
    private PopupWindow mPopWindow;
    private TextView tvWarn;
    private TextView userName,nickName,departMent;
    /**
     * Holds the last parsed fault response, so onChangeOnLine can show the previous count before a
     * fresh query answers.
     */
    private FaultBean mFaultBean;
    /**
     * Filled by initUIData from the login name (userId) and department number (deptId); both stay
     * null if the user info lacks them.
     */
    private String userId;
    private String deptId;
    /**
     * Used as the prefix of the fault query URL and also saved to preferences under "BaseUrl".
     */
    private String BaseUrl=Constants.host("http://203.0.113.10");
    private static final String TAG = "CheckEquip";
    /**
     * True only when the user's vcLeader equals "1"; a null flag leaves it false.
     */
    private boolean isLeader;
    @Override
    protected void initViews() {
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        // Routes the activity's code-back event to BackToQuery, which returns to QueryFragment.
        MainActivity.getActivity().setCodeBack(new BackToQuery(this));
        // Runs before the listeners are attached; it needs the views from createView and may
        // already start a fault query.
        initUIData();
        rootView.findViewById(R.id.tv_login_status).setOnClickListener(this);//切换
        codeScan.setOnClickListener(this);
        record.setOnClickListener(this);
        downLoad.setOnClickListener(this);
        upLoad.setOnClickListener(this);
        tvWarn.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initData() {
        // The title bar's left arrow is wired to this fragment, so its click arrives in onClick as
        // bar_title_left_img.
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl =new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("设备巡检");
        titleManageUitl.setLeftImage(R.mipmap.arrow_left_light);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_check_equip);
        loginStatus = (TextView) rootView.findViewById(R.id.tv_login_status);
        // The null check keeps isLeader false when the flag is missing, instead of calling equals
        // on null.
        if(UserAccountManger.getUserInfo().getVcLeader()!=null){
            isLeader=UserAccountManger.getUserInfo().getVcLeader().equals("1");
        }
        if(isLeader){
            // Leaders cannot open the switch popup, so their status label gets no compound
            // drawables.
            loginStatus.setCompoundDrawables(null, null, null, null);
        }
        codeScan = (TextView) rootView.findViewById(R.id.tv_code_scan);
        record = (TextView) rootView.findViewById(R.id.tv_record);
        downLoad = (TextView) rootView.findViewById(R.id.tv_down_manage);
        upLoad = (TextView) rootView.findViewById(R.id.tv_up_manage);
        tvWarn= (TextView) rootView.findViewById(R.id.tv_warn);
        // The warning stays hidden until a fault query reports at least one task.
        tvWarn.setVisibility(View.GONE);
        userName= (TextView) rootView.findViewById(R.id.user_name);
        nickName= (TextView) rootView.findViewById(R.id.nick_name);
        departMent= (TextView) rootView.findViewById(R.id.department);
    }

    @Override
    public void onChangeOnLine() {
        L.e(TAG,"online==================");
        // Persisting the state lets the record button and the next initUIData pick the matching
        // branch.
        SPTool.saveString("LINETYPE","在线");
        loginStatus.setText("在线");
        // This reuses the previous response; with 3 tasks it shows "您有3条故障需要处理". A fresh result
        // from checkFault then overwrites the warning in onSuccess.
        if (mFaultBean!=null){
            if (mFaultBean.getDetectTasks()!=null&&mFaultBean.getDetectTasks().size()>0){
                tvWarn.setVisibility(View.VISIBLE);
                tvWarn.setText("您有" + mFaultBean.getDetectTasks().size() + "条故障需要处理");
            }else {
                tvWarn.setVisibility(View.GONE);
            }
        }else {
            tvWarn.setVisibility(View.GONE);
        }
        initShowView(true,isLeader);
        // Leaders never query faults here, so their warning stays hidden.
        if(!isLeader){
            checkFault();//在线状态查询故障
        }
    }

    @Override
    public void onChangeOffLine() {
        L.e(TAG,"offline==================");
        SPTool.saveString("LINETYPE","离线");
        loginStatus.setText("离线");
        // Going offline hides the warning but keeps mFaultBean, so switching back online can show
        // the old count at once.
        tvWarn.setVisibility(View.GONE);
        initShowView(false,isLeader);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_status:
                // Only non-leaders get the popup; leaders see a toast saying that leaders need not
                // change state.
                if(!isLeader){
                    showPopupWindow(v);
                }else {
                    Toast.makeText(MainActivity.getActivity(),"领导无需更改状态",Toast.LENGTH_SHORT).show();
                }

                break;
            // These ids exist only in the popup content, so mPopWindow has been created by the
            // time they are clicked.
            case R.id.tv_onLine:
                onChangeOnLine();
                mPopWindow.dismiss();
                break;
            case R.id.tv_offine:
                onChangeOffLine();
                mPopWindow.dismiss();
                break;
            case R.id.tv_code_scan: //地图扫码
                // userId and deptId are passed as read by initUIData and may be null.
                Intent intent = new Intent(MainActivity.getActivity(), MapActivity.class); //扫码
                intent.putExtra("USERID", userId);
                intent.putExtra("DEPTID", deptId);
                startActivity(intent);
                break;
            case R.id.tv_record://记录查询
                L.e(TAG,"巡检记录。。。");
                // With no stored state, the default "离线" sends the user to UpLoadActivity instead
                // of the online record list.
                if(SPTool.getString("LINETYPE","离线").equals("在线")){//在线
                    Intent intent1 = new Intent(MainActivity.getActivity(), EquipRecordActivity.class);
                    startActivity(intent1);
                }else {
                    Intent intent2 = new Intent(MainActivity.getActivity(), UpLoadActivity.class);
                    intent2.putExtra("userId", userId);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_down_manage://下载管理
                L.e(TAG,"下载管理。。。");
                Intent intentDownLoad = new Intent(MainActivity.getActivity(), DownLoadActivity.class);
                startActivity(intentDownLoad);
                break;
            case R.id.tv_up_manage://上传管理
                //跳转一些新的界面
                FragmentFactory.clearFragment();
                Intent intent2 = new Intent(MainActivity.getActivity(), UpLoadActivity.class);
                intent2.putExtra("userId", userId);
                startActivity(intent2);
                L.e(TAG,"上传管理。。。");
                break;

            // Same navigation as BackToQuery: start QueryFragment, then remove this fragment.
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(CheckEquipFragment.class);
                break;
            case R.id.tv_warn:
                startActivity(new Intent(MainActivity.getActivity(), EquipRecordActivity.class));
                break;

        }
    }

    /**
     * A new popup is built on every click. It is focusable and has a background drawable, so a
     * touch outside it or the back key closes it.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.state_pop_menu, null);
        mPopWindow = new PopupWindow(contentView);
        // The width is measured when clicked, so the popup matches the status label's laid-out
        // width.
        mPopWindow.setWidth(loginStatus.getWidth());//点击框的宽度等于输入框的宽度
        mPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);//获取焦点
        ColorDrawable colorbg=new ColorDrawable(0xb0000000);  //背景透明度
        mPopWindow.setBackgroundDrawable(colorbg);  //背景色
        mPopWindow.setContentView(contentView);
        TextView  tv_onLine = (TextView) contentView.findViewById(R.id.tv_onLine);
        TextView tv_offine = (TextView) contentView.findViewById(R.id.tv_offine);
        tv_onLine.setOnClickListener(this);
        tv_offine.setOnClickListener(this);

        mPopWindow.showAsDropDown(view);//显示在下方
    }
    /**
     * 巡检操作装置与局部按钮的显隐互换
     * @param isLinner 在线或离线
     */
    public void initShowView(boolean isLinner,boolean isLeader) {
        if (isLinner) {
            codeScan.setVisibility(View.VISIBLE);
            record.setVisibility(View.VISIBLE);
            downLoad.setVisibility(View.VISIBLE);
            upLoad.setVisibility(View.VISIBLE);

            // The leader rule overrides the all-visible online layout; INVISIBLE keeps the
            // buttons' space.
            if(isLeader){
                codeScan.setVisibility(View.VISIBLE);
                record.setVisibility(View.INVISIBLE);
                downLoad.setVisibility(View.INVISIBLE);
                upLoad.setVisibility(View.INVISIBLE);
            }
        }else {
            // The offline branch never looks at isLeader.
            codeScan.setVisibility(View.VISIBLE);
            record.setVisibility(View.VISIBLE);
            downLoad.setVisibility(View.INVISIBLE);
            upLoad.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 查询故障
     */
    private void checkFault() {
        // Asks for the unhandled fault tasks of this user and department: status "故障" with handle
        // flag "0".
        RequestParams param = new RequestParams(BaseUrl+"/userService/androidNew/queryDetectTaskListNew");
        L.e(TAG,"开始检查故障巡检deptId "+deptId+"Url "+BaseUrl+ "/userService/androidNew/queryDetectTaskListNew"+" isLeader "+isLeader+" userId "+userId);
        param.addBodyParameter("vcUserId", userId);
        param.addBodyParameter("deptId", deptId);
            param.addBodyParameter("vcStatus", "故障");
            param.addBodyParameter("vcHandleFlag", "0");

        // The post is asynchronous; the result reaches onSuccess or onError on this fragment.
        x.http().post(param, this);
    }

    @Override
    public void onSuccess(String result) {
        L.e(TAG,"result "+result);
        // Gson throws on malformed JSON and returns null for empty input; the null case hides the
        // warning below.
        mFaultBean = new Gson().fromJson(result, FaultBean.class);
            if (mFaultBean!=null){
                // Shows the warning only for a non-empty task list, e.g. 2 tasks gives
                // "您有2条故障需要处理"; a null or empty list hides it.
                if (mFaultBean.getDetectTasks()!=null&&mFaultBean.getDetectTasks().size()>0){
                    tvWarn.setVisibility(View.VISIBLE);
                    L.d(TAG,"当前故障数量:"+mFaultBean.getDetectTasks().size());
                    tvWarn.setText("您有" + mFaultBean.getDetectTasks().size() + "条故障需要处理");
                }else {
                    tvWarn.setVisibility(View.GONE);
                }
            }else {
                tvWarn.setVisibility(View.GONE);
            }

    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are only logged; the warning keeps whatever state it had.
        Log.e(TAG,"ERROR "+ex.toString());
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
    @Override
    public void onFinished() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application-wide isRefresh flag triggers one query and is then cleared. This path
        // queries regardless of the online state or leader role.
        if (EtApplication.getInstance().isRefresh) {
            checkFault();
            EtApplication.getInstance().isRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the warning when the fragment is destroyed.
        tvWarn.setVisibility(View.GONE);
    }

    /**
     * 初始化UI数据
     */
    private void initUIData() {
        StringUtil.parsingJson();
        // Each field is copied only when the user info value is non-null; otherwise the previous
        // value or the layout text stays.
        if(UserAccountManger.getUserInfo().getVcDeptNo()!=null){
            deptId=UserAccountManger.getUserInfo().getVcDeptNo();
        }
        if(UserAccountManger.getUserInfo().getVcLoginName()!=null){
            userId=UserAccountManger.getUserInfo().getVcLoginName();
        }
        if(UserAccountManger.getUserInfo().getVcLoginName()!=null){
            userName.setText(UserAccountManger.getUserInfo().getVcLoginName());
        }
        if(UserAccountManger.getUserInfo().getVcRealName()!=null){
            nickName.setText(UserAccountManger.getUserInfo().getVcRealName());
        }
        if(UserAccountManger.getUserInfo().getVcDeptName()!=null){
            departMent.setText(UserAccountManger.getUserInfo().getVcDeptName());
        }
        // These are saved to preferences; deptId and userId may be saved as null.
        SPTool.saveString("DeptID", deptId);
        SPTool.saveString("BaseUrl", BaseUrl);
        SPTool.saveBoolean("isLeader",isLeader);
        SPTool.saveString("userId", userId);
        // Leaders are forced online before the stored state is read below, so they always take the
        // online branch.
        if (isLeader){
            SPTool.saveString("LINETYPE", "在线");
            tvWarn.setVisibility(View.GONE);
        }
        // A missing state counts as offline, so a first run starts offline and does not query
        // faults.
        if(SPTool.getString("LINETYPE","离线").equals("离线")) {
            loginStatus.setText("离线");
        }else {
            loginStatus.setText("在线");//在线状态
            if(!isLeader){
                checkFault();//在线状态查询故障
            }
        }
        // Reads the preference again, so the visibility matches what was just stored, including
        // the forced leader state.
        initShowView(SPTool.getString("LINETYPE","离线").equals("在线"),isLeader);

    }

    /**
     * 对话框（在线或离线）
     */
    public void showSelection(boolean isOnline, TextView textView) {
        final AlertDialog dia =
                new AlertDialog.Builder(MainActivity.getActivity()).create();
        View selectionView = UIUtils.inflate(R.layout.state_selections);
        dia.setView(selectionView);
        dia.setCancelable(true);
        // The dialog must be shown before its window content is replaced; the views are then
        // looked up through the window, not selectionView.
        dia.show();
        Window window = dia.getWindow();
        window.setContentView(R.layout.state_selections);
        final ImageView imgOnlineTrue = (ImageView) window.findViewById(R.id.img_onLine);//在线
        final ImageView imgOfflineFalse = (ImageView) window.findViewById(R.id.img_offLine);//离线
        final TextView tvOnLine = (TextView) window.findViewById(R.id.tv_state_onLine);//在线
        final TextView tvOffine = (TextView) window.findViewById(R.id.tv_state_offLine);//离线
        // Blue text and the "true" image mark the current choice; the other option gets the grey
        // text and the "false" image.
        if (isOnline) {
            imgOnlineTrue.setImageResource(R.mipmap.state_online_true);
            imgOfflineFalse.setImageResource(R.mipmap.state_offline_false);
            tvOnLine.setTextColor(Color.parseColor("#3284ff"));
            tvOffine.setTextColor(Color.parseColor("#CC2B2B2B"));
        } else {
            imgOnlineTrue.setImageResource(R.mipmap.state_offline_false);
            imgOfflineFalse.setImageResource(R.mipmap.state_online_true);
            tvOnLine.setTextColor(Color.parseColor("#CC2B2B2B"));
            tvOffine.setTextColor(Color.parseColor("#3284ff"));
        }
        window.findViewById(R.id.ll_onLine).setOnClickListener(
                new SelectOnline(this, imgOnlineTrue, imgOfflineFalse, tvOnLine, tvOffine, dia));
        window.findViewById(R.id.ll_offLine).setOnClickListener(
                new SelectOffline(this, imgOnlineTrue, imgOfflineFalse, tvOnLine, tvOffine, dia));

    }

    /**
     * Holds the fragment, but onCodeBack only uses FragmentFactory to switch to QueryFragment and
     * remove this fragment.
     */
    static class BackToQuery implements MainActivity.OnCodeBack {
        final CheckEquipFragment fragment;

        BackToQuery(CheckEquipFragment fragment) {
            this.fragment = fragment;
        }

        public void onCodeBack() {
            FragmentFactory.startFragment(QueryFragment.class);
            FragmentFactory.removeFragment(CheckEquipFragment.class);
        }
    }

    /**
     * Marks online as selected, calls onChangeOnLine, then dismisses the dialog.
     */
    static class SelectOnline implements View.OnClickListener {
        final AlertDialog dia;
        final ImageView imgOfflineFalse;
        final ImageView imgOnlineTrue;
        final CheckEquipFragment fragment;
        final TextView tvOffine;
        final TextView tvOnLine;

        SelectOnline(CheckEquipFragment fragment, ImageView imgOnlineTrue, ImageView imgOfflineFalse,
                TextView tvOnLine, TextView tvOffine, AlertDialog dia) {
            this.fragment = fragment;
            this.imgOnlineTrue = imgOnlineTrue;
            this.imgOfflineFalse = imgOfflineFalse;
            this.tvOnLine = tvOnLine;
            this.tvOffine = tvOffine;
            this.dia = dia;
        }

        public void onClick(View view) {
            this.imgOnlineTrue.setImageResource(R.mipmap.state_online_true);
            this.imgOfflineFalse.setImageResource(R.mipmap.state_offline_false);
            this.tvOnLine.setTextColor(Color.parseColor("#3284ff"));
            this.tvOffine.setTextColor(Color.parseColor("#CC2B2B2B"));
            this.fragment.onChangeOnLine();
            this.dia.dismiss();
        }
    }

    /**
     * Marks offline as selected, then dismisses the dialog before calling onChangeOffLine.
     */
    static class SelectOffline implements View.OnClickListener {
        final AlertDialog dia;
        final ImageView imgOfflineFalse;
        final ImageView imgOnlineTrue;
        final CheckEquipFragment fragment;
        final TextView tvOffine;
        final TextView tvOnLine;

        SelectOffline(CheckEquipFragment fragment, ImageView imgOnlineTrue, ImageView imgOfflineFalse,
                TextView tvOnLine, TextView tvOffine, AlertDialog dia) {
            this.fragment = fragment;
            this.imgOnlineTrue = imgOnlineTrue;
            this.imgOfflineFalse = imgOfflineFalse;
            this.tvOnLine = tvOnLine;
            this.tvOffine = tvOffine;
            this.dia = dia;
        }

        public void onClick(View view) {
            this.imgOnlineTrue.setImageResource(R.mipmap.state_offline_false);
            this.imgOfflineFalse.setImageResource(R.mipmap.state_online_true);
            this.tvOnLine.setTextColor(Color.parseColor("#CC2B2B2B"));
            this.tvOffine.setTextColor(Color.parseColor("#3284ff"));
            this.dia.dismiss();
            this.fragment.onChangeOffLine();
        }
    }
}

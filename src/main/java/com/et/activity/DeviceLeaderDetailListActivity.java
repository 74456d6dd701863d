/*
 * Shows the detail of one inspection task as a list of label and value rows. onCreate looks up the
 * views, wires the back image, then initData parses the task from the "joTask" extra and builds
 * seven fixed rows into the shared list field. initData then shows a loading dialog and posts the
 * task number to queryDetectTaskDetailList. The xUtils callbacks append one row per detail from
 * the reply and bind the list to a DeviceLeaderAdapter; on error they bind only the fixed rows.
 * Because the request is sent at the end of initData, the list always exists and holds the fixed
 * rows before any reply arrives.
 */
package com.et.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.et.beans.DeviceListBean;
import com.et.beans.RecordBean;
import com.et.common.adapter.DeviceLeaderAdapter;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 巡视详情
 */
public class DeviceLeaderDetailListActivity extends Activity implements View.OnClickListener, Callback.CommonCallback<String> {
    private ImageView left_img;
    private TextView content_tv;
    private long firstTime;
    private ListView listView;
    /**
     * Adapter rows: each map has keys vcType, vcDetectInfo, vcDetectValue and vcUnit, and rows
     * from the server also carry vcUserId. The list is created in initData and only appended to in
     * onSuccess.
     */
    private List<HashMap<String, String>> list;
    /**
     * User id of the task, kept so onSuccess can copy it into every server detail row.
     */
    private String vcUserId2;
    /**
     * Set by showWaitDialog and reset to null by dismissWaitDialog once the dialog has been
     * dismissed.
     */
    ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_userhome_detaillist_device_leader);
        EtApplication.getInstance().addActivity(this);
        // initView must run before initListener and initData, because both use the views it looks
        // up; initData ends by starting the network request.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        list = new ArrayList<HashMap<String, String>>();
        Bundle extras = getIntent().getExtras();
        Gson gson = new Gson();
        // The caller passes the task as a JSON string, which Gson turns into the task bean whose
        // getters feed the fixed rows below.
        RecordBean.DetectTasksBean detectTasksBean2 = gson.fromJson(extras.getString("joTask"), RecordBean.DetectTasksBean.class);
        // 用户ID
        vcUserId2 = detectTasksBean2.getVcUserId();
        // 用户名
        String vcUserName2 = detectTasksBean2.getVcUserName();
        // 任务单号
        String vcTaskNo2 = detectTasksBean2.getVcTaskNo();
        // 设备编号
        String vcEquipCode2 = detectTasksBean2.getVcEquipCode();
        if (vcEquipCode2 == null || vcEquipCode2.equals("")) {
            // A missing or empty equipment code falls back to the value stored in SPTool under
            // vcEquipCode, or "" if nothing is stored.
            vcEquipCode2 = SPTool.getString("vcEquipCode", "");
        }
        //设备类型
        String vcEquipType = detectTasksBean2.getVcEquipType();
        //上报时间日期
        String date_warn = detectTasksBean2.getDtDetect();
        //点检状态
        String vcStatus = detectTasksBean2.getVcStatus();
        //备注
        String info = detectTasksBean2.getVcMemo();
        // 图片文件路径
        String vcLoadPic12 = detectTasksBean2.getVcLoadPic1();
        // 扫描时间
        String dtScan2 = detectTasksBean2.getDtScan();
        // 处理标志
        String falut_handle2 = detectTasksBean2.getVcHandleFlag();
        // 处理时间日期
        String dtHandle2 = detectTasksBean2.getDtHandle();
        // 处理备注
        String handleInfo = detectTasksBean2.getVcHandleMemo();

        // 巡检编号
        HashMap<String, String> item_22 = new HashMap<String, String>();
        // Every fixed row is typed 文本 and has an empty unit, so the adapter gets the same map
        // shape as for server rows.
        item_22.put("vcType", "文本");
        item_22.put("vcDetectInfo", "巡检编号");
        item_22.put("vcDetectValue", vcTaskNo2);
        item_22.put("vcUnit", "");
        list.add(item_22);
        // 设备编号
        HashMap<String, String> item4 = new HashMap<String, String>();
        item4.put("vcType", "文本");
        item4.put("vcDetectInfo", "设备编号");
        item4.put("vcDetectValue", vcEquipCode2);
        item4.put("vcUnit", "");
        list.add(item4);

        // 提交时间
        HashMap<String, String> item5 = new HashMap<String, String>();
        item5.put("vcType", "文本");
        item5.put("vcDetectInfo", "提交时间");
        // Only the first 19 characters are kept, so a 21-character timestamp loses its last two
        // characters, while a value of 19 characters or fewer is shown unchanged.
        if (date_warn.length() > 19) {
            item5.put("vcDetectValue", date_warn.substring(0, 19));
        } else {
            item5.put("vcDetectValue", date_warn);
        }
        item5.put("vcUnit", "");
        list.add(item5);
        //提交人员
        HashMap<String, String> item24 = new HashMap<String, String>();
        item24.put("vcType", "文本");
        item24.put("vcDetectInfo", "提交人员");
        item24.put("vcDetectValue", vcUserName2);
        item24.put("vcUnit", "");
        list.add(item24);
        // 处理状态
        HashMap<String, String> state = new HashMap<String, String>();
        state.put("vcType", "文本");
        state.put("vcDetectInfo", "处理状态");
        // A flag of exactly "0" shows 未处理; any other value, including an empty string, shows 已处理.
        String s = falut_handle2.equals("0") ? "未处理" : "已处理";
        state.put("vcDetectValue", s);
        state.put("vcUnit", "");
        list.add(state);
        // 处理时间
        HashMap<String, String> leader = new HashMap<String, String>();
        leader.put("vcType", "文本");
        leader.put("vcDetectInfo", "处理时间");
        // A handle time containing the literal compared here is shown blank; any other value is
        // cut to 19 characters, as the submit time is.
        if (dtHandle2.contains("1900-01-01 00:00:00")) {
            leader.put("vcDetectValue", "");
        } else {
            if (dtHandle2.length() > 19) {
                leader.put("vcDetectValue", dtHandle2.substring(0, 19));
            } else {
                leader.put("vcDetectValue", dtHandle2);
            }
        }
        leader.put("vcUnit", "");
        list.add(leader);
        // 处理备注
        HashMap<String, String> handleInfoMap = new HashMap<String, String>();
        handleInfoMap.put("vcType", "文本");
        handleInfoMap.put("vcDetectInfo", "处理备注");
        // A memo that is exactly "0" is shown blank; any other text is shown as it is.
        if (handleInfo.equals("0")) {
            handleInfoMap.put("vcDetectValue", "");
        } else {
            handleInfoMap.put("vcDetectValue", handleInfo);
        }
        handleInfoMap.put("vcUnit", "");
        list.add(handleInfoMap);

        Log.e("DeviceLeader", " vcHandleMemo " + handleInfo);

        // The base URL saved in SPTool under BaseUrl prefixes the endpoint path; if none is saved,
        // the path alone is used.
        String url = SPTool.getString("BaseUrl", "");
        url = url + "/userService/androidNew/queryDetectTaskDetailList";
        // The dialog is shown before the asynchronous post so that onSuccess or onError can
        // dismiss it; this activity receives the reply as its callback.
        showWaitDialog();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("vcTaskNo", vcTaskNo2);
        x.http().post(params, this);
    }

    private void initListener() {
        left_img.setOnClickListener(this);
    }

    private void initView() {
        left_img = (ImageView) findViewById(R.id.left_img);
        listView = (ListView) findViewById(R.id.device_leader_listView);
        content_tv = (TextView) findViewById(R.id.content_tv);
        content_tv.setText("巡视详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:

                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(String arg0) {
        // The reply is parsed into DeviceListBean, and each detail becomes a row appended after
        // the seven fixed rows, so the fixed rows always come first.
        dismissWaitDialog();

        Gson gson = new Gson();
        DeviceListBean info = gson.fromJson(arg0, DeviceListBean.class);
        for (int i = 0; i < info.getDetectTaskDetails().size(); i++) {
            DeviceListBean.DetectTaskDetailsBean deviceListBean = info.getDetectTaskDetails().get(i);
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("vcDetectInfo", deviceListBean.getVcDetectInfo());
            // A detail whose label contains 上传文件 is typed 图片 instead of 文本, and the adapter
            // receives that type with the row.
            if (deviceListBean.getVcDetectInfo().contains("上传文件")) {
                item.put("vcType", "图片");
            } else {
                item.put("vcType", "文本");
            }
            item.put("vcDetectValue", deviceListBean.getVcDetectValue());
            // vcUserId is set only on server rows; the fixed rows built in initData do not have
            // this key.
            item.put("vcUserId", vcUserId2);
            item.put("vcUnit", deviceListBean.getVcUnit());
            list.add(item);
        }
        // The adapter is created here with the fixed rows and the detail rows, or in onError with
        // the fixed rows only.
        DeviceLeaderAdapter simpleAdapter = new DeviceLeaderAdapter(DeviceLeaderDetailListActivity.this, list);

        listView.setAdapter(simpleAdapter);

    }

    /**
     * 网络请求失败
     */
    @Override
    public void onError(Throwable e, boolean b) {
        // On failure the dialog closes, the user is told, and the fixed task rows are still shown.
        dismissWaitDialog();
        Log.e("DeviceLeader", "queryDetectTaskDetailList failed", e);
        Toast.makeText(DeviceLeaderDetailListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        listView.setAdapter(new DeviceLeaderAdapter(DeviceLeaderDetailListActivity.this, list));
    }

    /**
     * 网络请求取消
     */
    @Override
    public void onCancelled(CancelledException e) {

    }

    /**
     * 无论网络请求是否成功
     */
    @Override
    public void onFinished() {

    }

    /**
     * 显示请求框
     */
    public void showWaitDialog() {
        // Builds the loading view from dialog_loading and starts the my_anim animation on its
        // progressbar image before the dialog is created.
        View customView = UIUtils.inflate(R.layout.dialog_loading);
        LinearLayout mdialog = (LinearLayout) customView.findViewById(R.id.dialog_loading);
        ImageView mProgressBar = (ImageView) customView.findViewById(R.id.progressbar);
        Animation animation = AnimationUtils.loadAnimation(DeviceLeaderDetailListActivity.this, R.anim.my_anim);
        mProgressBar.startAnimation(animation);
        waitDialog = new ProgressDialog(DeviceLeaderDetailListActivity.this, R.style.dialog);
        // Because the dialog is cancelable, the user can close it before the reply arrives; the
        // request itself keeps running.
        waitDialog.setCancelable(true);   // 点击屏幕否退出
        waitDialog.show();            // 显示
        // The custom layout replaces the dialog content after show(), sized to match its parent in
        // both directions.
        waitDialog.setContentView(mdialog, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismissWaitDialog() {
        // Dismissal is posted to the UI thread, so this method can be called from any thread.
        // Clearing the field to null makes a second call do nothing.
        runOnUiThread(new Runnable() {//在UI线程中关闭
            @Override
            public void run() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });
    }

}

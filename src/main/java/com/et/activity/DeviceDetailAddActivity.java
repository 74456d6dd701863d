/*
 * Builds and submits an equipment inspection form for the item whose QR code was scanned. The form
 * is a list of string maps shared with EquipAdapter and edited in place. Five fixed rows come
 * first, each paired with a submission column name. Further rows are appended from a server
 * response in online mode, or from a local SQLite table in offline mode. Submitting needs the
 * adapter to have called setSubmit(true) and then a storage-permission check. Online, toSubmit
 * builds a JSON task and uploads it through UploadUtil, and the result returns via the handler;
 * offline, it writes a task row plus one detail row per form row in a single transaction.
 */
package com.et.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.et.beans.DeviceDetialBean;
import com.et.common.adapter.EquipAdapter;
import com.et.common.db.DBHelper;
import com.et.common.util.DateUtil;
import com.et.common.util.FileUtils;
import com.et.common.util.L;
import com.et.common.util.MD5;
import com.et.common.util.PhotoUtil;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.common.util.UploadUtil;
import com.et.module.Interface.OnSubmitListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 扫描完二维码进入的详细页
 */
public class DeviceDetailAddActivity extends Activity implements View.OnClickListener, UploadUtil.OnUploadProcessListener, OnSubmitListener, Callback.CommonCallback<String> {
    private static final String TAG = DeviceDetailAddActivity.class.getSimpleName();

    /**
     * Request code checked in onActivityResult; a form row is updated only when a result carries
     * this code together with RESULT_OK.
     */
    public static final int TO_SELECT_PHOTO = 1;

    // 上传文件结束
    public static final int UPLOAD_FILE_DONE = 2;
    // 开始上传文件
    public static final int TO_UPLOAD_FILE = 3;

    /**
     * userId, typeId, typeName, scanDate and qrCode are copied from the launching intent's extras
     * in initData; typeId together with deptId selects which extra form rows are loaded.
     */
    private String userId;
    private String qrCode;
    private String typeId;
    private String typeName;
    private String scanDate;

    // 区分在线和离线
    String lineType;

    //提交按钮
    private TextView right_tv;
    private TextView content_tv;
    private ImageView left_img;
    private ListView listView;
    /**
     * Set in submitData or onRequestPermissionsResult; when true, selected pictures are compressed
     * into a copy before being stored or uploaded, otherwise the original path is used offline and
     * no file is sent online.
     */
    private boolean ishavepremisson;
    private static final int REQUEST_PERMISSIONS = 1;//请求码
    private String deptId;
    private String BaseUrl;
    /**
     * Form model: each row maps info, text, value, unit, type and default, and the adapter edits
     * value in place. The first five rows are the fixed ones from initItemView.
     */
    private List<HashMap<String, String>> list;
    // 提交字段名，与list中前几项一一对应
    private List<String> detecttask;

    /**
     * Stays null until rows are loaded; a failed load or a failed request leaves it null, which is
     * why onActivityResult checks it.
     */
    private EquipAdapter equipAdapter;
    /**
     * Gate for submitData; a click on the submit text does nothing until the adapter reports true
     * through setSubmit.
     */
    private boolean isSubmit;//通过接口传递过来的值 是否提交

    private long firstTime;

    /**
     * Created anew by each showWaitDialog call and set to null on dismiss, so it only references
     * the dialog currently on screen.
     */
    ProgressDialog waitDialog;
    private ProgressDialog progressDialog;
    /**
     * Form fields sent with the upload; toSubmit puts only the task JSON here before toUploadFile
     * runs.
     */
    private Map<String, String> params;
    /**
     * Path of the last picked photo, empty when none was picked. The online upload sends only this
     * one path, whichever row it was picked for.
     */
    String picPath = "";
    /**
     * Static reference returned by getActivity and used as the dialog context in showWaitDialog;
     * onDestroy clears it.
     */
    private static DeviceDetailAddActivity mActivity;
    private String tempValue;

    /**
     * Created on the main thread with the activity, so its messages run there; this is how the
     * upload callback, which may arrive on another thread, reaches the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("deviceHisList", "Handler is handleMessage!");
            switch (msg.what) {
                case UPLOAD_FILE_DONE:
                    dismissWaitDialog();
                    Log.e("Device", "------------------------+++++++++++======");
                    // The upload reports success, fail or some other text; other text is only
                    // shown as a toast and the activity stays open so the user can submit again.
                    String result = msg.obj.toString();
                    if (result.equals("success")) {
                        Toast.makeText(DeviceDetailAddActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        // Uploads only start in online mode, so the else branch is reached when no
                        // picture was picked.
                        if (lineType.equals("在线") && !picPath.equals("")) {
                            // 没有读取权限时不会生成压缩文件
                            if (file != null) {
                                FileUtils.delFile(file.getAbsolutePath());
                            }
                        } else {
                            Log.e("Device", "准备删除文件");
                            FileUtils.delnewFile("ceshi.jpg");
                        }
                        finish();
                    } else if (result.equals("fail")) {
                        Toast.makeText(DeviceDetailAddActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                        // A failed submission also closes the form, discarding what was entered.
                        finish();
                    } else {
                        Toast.makeText(DeviceDetailAddActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                    break;

                // Posted by toSubmit after the task JSON is in params; any exception while
                // uploading closes the dialog and reports failure.
                case TO_UPLOAD_FILE:
                    try {
                        toUploadFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissWaitDialog();
                        Toast.makeText(DeviceDetailAddActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Order matters: typeName and scanDate must be read before initItemView uses them, both lists
     * must exist before rows are added, and initUIData runs last so loaded rows follow the five
     * fixed ones.
     */
    private void initData() {
        right_tv.setText("提交");
        content_tv.setText("巡检明细");
        // getExtras returns null for an intent without extras, so this screen must be started with
        // them or it throws here.
        Bundle extra = getIntent().getExtras();
        userId = extra.getString("userId");
        typeId = extra.getString("typeId");
        typeName = extra.getString("typeName");
        scanDate = extra.getString("scanDate");
        qrCode = extra.getString("qrCode");
        list = new ArrayList<>();
        detecttask = new ArrayList<>();
        isSubmit = false;
        progressDialog = new ProgressDialog(this);
        params = new HashMap<>();

        initItemView();
        initUIData();
    }

    /**
     * 点击选择图片结束后的回调函数
     *
     * @param requestCode
     * @param resultCode  // RESULT_OK
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO) {
            //从图库或照相里获取的具体图片位置
            picPath = data.getStringExtra("photo_path");
            // Defaults to -1 when the extra is absent; picPath is still replaced but no row
            // changes.
            int position = data.getIntExtra("photo_index", -1);

            Log.e("wwwww", "最终选择的图片=" + picPath);
            Log.e("wwwww", "最终选择的图片=  position " + position);
            if (position > -1) {
                // For example index 3 is the fixed photo row, whose value is later submitted under
                // vcLoadPic1.
                HashMap<String, String> temp = list.get(position);
                temp.put("value", picPath);
                list.set(position, temp);
                if (equipAdapter != null) {
                    equipAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each fixed row is appended together with its column name, so detecttask index i names the
     * column for list row i. toSubmit relies on this alignment, so a new fixed row must add both
     * entries in the same order before initUIData appends loaded rows.
     */
    private void initItemView() {
        //具体表项模块实体
        Map<String, String> itemModule = new HashMap<String, String>();
        HashMap<String, String> hsmap_type = new HashMap<>();
        hsmap_type.put("info", "设备类型");
        hsmap_type.put("text", "");
        hsmap_type.put("value", typeName);
        hsmap_type.put("unit", "");
        hsmap_type.put("type", "文本");
        hsmap_type.put("default", "");
        detecttask.add("vcEquipType");
        list.add(hsmap_type);

        HashMap<String, String> hsmap_status = new HashMap<>();
        hsmap_status.put("info", "设备状态");
        hsmap_status.put("text", "");
        hsmap_status.put("unit", "");
        hsmap_status.put("value", "");
        hsmap_status.put("type", "单选框");
        // Holds the radio choices for the status row, here 正常 and 故障.
        hsmap_status.put("default", "正常|正常;故障|故障;");
        detecttask.add("vcStatus");
        list.add(hsmap_status);

        HashMap<String, String> hsmap_remark = new HashMap<>();
        hsmap_remark.put("info", "备注");
        hsmap_remark.put("text", "");
        hsmap_remark.put("unit", "");
        hsmap_remark.put("value", "");
        hsmap_remark.put("type", "文本框");
        hsmap_remark.put("default", "");
        detecttask.add("vcMemo");
        list.add(hsmap_remark);

        HashMap<String, String> hsmap_picture = new HashMap<>();
        hsmap_picture.put("info", "上传文件1");
        hsmap_picture.put("text", "");
        hsmap_picture.put("unit", "");
        hsmap_picture.put("value", "");
        hsmap_picture.put("type", "文件上传框");
        hsmap_picture.put("default", "");
        detecttask.add("vcLoadPic1");
        list.add(hsmap_picture);

        Log.e("Devicedetail", "scanDate =======================  " + scanDate);

        // dtScan 扫描时间
        HashMap<String, String> hsmap_scan = new HashMap<>();
        hsmap_scan.put("info", "扫描时间");
        hsmap_scan.put("text", "");
        hsmap_scan.put("unit", "");
        // Shows the scan time passed in the extras; it is submitted under dtScan.
        hsmap_scan.put("value", scanDate);
        hsmap_scan.put("type", "文本");
        hsmap_scan.put("default", "");
        detecttask.add("dtScan");
        list.add(hsmap_scan);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;

            case R.id.submit_tv:
                submitData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        // Registers this screen with the application object.
        EtApplication.getInstance().addActivity(this);

        // 获取到当前的是在线还是离线
        lineType = SPTool.getString("LINETYPE", "离线");
        // Must be set before initData, since initUIData may call showWaitDialog, which takes its
        // context from getActivity.
        mActivity = this;
        initView();
        initListener();
        initData();
    }

    /**
     * Returns the most recently created instance, or null after that instance is destroyed.
     */
    public static DeviceDetailAddActivity getActivity() {
        return mActivity;
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so only this instance's
        // own entry is cleared.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    private void initListener() {
        left_img.setOnClickListener(this);
        right_tv.setOnClickListener(this);
    }

    /**
     * Online mode posts typeId and deptId asynchronously and the reply arrives in onSuccess or
     * onError, since this class is the callback; offline mode reads the local table synchronously.
     * Any other mode value loads no rows and attaches no adapter.
     */
    private void initUIData() {
        deptId = SPTool.getString("DeptID", "");
        BaseUrl = SPTool.getString("BaseUrl", "");
        if (lineType.equals("在线")) {
            showWaitDialog();
            RequestParams rp = new RequestParams(BaseUrl + "/userService/android/getFieldsByDeptId");
            L.d(TAG, "uri=" + BaseUrl + "/userService/android/getFieldsByDeptId");
            rp.addBodyParameter("typeId", typeId);
            rp.addBodyParameter("deptId", deptId);
            x.http().post(rp, this);
        } else if (lineType.equals("离线")) {
            getOffLineData();
        }
    }

    /**
     * 获取init 离线数据
     */
    private void getOffLineData() {
        // Selects dictionary rows whose nTypeId equals typeId and nOid equals deptId, mapping
        // vcDetectInfoName to info, vcDefaultVal to value, vcUnit to unit, vcInfoType to type and
        // vcMemo to default.
        DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
        // 获取当前表项的离线内容
        SQLiteDatabase db = dbHelper.openDataBase();
        try {
            Cursor mCursor =
                    db.query("t_detectdict_form",
                            new String[]{"vcDetectInfoName", "vcInfoType", "vcMemo", "vcDeptIds", "vcUnit", "vcDefaultVal"}, "nTypeId=? and nOid=?", new String[]{typeId, deptId}, "", "", "");
            HashMap<String, String> hsmap_type;
            while (mCursor.moveToNext()) {
                hsmap_type = new HashMap<>();
                hsmap_type.put("info", mCursor.getString(mCursor.getColumnIndex("vcDetectInfoName")));
                hsmap_type.put("text", "");
                hsmap_type.put("value", mCursor.getString(mCursor.getColumnIndex("vcDefaultVal")));
                hsmap_type.put("unit", mCursor.getString(mCursor.getColumnIndex("vcUnit")));
                hsmap_type.put("type", mCursor.getString(mCursor.getColumnIndex("vcInfoType")));
                hsmap_type.put("default", mCursor.getString(mCursor.getColumnIndex("vcMemo")));
                list.add(hsmap_type);
            }

            Log.e("TAG", "ADD  离线" + new Gson().toJson(list));

            mCursor.close();
            // The activity is passed twice; the second is the OnSubmitListener through which the
            // adapter calls setSubmit.
            equipAdapter = new EquipAdapter(this, list, this);
            listView.setAdapter(equipAdapter);
        } catch (Exception e) {
            db.close();
        } finally {
            dbHelper.closeDataBase();
            db.close();
        }
    }

    private void initView() {
        left_img = (ImageView) findViewById(R.id.left_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
        listView = (ListView) findViewById(R.id.lv_equip);
        right_tv = (TextView) findViewById(R.id.submit_tv);
    }

    /**
     * Called by the adapter through OnSubmitListener; stores the flag that submitData checks.
     */
    @Override
    public void setSubmit(Boolean isSubmit) {
        this.isSubmit = isSubmit;
        Log.e("DeviceDetailAdd", " setSubmit %%%%%%%%%%%%%%%%%% " + this.isSubmit);
    }

    /**
     * 提交数据
     */
    private void submitData() {
        Log.e("DeviceDetailAdd", " setSubmit %%%%%%%%%%%%%%%%%% " + isSubmit);
        if (isSubmit) {
            // With permission granted, submission proceeds at once; otherwise it continues in
            // onRequestPermissionsResult, which submits whether or not access was granted.
            if (ContextCompat.checkSelfPermission(DeviceDetailAddActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                // 授权了读取文件的权限
                L.d("tupian", "有读取文件的权限");
                ishavepremisson = true;
                toSubmit();
            } else {
                //没有获取到读取文件的权限
                ActivityCompat.requestPermissions(DeviceDetailAddActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_PERMISSIONS);
            }
        }
    }

    private void toSubmit() {
        // One id links the task header to every detail entry, both in the JSON and in the offline
        // tables.
        String vcTaskNo = MD5.generateId("T_DetectTask", userId, typeId);
        // 临时存放离线提交的数据对象
        ContentValues cv;
        Log.e("DeviceDetailAdd", " setSubmit %%%%%%%%%%%%%%%%%% " + lineType);
        Log.e("DeviceDetailAdd", "查看当前图片地址" + picPath);
        if (lineType.equals("在线")) {
            // 在线提交
            // 显示提示框
            showWaitDialog();
            JSONObject joTask = null;
            try {
                joTask = new JSONObject();
                joTask.put("vcTaskNo", vcTaskNo);
                joTask.put("vcUserId", userId);
                // Only the first detecttask.size() rows feed named columns; for example i = 1 puts
                // the status row's value under vcStatus.
                for (int i = 0; i < detecttask.size(); i++) {
                    HashMap<String, String> temp = list.get(i);
                    joTask.put(detecttask.get(i), temp.get("value"));
                }
                joTask.put("dtHandle", "");
                joTask.put("vcHandleMemo", "");
                joTask.put("vcHandleFlag", "0");
                joTask.put("nTypeId", typeId);
                joTask.put("nOid", deptId);
                joTask.put("nCodeId", qrCode);
                // Joins the stored equipment code and the type name with a colon, so a code A1 and
                // type pump give A1:pump.
                joTask.put("vcEquipCode", SPTool.getString("vcEquipCode", "") + ":" + typeName);
                // 巡检人员
                joTask.put("vcHandler", "");
                // Detection time is the moment of submission, unlike dtScan, which carries the
                // scan time.
                joTask.put("dtDetect", DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));

                // Every row, the five fixed ones included, also becomes a detail entry, so fixed
                // fields appear both as columns and in jaDicts.
                JSONArray ja = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jo = new JSONObject();
                    HashMap<String, String> temp1 = list.get(i);
                    jo.put("vcTaskNo", vcTaskNo);
                    jo.put("vcDetectInfo", temp1.get("info"));
                    jo.put("vcDetectValue", temp1.get("value"));
                    jo.put("vcUnit", temp1.get("unit"));
                    ja.put(jo);
                }
                joTask.put("jaDicts", ja);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The task JSON is the only parameter; toUploadFile sends it with or without a
            // picture.
            params.put("detectTaskJOSN", joTask.toString());// 插入表头
            Log.e("detectTaskJOSN", "joTask.toString() " + joTask.toString());
            // Sent as a message instead of a direct call, so the upload starts after this method
            // returns with the wait dialog already showing.
            handler.sendEmptyMessage(TO_UPLOAD_FILE);
        } else if (lineType.equals("离线")) {
            DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
            // 获取当前表项的离线内容
            SQLiteDatabase db = dbHelper.openDataBase();
            try {
                // The header insert and the detail inserts commit together or not at all.
                db.beginTransaction();
                cv = new ContentValues();

                cv.put("vcTaskNo", vcTaskNo);
                cv.put("vcUserId", userId);
                for (int i = 0; i < detecttask.size(); i++) {
                    HashMap<String, String> temp = list.get(i);
                    // A null value, such as a missing typeName or scanDate extra, throws here and
                    // ends in the catch block with the failure toast and nothing committed.
                    Log.e("Device", " iiiiiiii  " + temp.get("value").toString());
                    // 最终是存到数据库中的路径
                    String getpicPath = temp.get("value").toString();
                    // Detection is by substring, so any value containing .jpg or .png takes this
                    // branch.
                    if (getpicPath.contains(".jpg") || getpicPath.contains(".png")) {
                        L.d("tupian", "存在带图片的文件");
                        if (ishavepremisson) {
                            // 压缩图片存储
                            // 本地离线图片名
                            String picName1 = new File(getpicPath).getName();
                            // 创建空的图片文件名
                            File pictureFile2 = new File(FileUtils.getDataPath(), picName1);
                            FileUtils.createFileJpg(picName1);
                            // 将原图片压缩后存放到新文件中
                            PhotoUtil.compressBitmap(getpicPath, pictureFile2);
                            L.d(TAG, "有压缩这环节：" + pictureFile2.getAbsolutePath());
                            // 储存的是绝对路径
                            cv.put(detecttask.get(i), pictureFile2.getAbsolutePath());
                        } else {
                            // 储存原路径
                            cv.put(detecttask.get(i), getpicPath);
                        }
                    } else {
                        cv.put(detecttask.get(i), temp.get("value").toString());
                        Log.e("Device", " iiiiiiii  jjjjjjjjjj" + detecttask.get(i));
                    }
                }
                // 上传状态
                cv.put("vcUploadStatus", "未上传");
                cv.put("dtHandle", "");
                cv.put("vcHandleMemo", "");
                cv.put("vcHandleFlag", "0");
                cv.put("nTypeId", typeId);
                cv.put("dtDetect", DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                cv.put("nOid", deptId);
                cv.put("nCodeId", qrCode);
                cv.put("vcEquipCode", SPTool.getString("vcEquipCode", "") + ":" + typeName);
                // 巡检人员
                cv.put("vcHandler", "");

                db.insert("t_detecttask", null, cv);
                Log.e("DeviceDetailAddActivity", "t_detecttask " + new Gson().toJson(cv));
                // Detail rows store the raw row value, so a photo row keeps the original picked
                // path rather than the compressed copy.
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> temp1 = list.get(i);
                    cv = new ContentValues();
                    cv.put("vcTaskNo", vcTaskNo);
                    cv.put("vcDetectInfo", temp1.get("info"));
                    cv.put("vcDetectValue", temp1.get("value"));
                    // 文件上传框 是图片
                    if ("文件上传框".equals(temp1.get("type"))) {
                        cv.put("vcType", "图片");
                    } else {
                        cv.put("vcType", "文本");
                    }
                    cv.put("vcUnit", temp1.get("unit"));
                    db.insert("t_detectdict", null, cv);
                }
                // Marking success before endTransaction is what makes the inserts commit.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                Toast.makeText(DeviceDetailAddActivity.this, "提交成功", Toast.LENGTH_LONG)
                        .show();
                //提交成功，跳转回显示页
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                // Ending the transaction without marking success rolls back any rows already
                // inserted.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                Toast.makeText(DeviceDetailAddActivity.this, "提交失败", Toast.LENGTH_LONG).show();
            } finally {
                db.close();
                dbHelper.closeDataBase();
            }
        }
    }


    // 显示进度框
    public void showWaitDialog() {
        // Inflates the loading layout, starts its rotation animation and shows it in a new dialog
        // that the back key can dismiss.
        View view = UIUtils.inflate(R.layout.loading2); //loading定义的布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view_loading2);
        ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img_loading2);

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                getActivity(), R.anim.anim_roll);

        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        waitDialog = new ProgressDialog(getActivity(), R.style.loadingdialog);
        waitDialog.setCancelable(true); // 是否可以按“返回键”消失
        waitDialog.show();
        waitDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    // 关闭进度框
    public void dismissWaitDialog() {
        // Posted to the UI thread so the upload and network callbacks can call it from any thread;
        // clearing the field lets the next showWaitDialog start fresh.
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }

            }
        });

    }

    /**
     * Compressed copy made by toUploadFile; the handler deletes it after a successful online
     * submission.
     */
    File file;

    /**
     * 上传文件： 文件名比较要注意。
     */
    final void toUploadFile() {
        // Shared uploader whose listener is reset to this activity before each upload, so
        // onUploadDone reaches this screen.
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        String url = SPTool.getString("BaseUrl", "") + "/userService/androidNew/execute";
        // Compresses and sends the picture only when permission was granted and one was picked;
        // otherwise uploadNullFile sends the params with an empty file name.
        if (ishavepremisson && !picPath.equals("")) {
            L.d("tupian", "在线上传开始进行压缩上传图片");
            // picName and newName hold the same file name, so the created file and the compressed
            // target share one name.
            String picName = new File(picPath).getName();
            // 上传文件名，即选择的图片名
            String newName = new File(picPath).getName();
            // 创建一个可输入的图片文件
            file = new File(FileUtils.getDataPath(), newName);
            FileUtils.createFileJpg(picName);
            // 给新文件中压缩写图片
            PhotoUtil.compressBitmap(picPath, file);
            L.d("tupian", "新增图片绝对路径：" + file.getAbsolutePath());
            uploadUtil.uploadFile(file.getAbsolutePath(), "image", url, params);
        } else {
            // 上传文件修改的名字
            String newName = "";
            uploadUtil.uploadNullFile(newName, "image", url, params);
        }
    }

    /**
     * Progress callbacks are not used on this screen.
     */
    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    /**
     * May be called off the main thread, so the result is forwarded to the handler; arg1 carries
     * the response code, which the handler does not read.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        // 发送消息去刷新UI
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 请求图片权限返回
     *
     * @param permsRequestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as after an interrupted request, submits nothing; otherwise
        // submission runs either way, and the grant decides whether pictures are compressed.
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        if (grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ishavepremisson = true;
                toSubmit();
            } else {
                ishavepremisson = false;
                toSubmit();
            }

        }
    }

    @Override
    public void onSuccess(String result) {
        Log.e("DeviceDetailAdd", "result " + result);
        // Parses the server reply and appends one row per detect dict after the fixed rows, using
        // the same field mapping as the offline query.
        DeviceDetialBean department = new Gson().fromJson(result, DeviceDetialBean.class);

        for (int i = 0; i < department.getDetectDicts().size(); i++) {
            DeviceDetialBean.DetectDictsBean dbTemp = department.getDetectDicts().get(i);
            HashMap<String, String> hsmap = new HashMap<>();
            hsmap.put("info", dbTemp.getVcDetectInfoName());
            hsmap.put("text", "");
            hsmap.put("value", dbTemp.getVcDefaultVal());
            hsmap.put("unit", dbTemp.getVcUnit());
            hsmap.put("type", dbTemp.getVcInfoType());
            hsmap.put("default", dbTemp.getVcMemo());
            list.add(hsmap);
        }
        Log.e("TAG", "ADD  在线" + new Gson().toJson(list));

        Log.e("TAG", "tempValue " + tempValue);
        Log.e("TAG", "picPath " + picPath);

        // The adapter is attached only after rows arrive, so until then the list view stays empty
        // behind the wait dialog.
        equipAdapter = new EquipAdapter(this, list, this);
        listView.setAdapter(equipAdapter);
        dismissWaitDialog();
    }

    /**
     * A request error only logs and closes the dialog; no rows or adapter are added, so nothing
     * can be submitted.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("DeviceDetailAdd", " ERROR  " + ex.toString());
        // 关闭请求的屏幕框
        dismissWaitDialog();
    }

    /**
     * Cancellation and completion need no handling here; onSuccess and onError already close the
     * dialog.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}

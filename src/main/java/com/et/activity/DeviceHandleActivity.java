/*
 * Shows the details of one detection task and lets the user mark it handled with a memo. initData
 * parses the joTask JSON extra into three fixed header rows (task number, device code and submit
 * time). It then loads the detail rows either from the server, with this activity as the xUtils
 * callback, or from the local t_detectdict table, depending on the LINETYPE preference, which
 * defaults to online. Pressing the right title text runs handleFault, which posts the handling
 * record through a separate callback or updates t_detecttask offline; on success it returns
 * RESULT_OK with the launching intent and finishes. The wait dialog shown before each request is
 * dismissed in the success and error callbacks.
 */
package com.et.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.et.common.adapter.DeviceHandleAdapter;
import com.et.common.db.DBHelper;
import com.et.common.util.SPTool;
import com.et.common.util.TimeUtils;
import com.et.common.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeviceHandleActivity extends Activity implements View.OnClickListener,CommonCallback<String> {

    private ListView                        listView;
    private ImageView                       left_img;
    private TextView                        content_tv,right_tv;
    private List<HashMap<String ,String >> list;
    private EditText                        handleMemo;
    private String                          userId;
    private String                          taskNo;
    private long                            firstTime;
    ProgressDialog                          waitDialog;
    /**
     * Read from preferences in onCreate; both request URLs are this value followed by a fixed
     * path.
     */
    public String BaseUrl="";
    /**
     * Kept so that handleFault can return the same intent, with its extras, as the result data.
     */
    Intent                                  lastIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_handle);
        EtApplication.getInstance().addActivity(this);
        BaseUrl= SPTool.getString("BaseUrl","");
        // initView runs before initData because initData writes to the title views and the list.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        left_img.setOnClickListener(this);
        right_tv.setOnClickListener(this);
    }

    private void initData() {
        content_tv.setText("故障处理");
        right_tv.setText("处理");
        list = new ArrayList<HashMap<String ,String >>();
        try{
            Intent intent= getIntent();
            lastIntent=intent;
            Bundle bundle = intent.getExtras();
            userId = bundle.getString("userId");
            String joTask = bundle.getString("joTask");
            // Each getString below throws JSONException when its key is absent, so all nine keys
            // must be present; otherwise the outer catch skips setting the adapter and the list
            // stays empty.
            JSONObject object = new JSONObject(joTask);
            String task_userId = object.getString("vcUserId");
            taskNo = object.getString("vcTaskNo");
            String equipcode = object.getString("vcEquipCode");
            // An empty device code falls back to the one saved in preferences under vcEquipCode.
            if(equipcode.equals("") || equipcode == null){
                equipcode = SPTool.getString("vcEquipCode", "");
            }
            String equiptype = object.getString("vcEquipType");
            String time = object.getString("dtDetect");
            String status = object.getString("vcStatus");
            String memo = object.getString("vcMemo");
            String loadpic = object.getString("vcLoadPic1");
            String httpCamera = object.getString("dtScan");

            // The three header rows always come first and the detail rows loaded below are
            // appended after them; every row carries the same four keys, with vcType set to the
            // fixed text marker.
            HashMap<String ,String> map1 = new HashMap<String ,String >();
            map1.put("vcType","文本");
            map1.put("vcDetectInfo","巡检编号");
            map1.put("vcDetectValue",taskNo);
            map1.put("vcUnit","");
            list.add(map1);

            HashMap<String ,String> map2 = new HashMap<String ,String >();
            map2.put("vcType","文本");
            map2.put("vcDetectInfo","设备编号");
            map2.put("vcDetectValue",equipcode);
            map2.put("vcUnit","");
            list.add(map2);

            HashMap<String ,String> map3 = new HashMap<String ,String >();
            map3.put("vcType","文本");
            map3.put("vcDetectInfo","提交时间");
            map3.put("vcDetectValue",time);
            map3.put("vcUnit","");
            list.add(map3);

            // Defaults to the online value here; a value matching neither branch leaves only the
            // three header rows.
            String linetype = SPTool.getString("LINETYPE","在线");
            if(linetype.equals("在线")){
                // 显示等待对话框
                showWaitDialog();
                RequestParams params = new RequestParams(BaseUrl + "/userService/androidNew/queryDetectTaskDetailList");
                params.addBodyParameter("vcTaskNo",taskNo);
                // The activity itself is the callback, so this reply arrives in onSuccess below;
                // handleFault uses its own anonymous callback, so its reply never reaches that
                // method.
                x.http().post(params,this);
            }else if(linetype.equals("离线")){
                DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
                SQLiteDatabase db = dbHelper.openDataBase();
                Cursor cursor ;
                try{
                    String whereClause = "vcTaskNo=?";
                    String [] whereArgs = {taskNo};
                    String groupBy = "";
                    String having = "";
                    String orderBy = "";
                    // SQLiteQueryBuilder treats the empty groupBy, having and orderBy strings as
                    // absent clauses.
                    cursor = db.query("t_detectdict",new String[]{"vcDetectInfo","vcDetectValue","vcUnit"},whereClause,whereArgs,groupBy,having,orderBy);
                    while (cursor.moveToNext()){
                        HashMap<String,String> map = new HashMap<String, String>();
                        map.put("vcType","文本");
                        map.put("vcDetectInfo",cursor.getString(cursor.getColumnIndex("vcDetectInfo")));
                        map.put("vcDetectValue",cursor.getString(cursor.getColumnIndex("vcDetectValue")));
                        map.put("vcUnit",cursor.getString(cursor.getColumnIndex("vcUnit")));
                        list.add(map);
                    }
                    cursor.close();
                }catch (Exception e){
                    db.close();
                }finally {
                    db.close();
                    dbHelper.closeDataBase();
                }
            }

            // In online mode this first adapter shows only the header rows; onSuccess replaces it
            // once the details arrive.
            DeviceHandleAdapter deviceHandleAdapter = new DeviceHandleAdapter(this,list);
            listView.setAdapter(deviceHandleAdapter);
        }catch (Exception e){
            Log.e("deviceDetailList",e.getMessage());
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        handleMemo = (EditText) findViewById(R.id.handleMemo);
        left_img = (ImageView) findViewById(R.id.left_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                finish();
                break;

            case R.id.right_tv:
                handleFault();
                break;
        }
    }

    private void handleFault() {
        // The mode is read again at click time rather than reused from initData.
        String linetype = SPTool.getString("LINETYPE","在线");
        if(linetype.equals("在线")){
            try {
                // 显示等待对话框
                showWaitDialog();
                RequestParams requestParams=new RequestParams(BaseUrl + "/userService/androidNew/handleDetectTask");
                requestParams.addBodyParameter("vcTaskNo",taskNo);
                requestParams.addBodyParameter("vcUserId",userId);
                // dtHandle is the device's current local time in yyyy-MM-dd HH:mm:ss form;
                // vcHandleFlag is sent as the fixed string 1, the same value the offline branch
                // writes.
                requestParams.addBodyParameter("dtHandle", TimeUtils.getDate("yyyy-MM-dd HH:mm:ss"));
                requestParams.addBodyParameter("vcHandleFlag","1");
                requestParams.addBodyParameter("vcHandleMemo",handleMemo.getText().toString());
                Log.e("DeviceHandle","dtHandle " + TimeUtils.getDate("yyyy-MM-dd HH:mm:ss") + " taskNo " +  taskNo + " userId " + userId);
                onLineHanle(requestParams);
            } catch (Exception e) {
                Log.e("DeviceHanleActivity",e.getMessage());
                Toast.makeText(this,"处理失败！",Toast.LENGTH_LONG).show();
            }
        }else if (linetype.equals("离线")){
            // 离线数据处理
            DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
            SQLiteDatabase db = dbHelper.openDataBase();
            try{
                ContentValues updateData = new ContentValues();
                updateData.put("vcUserId",userId);
                updateData.put("dtHandle",TimeUtils.getDate("yyyy-MM-dd HH:mm:ss"));
                updateData.put("vcHandleFlag","1");
                updateData.put("vcHandleMemo",handleMemo.getText().toString());
                String whereClause = "vcTaskNo=?";
                String [] whereArgs = {taskNo};
                // Updates every t_detecttask row with this task number; the success toast and
                // RESULT_OK follow as long as update does not throw.
                db.update("t_detecttask",updateData,whereClause,whereArgs);
                Toast.makeText(this,"处理成功！",Toast.LENGTH_LONG).show();
                // Returning the launching intent hands its extras back to the caller unchanged.
                setResult(RESULT_OK,lastIntent);
                finish();
            }catch(Exception e){
                db.close();
                Toast.makeText(this,"处理失败！",Toast.LENGTH_LONG).show();
            }finally {
                db.close();
                dbHelper.closeDataBase();
            }
        }
    }


    /**
     * Receives the detail-list reply requested in initData. Entries whose vcDetectInfo contains
     * the upload-file label are skipped; for example, four entries with one such label add three
     * rows, giving six rows with the headers. A malformed reply only prints the stack trace, and
     * the adapter is rebuilt from whatever was appended.
     */
    @Override
    public void onSuccess(String result) {
        dismissWaitDialog();
        Log.e("DeviceHandle",  "result " + result);
        try {
            JSONObject object = new JSONObject(result);
            JSONArray dictArray = object.getJSONArray("detectTaskDetails");

            for (int i = 0; i < dictArray.length(); i++) {
                JSONObject item= dictArray.getJSONObject(i);
                HashMap<String, String> map5 = new HashMap<String, String>();
                map5.put("vcDetectInfo",item.get("vcDetectInfo").toString());
                if(!item.get("vcDetectInfo").toString().contains("上传文件")){
                    map5.put("vcType","文本");
                    map5.put("vcDetectValue",item.get("vcDetectValue").toString());
                    map5.put("vcUnit",item.get("vcUnit").toString());
                    list.add(map5);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceHandleAdapter deviceHandleAdapter = new DeviceHandleAdapter(this,list);
        listView.setAdapter(deviceHandleAdapter);
    }

    /**
     * A failed query only hides the dialog, leaving the header-only list from initData.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        dismissWaitDialog();
    }


    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }


    //处理
    private void onLineHanle( RequestParams requestParams){
         // The reply must be JSON with a vcRes field, and only the exact string success counts. On
         // success it returns RESULT_OK, sets the application's isRefresh flag and finishes; any
         // other value or a parse error shows the failure toast and keeps the screen open.
         x.http().post(requestParams, new CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                android.util.Log.e("TAG", "处理 === "+s);
                try {
                    JSONObject json = new JSONObject(s);
                    String str = json.get("vcRes").toString();
                    if ("success".equals(str)) {
                        Toast.makeText(DeviceHandleActivity.this,"处理成功！",Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK,lastIntent);
                        EtApplication.getInstance().isRefresh = true;
                        finish();
                    } else {
                        Toast.makeText(DeviceHandleActivity.this,"处理失败！",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DeviceHandleActivity.this,"处理失败！",Toast.LENGTH_LONG).show();
                }finally {
                    // Runs after finish() on success too, so the dialog does not outlive the
                    // activity's window.
                    dismissWaitDialog();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds a new dialog on each call and replaces the field. The custom layout is set after
     * show(), because showing a ProgressDialog first builds its default content, which would
     * otherwise cover this layout. The dialog is cancelable, so Back hides it without cancelling
     * the request.
     */
    public void showWaitDialog() {
        View v = UIUtils.inflate(R.layout.progress_dialog);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        waitDialog = new ProgressDialog(this, R.style.dialog_translucent);
        waitDialog.setCancelable(true);
        waitDialog.show();
        waitDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 取消等待dialog
     */
    public void dismissWaitDialog() {
        // Posted to the UI thread so any callback may call it; setting the field to null makes a
        // repeated call do nothing.
        this.runOnUiThread(new Runnable() {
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

/*
 * Lists a user's locally stored detection tasks and lets them open one, upload it with its
 * detection values and optional picture, or delete it. initListView reads the task rows into three
 * lists that share one index per row: vcTaskNolist for lookups by task number, list for the
 * SimpleAdapter, and jaTasks for the JSON payloads; deleteDetect and onEventMainThread remove the
 * same index from all three so they stay aligned. An upload starts from the long-click dialog,
 * goes through upLoadToNet to UploadUtil with this activity as listener, and returns via
 * onUploadDone into uploadHandler on the main thread. On "success" the handler deletes the
 * uploaded task locally and removes its picture.
 */
package com.et.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.et.beans.UpEvent;
import com.et.common.db.DBHelper;
import com.et.common.util.FileUtils;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.common.util.UploadUtil;
import com.et.common.util.UploadUtil.OnUploadProcessListener;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadActivity extends Activity implements OnClickListener, OnItemClickListener, OnItemLongClickListener, OnUploadProcessListener {
    private ListView listView;
    private ImageView left_img;
    private TextView content_tv;

    private SimpleAdapter simpleAdapter;
    /**
     * Adapter rows, one map per task; index i here matches index i in vcTaskNolist and jaTasks.
     */
    private List<HashMap<String, String>> list;
    private String userId;
    private List<String> vcTaskNolist;
    private List<JSONObject> jaTasks;

    private long firstTime;

    private static final String TAG = "UpLoadActivity";
    private Map<String, String> params;

    private static final int UPLOAD_FILE_DONE = 1;
    private static final int UPLOAD_IN_PROCESS = 2;
    /**
     * selectedPosition and vcTaskNo name the row that deleteDetect acts on, and are set by a
     * long-click. uploadTaskNo keeps the task being uploaded, because the user can long-click
     * another row before the upload finishes.
     */
    private int selectedPosition;
    private String vcTaskNo;
    private String uploadTaskNo;

    ProgressDialog waitDialog;

    /**
     * Runs on the main thread, so the list and adapter can be changed here. UPLOAD_IN_PROCESS
     * messages have no case and fall through without effect.
     */
    Handler uploadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String str = "";
            switch (msg.what) {
                case UPLOAD_FILE_DONE:

                    dismissWaitDialog();
                    str = msg.obj.toString();
                    if (str.equals("success")) {
                        // deleteDetect works on the shared vcTaskNo and selectedPosition, so these
                        // are pointed at the uploaded task for the call and then restored. The
                        // index is recomputed after deletion because the list has shrunk. For
                        // example, with tasks [A,B,C], uploading B while C (index 2) is selected:
                        // B is removed, the list becomes [A,C], and indexOf(C) gives 1. If the
                        // uploaded task was also the selected one, the restored position is -1.
                        String selectedTaskNo = vcTaskNo;
                        vcTaskNo = uploadTaskNo;
                        selectedPosition = vcTaskNolist.indexOf(uploadTaskNo);
                        deleteDetect();
                        vcTaskNo = selectedTaskNo;
                        selectedPosition = vcTaskNolist.indexOf(selectedTaskNo);
                        Toast.makeText(UpLoadActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        // A task with a picture path has that file deleted; otherwise the fixed
                        // file name "ceshi.jpg" is passed to FileUtils.delnewFile.
                        if (picPath != null && !picPath.equals("")) {
                            FileUtils.delFile(picPath);
                        } else {
                            FileUtils.delnewFile("ceshi.jpg");
                        }
                    } else if (str.equals("fail")) {
                        Toast.makeText(UpLoadActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(UpLoadActivity.this, str, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }

        ;
    };
    /**
     * Picture path of the task last passed to upLoadToNet; null when that task's vcLoadPic1 is
     * empty.
     */
    String picPath;

    /**
     * 向服务器发送post请求
     *
     * @param url
     *            ---发送地址
     * @param BodyData
     *            ---向服务器端上传的字符串
     * @param encoding
     *            ---读取响应所用的编码格式
     * @return String---服务器返回的字符串，出错时为null
     */
    public static String getPost(String url, String BodyData, String encoding) {
        // Returns null when any step throws, so callers must check for null. The body is written
        // with the platform default charset. Only the response is decoded with the given encoding.
        String body = null;
        HttpURLConnection httpConn = null;
        OutputStream out = null;
        BufferedReader reader = null;
        try {
            // 建立连接
            URL httpurl = new URL(url);
            httpConn = (HttpURLConnection) httpurl.openConnection();
            // 设置连接属性
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);// 使用 URL 连接进行输出
            // 得到请求的输出流对象
            byte[] buf = BodyData.getBytes();
            out = httpConn.getOutputStream();
            out.write(buf);
            httpConn.connect();
            // 从服务器读取响应
            InputStream inputStream = httpConn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
            String lines;
            StringBuffer sb = new StringBuffer("");
            // readLine strips line terminators, so a multi-line response comes back joined into
            // one line.
            while ((lines = reader.readLine()) != null) {
                sb.append(lines);
            }
            reader.close();
            // 断开连接
            httpConn.disconnect();
            body = sb.toString();
        } catch (Exception e) {
            L.e("upload", "异常=" + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (httpConn != null) httpConn.disconnect();
        }
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The check prevents registering twice, which the bus would reject if onCreate ran again
        // on a registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.layout_upload_manager);
        EtApplication.getInstance().addActivity(this);
        // Order matters: the views must be bound before the listeners are attached and before
        // initData fills the list.
        initView();
        initListener();
        initData();

    }

    private void initData() {

        content_tv.setText("上传管理");
        Bundle bundle = getIntent().getExtras();
        // The starting Intent must carry extras with "userId"; without any extras, getExtras
        // returns null and this line throws.
        userId = bundle.getString("userId");
        params = new HashMap<String, String>();
        Log.e(TAG, "userId " + userId);
        initListView();
    }

    /**
     * @Description: 初始化任务列表
     * @Title: initListView
     */
    private void initListView() {
        DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        try {
            list = new ArrayList<HashMap<String, String>>();
            vcTaskNolist = new ArrayList<String>();
            jaTasks = new ArrayList<JSONObject>();
            // Only rows whose vcUserId equals the current user are loaded. Each row adds one entry
            // at the same index to all three lists.
            Cursor taskCursor = db.query("t_detecttask", new String[]{"vcTaskNo", "vcUserId", "vcEquipType", "dtDetect", "vcEquipCode", "vcStatus", "vcMemo", "vcLoadPic1", "vcLoadPic2", "vcLoadPic3", "dtScan", "vcHandleFlag", "dtHandle", "vcHandleMemo", "nCodeId", "nOid", "nTypeId", "vcUploadStatus"}, "vcUserId=?", new String[]{userId}, "", "", "");
            while (taskCursor.moveToNext()) {
                String vcTaskNo = taskCursor.getString(taskCursor.getColumnIndex("vcTaskNo"));
                Log.e(TAG, "vcTaskNo " + vcTaskNo);
                String vcUserId = taskCursor.getString(taskCursor.getColumnIndex("vcUserId"));
                String vcEquipType = taskCursor.getString(taskCursor.getColumnIndex("vcEquipType"));
                String dtDetect = taskCursor.getString(taskCursor.getColumnIndex("dtDetect"));
                String vcEquipCode = taskCursor.getString(taskCursor.getColumnIndex("vcEquipCode"));
                if (vcEquipCode == null || vcEquipCode.equals("")) {
                    // A task with no equipment code shows and uploads the code last saved in
                    // SPTool, or "" if none was saved.
                    vcEquipCode = SPTool.getString("vcEquipCode", "");
                }

                String vcStatus = taskCursor.getString(taskCursor.getColumnIndex("vcStatus"));
                String vcMemo = taskCursor.getString(taskCursor.getColumnIndex("vcMemo"));
                String vcLoadPic1 = taskCursor.getString(taskCursor.getColumnIndex("vcLoadPic1"));
                String dtScan = taskCursor.getString(taskCursor.getColumnIndex("dtScan"));
                String vcHandleFlag = taskCursor.getString(taskCursor.getColumnIndex("vcHandleFlag"));
                String dtHandle = taskCursor.getString(taskCursor.getColumnIndex("dtHandle"));
                String vcHandleMemo = taskCursor.getString(taskCursor.getColumnIndex("vcHandleMemo"));
                // The local names are crossed here and crossed back in the puts below, so each
                // JSON key still ends up holding the column of the same name.
                String nCodeId = taskCursor.getString(taskCursor.getColumnIndex("nTypeId"));
                String nOid = taskCursor.getString(taskCursor.getColumnIndex("nOid"));
                String nTypeId = taskCursor.getString(taskCursor.getColumnIndex("nCodeId"));

                String vcUploadStatus = taskCursor.getString(taskCursor.getColumnIndex("vcUploadStatus"));
                Log.d("upload", "查看当前上传状态" + vcUploadStatus);

                vcTaskNolist.add(vcTaskNo);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("vcEquipCode", vcEquipCode);
                map.put("vcStatus", vcStatus);
                // The adapter's "vcHandleFlag" slot shows the upload status. The JSON payload
                // below carries the real vcHandleFlag column.
                map.put("vcHandleFlag", vcUploadStatus);
                list.add(map);

                JSONObject jo = new JSONObject();

                jo.put("vcTaskNo", vcTaskNo);
                jo.put("vcUserId", vcUserId);
                jo.put("vcEquipType", vcEquipType);
                jo.put("dtDetect", dtDetect);
                jo.put("vcEquipCode", vcEquipCode);
                jo.put("vcStatus", vcStatus);
                jo.put("vcMemo", vcMemo);
                jo.put("vcLoadPic1", vcLoadPic1);
                jo.put("dtScan", dtScan);
                jo.put("vcHandleFlag", vcHandleFlag);
                jo.put("dtHandle", dtHandle);
                jo.put("vcHandleMemo", vcHandleMemo);
                jo.put("nTypeId", nCodeId);
                jo.put("nOid", nOid);
                jo.put("nCodeId", nTypeId);
                jo.put("vcEquipCode", vcEquipCode);
                jo.put("vcHandler", "");
                jaTasks.add(jo);
            }
            taskCursor.close();
            Gson gson = new Gson();
            Log.e(TAG, "list " + gson.toJson(list));

            simpleAdapter = new SimpleAdapter(UpLoadActivity.this, list, R.layout.et_detectlist_item, new String[]{"vcEquipCode", "vcStatus", "vcHandleFlag"}, new int[]{R.id.vc_et_device, R.id.vc_et_status, R.id.vc_et_handlestatus});
            listView.setAdapter(simpleAdapter);
        } catch (Exception e) {
            Log.e("查看出错", e.toString());
            db.close();
        } finally {
            db.close();
            dbHelper.closeDataBase();
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        left_img.setOnClickListener(this);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview);
        // The view with id "right" is bound to left_img, and onClick matches that same id to close
        // the screen.
        left_img = (ImageView) findViewById(R.id.right);
        content_tv = (TextView) findViewById(R.id.content);
    }

    // 上传选中的任务及其检测字典
    final void upLoadToNet(int position) {

        DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        params = new HashMap<String, String>();
        try {
            // Besides reading the payload, this records which row is being uploaded; uploadTaskNo
            // lets the success handler find the row again even if the selection has changed.
            selectedPosition = position;
            // This is the same JSONObject held in jaTasks, so the jaDicts array added below stays
            // on it. A later onItemClick for this row therefore also sends the dicts.
            JSONObject joTask = jaTasks.get(selectedPosition);

            picPath = joTask.getString("vcLoadPic1");
            if ("".equals(picPath)) {
                picPath = null;
                System.out.println("picPath is null");
            }
            vcTaskNo = joTask.getString("vcTaskNo");
            uploadTaskNo = vcTaskNo;
            // Detection values are stored per task in t_detectdict. A task with no rows uploads an
            // empty jaDicts array.
            Cursor c = db.query("t_detectdict", new String[]{"vcTaskNo", "vcDetectInfo", "vcDetectValue", "vcUnit"}, "vcTaskNo=?", new String[]{vcTaskNo}, "", "", "");

            JSONArray ja = new JSONArray();
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    JSONObject jo = new JSONObject();
                    jo.put("vcTaskNo", c.getString(c.getColumnIndex("vcTaskNo")));
                    jo.put("vcDetectInfo", c.getString(c.getColumnIndex("vcDetectInfo")));
                    jo.put("vcDetectValue", c.getString(c.getColumnIndex("vcDetectValue")));
                    jo.put("vcUnit", c.getString(c.getColumnIndex("vcUnit")));
                    ja.put(jo);
                }
            }
            c.close();
            joTask.put("jaDicts", ja);
            // The whole task, including its dicts, travels as one string field named
            // "detectTaskJOSN" beside the image part.
            params.put("detectTaskJOSN", joTask.toString());
            UploadUtil uploadUtil = UploadUtil.getInstance();

            // 设置监听器监听上传状态

            uploadUtil.setOnUploadProcessListener(this);
            showWaitDialog();
            String baseUrl = SPTool.getString("BaseUrl", "");
            // The endpoint is the BaseUrl stored in SPTool plus a fixed path. An unset BaseUrl
            // leaves just the path.
            String url = baseUrl + "/userService/androidNew/execute";
            // Tasks without a picture take the uploadNullFile route, so the request is still sent
            // with the same parameters.
            if (picPath == null || picPath.equals("")) {
                uploadUtil.uploadNullFile(picPath, "image", url, params);
            } else {
                uploadUtil.uploadFile(picPath, "image", url, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure before the request is handed off, the dialog opened above is closed
            // so the screen does not stay blocked.
            dismissWaitDialog();
            Toast.makeText(UpLoadActivity.this, "提交失败", Toast.LENGTH_LONG).show();
            db.close();
        } finally {
            dbHelper.closeDataBase();
            db.close();
        }

    }

    /**
     * Deletes the task named by vcTaskNo from both tables in one transaction, then removes index
     * selectedPosition from the three lists. The caller must set both fields to the same row
     * first. It returns the text that callers show in a toast.
     */
    public String deleteDetect() {

        String msg = null;
        DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        try {

            db.beginTransaction();
            db.delete("t_detecttask", "vcTaskNo=?", new String[]{vcTaskNo});
            db.delete("t_detectdict", "vcTaskNo=?", new String[]{vcTaskNo});
            msg = "删除成功";
            Log.e(TAG, "vcTaskNo 11  " + vcTaskNo);
            db.setTransactionSuccessful();
            db.endTransaction();
            // The lists are changed only after the database commit. If a delete throws, the rows
            // and the list entries both stay.
            vcTaskNolist.remove(selectedPosition);
            list.remove(selectedPosition);
            jaTasks.remove(selectedPosition);
            simpleAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            db.close();
            msg = "删除失败";
            e.printStackTrace();
        } finally {
            db.close();
            dbHelper.closeDataBase();
        }

        return msg;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * greenrobot EventBus delivers events to a method with this name on the main thread. The
     * event's value is used as a list index, and that entry is removed from the three lists only;
     * the database is not touched.
     */
    public void onEventMainThread(UpEvent event) {
        int posit = event.getMsg();
        vcTaskNolist.remove(posit);
        list.remove(posit);
        jaTasks.remove(posit);
        simpleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the row's position and JSON. "from" and "lineType" tell
        // that screen it was reached from offline uploads.
        Intent i = new Intent();
        i.setClass(UpLoadActivity.this, DeviceDetailListActivity.class);
        JSONObject joTask = jaTasks.get(position);
        i.putExtra("from", "upload");
        i.putExtra("position", position);
        i.putExtra("joTask", joTask.toString());
        i.putExtra("lineType", "离线");
        startActivity(i);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            // These fields are set before the dialog opens because the delete button reads them
            // through deleteDetect. The upload button instead passes position directly.
            vcTaskNo = jaTasks.get(position).getString("vcTaskNo");
            selectedPosition = position;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(this).setTitle("请选择操作").setNegativeButton("上传", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                upLoadToNet(position);
            }
        }).setNeutralButton("删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String msg = deleteDetect();
                Toast.makeText(UpLoadActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }).show();
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        return true;
    }

    /**
     * UploadUtil can report from a non-UI thread, so the result is posted to uploadHandler rather
     * than acting here. The handler reads only obj, not the response code in arg1.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;//响应码
        msg.obj = message;//结果
        uploadHandler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        uploadHandler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
    }

    /**
     * @Description: 显示进度条弹窗
     * @Title: showWaitDialog
     */
    public void showWaitDialog() {

        View diaogView = UIUtils.inflate(R.layout.progressdialog);
        LinearLayout layout = (LinearLayout) diaogView.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) diaogView.findViewById(R.id.waitimg);
        Animation animation = AnimationUtils.loadAnimation(UpLoadActivity.this, R.anim.loading_anim);
        img.startAnimation(animation);
        // The dialog is cancelable, so Back can dismiss it while UploadUtil carries on. The done
        // message still arrives later.
        waitDialog = new ProgressDialog(UpLoadActivity.this, R.style.ProgressDialogStyle);
        waitDialog.setCancelable(true);
        waitDialog.show();
        // The custom layout is set after show(), because a ProgressDialog builds its own content
        // when first shown and would replace a view set earlier.
        waitDialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @Description: 关闭进度条弹窗
     * @Title: dismissWaitDialog
     */
    public void dismissWaitDialog() {
        // Posting to the UI thread lets this be called from any thread. The null and isShowing
        // checks make a repeat call, or a call after the user cancelled, do nothing.
        runOnUiThread(new Runnable() {
            public void run() {
                if ((null != waitDialog) && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });

    }

}

/*
 * Shows one inspection task as a list of label/value rows and, when opened for upload, sends the
 * locally stored task to the server. initData turns the joTask JSON extra into six fixed summary
 * rows. It then appends detail rows either from an HTTP post, whose reply arrives in onSuccess, or
 * from the local t_detectdict table. upLoad builds a JSON payload from joTask plus its
 * t_detectdict rows and hands it to UploadUtil, whose callbacks post messages to UploadHandler. On
 * success UploadHandler calls deleteDetect to remove the task's rows, and the shared list,
 * vcTaskNo, picPath and waitDialog fields carry state between these steps.
 */
package com.et.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.et.common.adapter.DeviceAdapter;
import com.et.common.db.DBHelper;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.common.util.UploadUtil;
import com.et.common.util.UploadUtil.OnUploadProcessListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * desc:巡检详情
 */
public class DeviceDetailListActivity extends Activity implements View.OnClickListener,OnUploadProcessListener, CommonCallback<String>{

    /**
     * Image path from the task's vcLoadPic1, set in upLoad and read by UploadHandler to choose
     * which file to delete after a successful submit.
     */
    String picPath;
    private ImageView left_img;
    /**
     * Header action: it is labelled as upload only when the FROM extra equals "upload", and is
     * hidden otherwise.
     */
    private TextView right_tv;
    private TextView content_tv;
    private ListView listView;

    /**
     * Intent extra key read in initView; the screen is in upload mode only for the value "upload".
     */
    public static final String FROM="from";

    private String from;
    /**
     * Form fields for UploadUtil; upLoad stores the whole task JSON under a single key.
     */
    private Map<String,String> params;
    /**
     * Row maps shared by the summary rows, the online or offline detail rows and DeviceAdapter;
     * each row holds vcType, vcDetectInfo, vcDetectValue and vcUnit.
     */
    private List<HashMap<String,String>> list;

    private static final String TAG = "DeviceDetailListActivity";
    /**
     * Value 2 has no case in UploadHandler, so progress messages are ignored.
     */
    static final int UPLOAD_FILE_DONE = 1;
    private static final int UPLOAD_IN_PROCESS = 2;
    private long firstTime;
    /**
     * Set by upLoad and used by deleteDetect; initData declares a local of the same name, so this
     * field stays null until upLoad runs.
     */
    private String vcTaskNo;
    /**
     * Caller's row index, read in initData and posted in an UpEvent after a successful submit.
     */
    int position;
    /**
     * When false, onSuccess skips server rows whose info text contains the upload-file marker.
     */
    public boolean isShowPic;//新增页面 是否显示图片 默认显示

    /**
     * Extra key for isShowPic; when the extra is missing the value defaults to true.
     */
    public static final String IsShowPic="isShowPic";

    /**
     * Needs initView first because it writes to content_tv and listView. Any exception from a
     * missing extra or JSON key ends in the outer catch with the load-failure toast, and the list
     * is then left without an adapter.
     */
    private void initData() {
        content_tv.setText("巡检详情");
        params=new HashMap<>();
        list=new ArrayList<>();
        try {
            Intent intent=getIntent();
            Bundle bundle =intent.getExtras();
            position = bundle.getInt("position");
            // joTask must be present, and JSONObject.getString throws for an absent key, so every
            // key read below except dtDetect is required.
            JSONObject joTask = new JSONObject(bundle.getString("joTask"));
            lineType = intent.getStringExtra("lineType");
            isShowPic=intent.getBooleanExtra(IsShowPic,true);
            Log.e("DeviceDetail", "joTask " + new Gson().toJson(joTask));
            String vcUserId = joTask.getString("vcUserId");
            Log.e("TAG","-----------------------00");
            String vcTaskNo = joTask.getString("vcTaskNo");
            String vcEquipCode = joTask.getString("vcEquipCode");//巡检任务单中的设备编号
            String vcEquipCodeTemp="";
            // An empty equipment code falls back to the value stored in preferences under
            // vcEquipCode.
            if(vcEquipCode.equals("")||vcEquipCode==null){
                vcEquipCodeTemp=SPTool.getString("vcEquipCode","");//兼容新版本任务单中上传的设备编号
            }else {
                vcEquipCodeTemp=vcEquipCode;
            }
            String vcEquipType = joTask.getString("vcEquipType");
            String dtDetect = "";
            // dtDetect is the only optional key; if it is missing, the submit-time row stays
            // blank.
            try {
                dtDetect = joTask.getString("dtDetect");//离线值
            } catch (Exception l) {
                l.printStackTrace();
            }
            String vcStatusTemp = joTask.getString("vcStatus");
            String vcMemo = joTask.getString("vcMemo");
            String vcLoadPic1 = joTask.getString("vcLoadPic1");
            String dtScan = joTask.getString("dtScan");
            String vcHandleFlag = joTask.getString("vcHandleFlag");//离线值
            String dtHandle = joTask.getString("dtHandle");
            String vcHandleMemo = joTask.getString("vcHandleMemo");

            HashMap<String,String> map1 = new HashMap<>();
            map1.put("vcType", "文本");
            map1.put("vcDetectInfo", "巡检编号");
            map1.put("vcDetectValue", vcTaskNo);
            map1.put("vcUnit", "");
            list.add(map1);

            HashMap<String,String> map2 = new HashMap<>();
            map2.put("vcType", "文本");
            map2.put("vcDetectInfo", "设备编号");
            map2.put("vcDetectValue", vcEquipCodeTemp);
            map2.put("vcUnit", "");
            list.add(map2);
            HashMap<String,String> map3 = new HashMap<>();
            map3.put("vcType", "文本");
            map3.put("vcDetectInfo", "提交时间");
            // Timestamps are cut to 19 characters, the length of a yyyy-MM-dd HH:mm:ss stamp, so a
            // 21-character value loses its last two characters, such as a trailing fractional
            // part.
            if (dtDetect.length() > 19) {
                map3.put("vcDetectValue", dtDetect.substring(0, 19));
            } else {
                map3.put("vcDetectValue", dtDetect);
            }
            map3.put("vcUnit", "");
            list.add(map3);
            HashMap<String,String> map4 = new HashMap<>();
            map4.put("vcType", "文本");
            map4.put("vcDetectInfo", "处理状态");
            // Any handle flag other than "0" is shown as handled.
            if (vcHandleFlag.equals("0")) {
                map4.put("vcDetectValue", "未处理");
            } else {
                map4.put("vcDetectValue", "已处理");
            }
            map4.put("vcUnit", "");
            list.add(map4);
            HashMap<String,String> map5 = new HashMap<>();
            map5.put("vcType", "文本");
            map5.put("vcDetectInfo", "处理时间");
            // A handle time containing this fixed sentinel literal is shown as empty instead of as
            // a time.
            if (dtHandle.contains("1900-01-01 00:00:00")) {
                map5.put("vcDetectValue", "");
            } else {
                if (dtHandle.length() > 19) {
                    map5.put("vcDetectValue", dtHandle.substring(0, 19));
                } else {
                    map5.put("vcDetectValue", dtHandle);
                }
            }
            map5.put("vcUnit", "");
            list.add(map5);
            HashMap<String,String> map6 = new HashMap<>();
            map6.put("vcType", "文本");
            map6.put("vcDetectInfo", "处理备注");
            // A memo of "0" is shown as empty.
            if (vcHandleMemo.equals("0")) {
                map6.put("vcDetectValue", "");
            } else {
                map6.put("vcDetectValue", vcHandleMemo);
            }
            map6.put("vcUnit", "");
            list.add(map6);

            Log.e("DeviceDetail", "lineType  == ============list");
            // lineType selects the detail source. The online value posts vcTaskNo and fills rows
            // later in onSuccess, and the offline value reads them at once from t_detectdict. Any
            // other value adds no detail rows and sets no adapter, and a missing extra throws and
            // shows the load-failure toast.
            if (lineType.equals("在线")) {
                showWaitDialog();
                // BaseUrl was read from preferences in onCreate before initData runs.
                String url = BaseUrl+"/userService/androidNew/queryDetectTaskDetailList";
                RequestParams param = new RequestParams(url);
                param.addBodyParameter("vcTaskNo",vcTaskNo);
                // This activity is the callback, so the reply arrives in onSuccess or onError.
                x.http().post(param, DeviceDetailListActivity.this);

            } else if (lineType.equals("离线")) {
                Log.e("DeviceDetail", "lineType  == ============");
                DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
                SQLiteDatabase sld = dbHelper.openDataBase();
                try {
                    Cursor detailCursor = sld.query("t_detectdict",
                            new String[]{"vcDetectInfo", "vcDetectValue", "vcUnit", "vcType",
                            }, "vcTaskNo=?", new String[]{vcTaskNo}, "", "", "");
                    Log.e("TAG","taskNo == "+vcTaskNo);
                    // Each stored row keeps its own vcType and is appended after the six summary
                    // rows in query order.
                    while (detailCursor.moveToNext()) {
                        HashMap<String,String> map9 = new HashMap<>();
                        map9.put("vcType", detailCursor.getString(detailCursor.getColumnIndex("vcType")));
                        map9.put("vcDetectInfo", detailCursor.getString(detailCursor.getColumnIndex("vcDetectInfo")));
                        map9.put("vcDetectValue", detailCursor.getString(detailCursor.getColumnIndex("vcDetectValue")));
                        map9.put("vcUnit", detailCursor.getString(detailCursor.getColumnIndex("vcUnit")));
                        list.add(map9);
                    }
                    detailCursor.close();
                    sld.close();
                    Log.e("TAG","list "+new Gson().toJson(list));
                    DeviceAdapter deviceAdapter = new DeviceAdapter(this,list);
                    listView.setAdapter(deviceAdapter);
                } catch (Exception e) {
                    sld.close();
                } finally {
                    // The database is closed on every path, and the helper's closeDataBase runs
                    // last.
                    sld.close();
                    dbHelper.closeDataBase();
                }
            }
        }catch (Exception e ){
            e.printStackTrace();
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after initView so both views exist; both clicks go to onClick.
     */
    private void initListener() {
        left_img.setOnClickListener(this);
        right_tv.setOnClickListener(this);
    }

    private void initView() {
        left_img = (ImageView) findViewById(R.id.left_img);
        listView = (ListView) findViewById(R.id.listView);
        content_tv = (TextView) findViewById(R.id.content_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        // FROM is required: a missing extras bundle or key throws here.
        from = getIntent().getExtras().getString(FROM);
        if (from.equals("upload")) {
            right_tv.setText("上传");
        } else {
            right_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 上传数据
     */
    private void upLoad() {
            // Builds the payload from the joTask extra. vcLoadPic1 becomes picPath, with an empty
            // value mapped to null, and each t_detectdict row for the task becomes one object in
            // jaDicts. For example, two stored rows give a jaDicts array of two objects, each
            // holding vcTaskNo, vcDetectInfo, vcDetectValue and vcUnit.
            DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
            SQLiteDatabase sld = dbHelper.openDataBase();
        try {
            Bundle bundle =getIntent().getExtras();
            JSONObject joTask = new JSONObject(bundle.getString("joTask"));
            picPath = joTask.getString("vcLoadPic1");
            if("".equals(picPath)){
                System.out.println("picPath is null");
                picPath=null;
            }
            vcTaskNo = joTask.getString("vcTaskNo");
            Cursor detailCursor = sld.query("t_detectdict",
                    new String[]
                            {"vcTaskNo", "vcDetectInfo", "vcDetectValue", "vcUnit",
                            }, "vcTaskNo=?", new String[]{vcTaskNo}, "", "", "");
            JSONArray jaDicts = new JSONArray();
            if (detailCursor.getCount() > 0) {
                while (detailCursor.moveToNext()) {
                    JSONObject joDict = new JSONObject();
                    joDict.put("vcTaskNo", detailCursor.getString(detailCursor.getColumnIndex("vcTaskNo")));
                    joDict.put("vcDetectInfo", detailCursor.getString(detailCursor.getColumnIndex("vcDetectInfo")));
                    joDict.put("vcDetectValue", detailCursor.getString(detailCursor.getColumnIndex("vcDetectValue")));
                    joDict.put("vcUnit", detailCursor.getString(detailCursor.getColumnIndex("vcUnit")));
                    jaDicts.put(joDict);
                }
            }
            detailCursor.close();
            joTask.put("jaDicts", jaDicts);
            // The whole task, jaDicts included, goes to the server as one form field.
            params.put("detectTaskJOSN", joTask.toString());
            UploadUtil uploadUtil = UploadUtil.getInstance();
            // Registering this activity routes done and progress callbacks to onUploadDone and
            // onUploadProcess, which pass them to uploadHandler.
            uploadUtil.setOnUploadProcessListener(this);
            showWaitDialog();
            // The URL base is read from preferences again here instead of from the BaseUrl field.
            String BaseUrl = SPTool.getString("BaseUrl", "");
            String url=BaseUrl+"/userService/androidNew/execute";
            // With a path the file is sent as the image part; without one, uploadNullFile is
            // called with the same fields.
            if(picPath!=null && !picPath.equals("")){
                uploadUtil.uploadFile(picPath, "image",url, params);
            }else{
                uploadUtil.uploadNullFile(picPath, "image",url, params);
            }
        } catch (Exception e) {
            sld.close();
            e.printStackTrace();
            // A failure before the request starts closes the dialog and shows the upload-failure
            // toast.
            dismissWaitDialog();
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
        } finally {
            dbHelper.closeDataBase();
            sld.close();
        }

    }

    /**
     * Removes the task row from t_detecttask and its detail rows from t_detectdict in one
     * transaction keyed by the vcTaskNo field, so it must run after upLoad has set that field.
     * Returns the success text only when both deletes complete; UploadHandler ignores the returned
     * text.
     */
    public String deleteDetect() {
        DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
        SQLiteDatabase sld = dbHelper.openDataBase();
        try {
            sld.beginTransaction();
            String detectWhereClause = "vcTaskNo=?";
            sld.delete("t_detecttask", detectWhereClause, new String[]{vcTaskNo});
            String detectDictWhereClause = "vcTaskNo=?";
            sld.delete("t_detectdict", detectDictWhereClause, new String[]{vcTaskNo});
            Log.e("UpLoadActivity", "vcTaskNo 11  " + vcTaskNo);
            // Marking the transaction successful before endTransaction commits both deletes
            // together.
            sld.setTransactionSuccessful();
            sld.endTransaction();
            return "删除成功";
        } catch (Exception e) {
            sld.close();
            e.printStackTrace();
        } finally {
            sld.close();
            dbHelper.closeDataBase();
        }
        return "删除失败";
    }

    @Override
    public void onClick(View v) {
        // The back image closes the screen, and the header action starts an upload; that action is
        // visible only in upload mode.
        switch (v.getId()){
            case  R.id.left_img:
                finish();
                break;
            case R.id.right_tv:
                upLoad();
                L.d(TAG,"开始上传数据");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_list);
        EtApplication.getInstance().addActivity(this);
        // BaseUrl must be set before initData, which builds the online request URL from it, and
        // initView must come before initData and initListener because both use the views it finds.
        BaseUrl = SPTool.getString("BaseUrl", "");
        // 注册View
        initView();
        initData();
        initListener();
    }

    // XUtils在线获取qingqiu
    public String BaseUrl = "";
    /**
     * Detail source taken from the lineType extra in initData.
     */
    private String lineType;
    @Override
    public void onSuccess(String result) {
        Log.e("DeviceDetalListActivity",  " result " + result);
        dismissWaitDialog();
            try {JSONObject jsonObject= null;
             jsonObject=new JSONObject(result);
                JSONArray detectArray=jsonObject.getJSONArray("detectTaskDetails");
                for(int i=0;i<detectArray.length();i++){
                 JSONObject joVCB=detectArray.getJSONObject(i);
                 HashMap<String,String> map=new HashMap<>();
                    if(joVCB.get("vcDetectInfo").toString().contains("上传文件")){
                      if(!isShowPic){
                          continue;
                      }
                        map.put("vcType", "图片");
                    }else {
                        map.put("vcType", "文本");
                    }
                 map.put("vcDetectInfo",joVCB.get("vcDetectInfo").toString());
                 map.put("vcDetectValue",joVCB.get("vcDetectValue").toString());
                 map.put("vcUnit",joVCB.get("vcUnit").toString());
                list.add(map);
            }
                Log.e("DeviceDetailList","list ==  "+new Gson().toJson(list));
                DeviceAdapter deviceAdapter = new DeviceAdapter(this,list);
                listView.setAdapter(deviceAdapter);
                // A second dismiss does nothing, because the runnable checks whether the dialog is
                // still showing.
                dismissWaitDialog();
            }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request only closes the dialog; the list has no adapter, so no rows appear.
        dismissWaitDialog();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void initUpload(int fileSize) {

    }

    /**
     * The result is forwarded as a message so UploadHandler acts on it on the main thread instead
     * of inside the callback: what is UPLOAD_FILE_DONE, arg1 is the response code, and obj is the
     * text UploadHandler compares.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        uploadHandler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        uploadHandler.sendMessage(msg);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    Handler uploadHandler = new UploadHandler(this);
    /**
     * Current waiting dialog, shared with DismissDialogRunnable, which sets it to null after
     * dismissing.
     */
    ProgressDialog waitDialog;

    /**
     * Each call creates a new dialog and overwrites waitDialog. The custom layout is set after
     * show() so that it replaces the content the dialog builds when first shown.
     */
    public void showWaitDialog() {
        View DialogView=UIUtils.inflate(R.layout.layout_waiting_dialog);
        LinearLayout contentView= (LinearLayout) DialogView.findViewById(R.id.dialog_view);
        ImageView img= (ImageView) DialogView.findViewById(R.id.img);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,R.anim.tip);
        img.startAnimation(operatingAnim);
        waitDialog=new ProgressDialog(this, R.style.MyDialogStyle);
        // Cancelable, so back closes it while a request is still running.
        waitDialog.setCancelable(true);
        waitDialog.show();
        waitDialog.setContentView(contentView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Posts the dismiss to the UI thread so callers on any thread can use it; with no dialog
     * showing it does nothing.
     */
    public void dismissWaitDialog() {
        runOnUiThread(new DismissDialogRunnable(this));
    }

}

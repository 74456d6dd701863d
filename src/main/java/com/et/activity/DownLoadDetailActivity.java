/*
 * Shows the field list of one inspection type, from either the local database or the server.
 * initData reads deptId, nTypeId and a DownloadType from the extras. For yes, it queries
 * t_detectdict_form and binds the rows at once; for no, it shows the wait dialog and posts to
 * getFieldsByType. onSuccess then parses the detectDicts array into rows. Both paths bind a
 * SimpleAdapter over maps keyed vcDetectInfoName and vcInfoType to detail_list_item. initView must
 * run before initData, which uses content_tv and listView.
 */
package com.et.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.et.common.db.DBHelper;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载管理--->巡检详情Activity
 *
 */
public class DownLoadDetailActivity extends Activity implements View.OnClickListener, Callback.CommonCallback<String> {
    private ImageView left_img;
    private TextView content_tv;
    private ListView listView;
    private long firstTime;
    private static final String TAG = "DownLoadDetailActivity";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_download_detail);
        EtApplication.getInstance().addActivity(this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        left_img.setOnClickListener(this);
    }

    private void initData() {
        content_tv.setText("巡检详情");
        Bundle extras = getIntent().getExtras();
        String typeName = extras.getString("typeName");
        String deptId = extras.getString("deptId");
        String nTypeId = extras.getString("nTypeId");
        // The type extra is read as the enum stored in the bundle; yes and no each pick a data
        // source, and the outer catch only logs what either path throws.
        DownLoadActivity.DownloadType type = (DownLoadActivity.DownloadType) extras.get("type");

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        //本地已下载获取数据详情
        try {
            if (type.equals(DownLoadActivity.DownloadType.yes)) {
                DBHelper dataHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
                SQLiteDatabase db = dataHelper.openDataBase();
                try {
                    // Selects the two shown columns for rows whose nTypeId equals the nTypeId
                    // extra and whose nOid equals the deptId extra. Empty group-by, having and
                    // order-by strings add no such clauses.
                    Cursor cursor = db.query("t_detectdict_form", new String[]{"vcDetectInfoName", "vcInfoType"},
                            "nTypeId=? and nOid=?", new String[]{nTypeId, deptId}, "", "", "");
                    while (cursor.moveToNext()) {
                        L.d(TAG, "数据中存在数据");
                        HashMap<String, String> objectObject = new HashMap<String, String>();
                        objectObject.put("vcDetectInfoName", cursor.getString(cursor.getColumnIndex("vcDetectInfoName")));
                        objectObject.put("vcInfoType", cursor.getString(cursor.getColumnIndex("vcInfoType")));
                        list.add(objectObject);
                    }
                    // An empty result is only logged; the adapter is still bound, and the list
                    // shows no rows.
                    if (list.size() == 0) {
                        L.d(TAG, "数据中没有保存到数据");
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "query t_detectdict_form failed", e);
                    Toast.makeText(DownLoadDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    db.close();
                } finally {
                    // The finally block always releases the helper and closes db, including after
                    // the catch block, which also closes it.
                    dataHelper.closeDataBase();
                    db.close();
                }
                // The adapter is bound after the try block, so a failed query still yields an
                // empty list rather than no adapter.
                SimpleAdapter simpleAdapter = new SimpleAdapter(DownLoadDetailActivity.this, list,
                        R.layout.detail_list_item, new String[]{"vcDetectInfoName", "vcInfoType"},
                        new int[]{R.id.dept_name_tv, R.id.dept_type_tv});
                listView.setAdapter(simpleAdapter);
                //本地未下载获取数据详情
            } else if (type.equals(DownLoadActivity.DownloadType.no)) {
                String url = SPTool.getString("BaseUrl", "");
                L.e(TAG, "BaseUrl=" + url + "/userService/androidNew/getFieldsByType");
                url = url + "/userService/androidNew/getFieldsByType";
                L.e(TAG, "BaseUrl=" + url);
                // The dialog is shown before the asynchronous post, so that onSuccess or onError
                // can dismiss it.
                showWaitDialog();
                RequestParams params = new RequestParams(url);
                // operCode is sent as an empty string, and typeId and deptId carry the extras; the
                // reply arrives in onSuccess or onError.
                params.addBodyParameter("operCode", "");
                params.addBodyParameter("typeId", nTypeId);
                params.addBodyParameter("deptId", deptId);
                x.http().post(params, this);
            }

        } catch (Exception e) {
            Log.e("DownLoadDetail", e.getMessage());
        }

    }

    private void initView() {
        listView = (ListView) findViewById(R.id.device_leader_listView);
        left_img = (ImageView) findViewById(R.id.left_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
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
     * 网络请求回调
     */
    @Override
    public void onSuccess(String item) {
        dismissWaitDialog();
        JSONArray json;
        List<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
        try {
            // The reply must hold a "detectDicts" array whose elements each have vcDetectInfoName
            // and vcInfoType. A missing key throws JSONException, which is printed and reported
            // to the user, so no rows are shown.
            JSONObject jsonObject = new JSONObject(item);
            json = jsonObject.getJSONArray("detectDicts");
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObjectItem = json.getJSONObject(i);
                HashMap<String, String> details = new HashMap<String, String>();
                // get(...).toString() turns any JSON value into text, so a numeric or boolean
                // field is shown in its string form.
                details.put("vcDetectInfoName", jsonObjectItem.get("vcDetectInfoName").toString());
                details.put("vcInfoType", jsonObjectItem.get("vcInfoType").toString());
                arrayList.add(details);
            }
            SimpleAdapter simpleAdapter = new SimpleAdapter(DownLoadDetailActivity.this, arrayList,
                    R.layout.detail_list_item, new String[]{"vcDetectInfoName", "vcInfoType"},
                    new int[]{R.id.dept_name_tv, R.id.dept_type_tv});
            listView.setAdapter(simpleAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(DownLoadDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // On failure only the dialog is closed; no message is shown, and the list keeps no
        // adapter.
        dismissWaitDialog();
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    ProgressDialog waitDialog;

    /**
     * 显示请求框
     */
    public void showWaitDialog() {
        // Builds the loading view from dialog_loading and starts the my_anim animation on its
        // progressbar image; the cancelable dialog then takes this view as its content, sized to
        // match its parent.
        View customView = UIUtils.inflate(R.layout.dialog_loading);
        LinearLayout mdialog = (LinearLayout) customView.findViewById(R.id.dialog_loading);
        ImageView mProgressBar = (ImageView) customView.findViewById(R.id.progressbar);
        Animation animation = AnimationUtils.loadAnimation(DownLoadDetailActivity.this, R.anim.my_anim);
        mProgressBar.startAnimation(animation);
        waitDialog = new ProgressDialog(DownLoadDetailActivity.this, R.style.dialog);
        waitDialog.setCancelable(true);   // 点击屏幕否退出
        waitDialog.show();            // 显示
        waitDialog.setContentView(mdialog, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismissWaitDialog() {
        // Dismissal runs on the UI thread, so it can be called from a network callback. Resetting
        // the field to null makes any later call do nothing.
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

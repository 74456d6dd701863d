/*
 * Lets the user pick a detection type for a scanned device and passes the choice to
 * DeviceDetailAddActivity. onCreate reads the LINETYPE preference, which defaults to the offline
 * value. It then finds the views and wires the listeners, and only then does initData copy the
 * launching extras into fields and fill the list. In online mode the types come from the
 * detectTaskTypes JSON extra; otherwise they come from the local SQLite tables. Each row is a map
 * whose keys onItemClick reads back, so both loaders must use the same key names.
 */
package com.et.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.et.beans.CaptureDataBean;
import com.et.common.db.DBHelper;
import com.et.common.util.SPTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class DeviceDetailSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private ListView            listView;
    private ImageView           left_img;
    private TextView            content_tv;

    private String              deptId;
    private String              userId;
    private String              qrCode;
    private String              scanDate;
    private String              detectTaskTypes;
    private String              linetype;

    private List<HashMap<String ,String >> list;
    private SimpleAdapter       simpleAdapter;
    private long                firstTime;
    private JSONArray           typeJsons;

    private ProgressDialog      waitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_select);
        EtApplication.getInstance().addActivity(this);
        // Read once here; any value other than the online one selects the local database branch in
        // initListView.
        linetype = SPTool.getString("LINETYPE","离线");
        // initView must run first, because both initListener and initData use the views it looks
        // up.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        content_tv.setText("设备类型");
        // Rows are kept in this field as well as in the adapter, because onItemClick indexes it by
        // the clicked position.
        list = new ArrayList<HashMap<String ,String >>();
        Intent intent = getIntent();
        // getExtras() returns null when the launching intent has no extras, so this screen expects
        // to be started with them.
        Bundle bundle = intent.getExtras();
        deptId = bundle.getString("deptId");
        userId = bundle.getString("userId");
        qrCode = bundle.getString("qrCode");
        scanDate = bundle.getString("scanDate");
        detectTaskTypes = bundle.getString("detectTaskTypes");
        initListView();

    }


    private void initListView(){
        // 检测类型分线上和线下两种
        if(linetype.equals("在线")){
            // Gson returns null for a null JSON string, so a missing detectTaskTypes extra ends in
            // the catch below, showing the failure toast and an empty list.
            try {
                Gson gson = new Gson();
                CaptureDataBean captureDataBean = gson.fromJson(detectTaskTypes,CaptureDataBean.class);
                for(int i = 0;i < captureDataBean.getDetectTaskTypes().size();i++){
                    CaptureDataBean.DetectTaskTypesBean bean = captureDataBean.getDetectTaskTypes().get(i);
                    HashMap<String ,String> map = new HashMap<String ,String>();
                    map.put("nTypeId", bean.getNTypeId());
                    map.put("vcTypeName",bean.getVcTypeName());
                    map.put("vcOperCode",bean.getVcOperCode());
                    list.add(map);
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, "检测类型加载失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
            SQLiteDatabase db = dbHelper.openDataBase();
            Cursor cursor;
            try{
                // Joins each type to its relation rows and keeps only the types linked to this
                // department (nOid) and scanned code (nCodeId); a null argument makes the binding
                // throw and lands in the catch.
                cursor = db.rawQuery("select a.nTypeId,a.vcTypeName,a.vcOperCode from t_detecttype a " +
                        "join t_type_relation b on a.nTypeId = b.nTypeId " +
                        "where b.nOid = ? and b.nCodeId = ? ",new String[]{deptId,qrCode});

                while (cursor.moveToNext()){
                    HashMap<String ,String > data = new HashMap<String ,String>();
                    data.put("nTypeId",cursor.getString(cursor.getColumnIndex("nTypeId")));
                    data.put("vcTypeName",cursor.getString(cursor.getColumnIndex("vcTypeName")));
                    data.put("vcOperCode",cursor.getString(cursor.getColumnIndex("vcOperCode")));
                    list.add(data);
                }
                cursor.close();
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, "检测类型加载失败", Toast.LENGTH_SHORT).show();
            }finally {
                // Runs on success and failure alike, so the helper's database is closed before the
                // list is shown.
                db.close();
                dbHelper.closeDataBase();
            }
        }
        // Built after either branch, even after a failure, so the list shows whatever rows were
        // collected; only vcTypeName is bound, into the typeText view.
        simpleAdapter = new SimpleAdapter(this,list,R.layout.item_device_detail_select,new String[] {"vcTypeName"}, new int[] {R.id.typeText});
        listView.setAdapter(simpleAdapter);
    }


    private void initListener() {
        left_img.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initView() {
        left_img = (ImageView) findViewById(R.id.left_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches the list index because the adapter is backed directly by this list.
        HashMap<String ,String> item = list.get(position);
        Intent intent = new Intent();
        // Forwards the selected type's id and name plus the user, scan date and code; deptId is
        // not forwarded.
        intent.setClass(DeviceDetailSelectActivity.this,DeviceDetailAddActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("typeId",item.get("nTypeId"));
        intent.putExtra("typeName",item.get("vcTypeName"));
        intent.putExtra("scanDate",scanDate);
        intent.putExtra("qrCode",qrCode);
        startActivity(intent);

    }

}

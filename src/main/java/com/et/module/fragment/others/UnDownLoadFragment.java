/*
 * Lists the detection task types a department can download that are not yet stored locally, and on
 * a confirmed long press downloads a type's field definitions and area relations into the local
 * SQLite database. initListeners reads the DEPART argument and starts the type request. onSuccess
 * builds one row per server type and then drops rows whose nTypeId already appears in the local
 * detect type list. A tap opens the download detail screen. A long press stores the row's ids in
 * fields that the dialog button and the asynchronous downLoadData callback read later, and a
 * successful download removes that row.
 */
package com.et.module.fragment.others;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.et.R;
import com.et.activity.DownLoadActivity;
import com.et.activity.DownLoadDetailActivity;
import com.et.activity.EtApplication;
import com.et.beans.NoDownLoadListBean;
import com.et.common.db.DBHelper;
import com.et.common.db.DetectTypeDAO;
import com.et.common.util.L;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UnDownLoadFragment extends BaseOtherFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Callback.CommonCallback<String> {
    private static final String TAG = "UnDownLoadFragment";
    private ListView listView;
    /**
     * Adapter rows in display order; each map holds nTypeId, vcTypeName and vcOperCode.
     */
    List<HashMap<String, String>> list;
    SimpleAdapter simpleAdapter;

    /**
     * Written by onItemLongClick and read later inside the download callback, so a second long
     * press before a download finishes replaces the values that callback will use.
     */
    int selectedPosition;
    String vcTypeName;
    String vcOperCode;
    String nTypeId;
    /**
     * Department id from the DEPART argument. It is sent as deptId and also used as the nOid match
     * when old rows are deleted.
     */
    String depart;


    /**
     * Shows the wait dialog, which onSuccess or onError dismisses, and posts the type-list request
     * with this fragment as the callback.
     */
    private void initUIData() {
        DownLoadActivity.getActivity().showWaitDialog();
        RequestParams requestParams = new RequestParams(DownLoadActivity.BaseUrl + "/userService/androidNew/queryDetectTaskTypeList");
        requestParams.addBodyParameter("deptId", depart);
        x.http().post(requestParams, this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void createView() {
        rootView = View.inflate(DownLoadActivity.getActivity(), R.layout.download_fragment, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // DEPART has to be read before initUIData, because the request sends it.
        depart = getArguments().getString("DEPART");
        initUIData();
        Log.e("UnDownLoad", " depart " + depart);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSuccess(String result) {

        Log.e("UnDownLoad", " result " + result);
        // Types already stored locally, each map keyed by nTypeId, are used below to filter the
        // server list.
        List<HashMap<String, String>> downLoadedList = new DetectTypeDAO(EtApplication.getInstance().getApplicationContext()).getDetectTypeList();
        Gson gson = new Gson();
        NoDownLoadListBean noDownLoadListBean = gson.fromJson(result, NoDownLoadListBean.class);


        // A fresh list replaces any earlier one, and an empty server list leaves an empty adapter.
        list = new ArrayList<>();
        if (noDownLoadListBean.getDetectTaskTypes().size() > 0) {
            for (int i = 0; i < noDownLoadListBean.getDetectTaskTypes().size(); i++) {
                NoDownLoadListBean.DetectTaskTypesBean detectTaskTypesBean = noDownLoadListBean.getDetectTaskTypes().get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("nTypeId", detectTaskTypesBean.getNTypeId());
                map.put("vcTypeName", detectTaskTypesBean.getVcTypeName());
                map.put("vcOperCode", detectTaskTypesBean.getVcOperCode());
                list.add(map);
            }
        }

        Log.e("TAG","detectTypeList === "+new Gson().toJson(downLoadedList));
        // Matches on the nTypeId string. For example, with local type "5" and server rows "3", "5"
        // and "7", row "5" is removed and "3" and "7" remain.
        for (int j = 0; j < downLoadedList.size(); j++) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("nTypeId").equals(downLoadedList.get(j).get("nTypeId"))) {
                    list.remove(i);
                }
            }
        }

        // Only the type name is shown, in the row's title view.
        String[] from = {"vcTypeName"};
        int[] to = {R.id.title};
        simpleAdapter = new SimpleAdapter(DownLoadActivity.getActivity(), list, R.layout.download_list_item, from, to);
        listView.setAdapter(simpleAdapter);
        DownLoadActivity.getActivity().dismissWaitDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        DownLoadActivity.getActivity().dismissWaitDialog();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row map supplies the type name and id; the "type" extra carries DownloadType.no.
        HashMap<String, String> hashMap = list.get(position);
        Intent intent = new Intent();
        intent.setClass(DownLoadActivity.getActivity(), DownLoadDetailActivity.class);
        intent.putExtra("typeName", hashMap.get("vcTypeName").toString());
        intent.putExtra("deptId", depart);
        intent.putExtra("nTypeId", hashMap.get("nTypeId").toString());
        intent.putExtra("type", DownLoadActivity.DownloadType.no);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captures the pressed row before the dialog opens, because the confirm handler runs later
        // and reads these fields instead of the position.
        HashMap<String, String> hashMap = list.get(position);
        selectedPosition = position;
        nTypeId = hashMap.get("nTypeId").toString();
        vcTypeName = hashMap.get("vcTypeName").toString();
        vcOperCode = hashMap.get("vcOperCode").toString();

        Log.e("UnDownLoad", "nTypeId " + nTypeId);

        // The negative button, labelled as the confirm action, starts the download; the neutral
        // close button does nothing beyond dismissing the dialog.
        new AlertDialog.Builder(DownLoadActivity.getActivity()).setTitle("下载提示").setMessage("确定下载已选项目？").setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownLoadActivity.getActivity().showWaitDialog();
                        // Requests the field definitions for the selected type, identified by
                        // department, type id and operation code.
                        RequestParams requestParams = new RequestParams(DownLoadActivity.BaseUrl + "/userService/androidNew/getFieldsByType");
                        requestParams.addBodyParameter("deptId", depart);
                        requestParams.addBodyParameter("typeId", nTypeId);
                        requestParams.addBodyParameter("operCode", vcOperCode);
                        downLoadData(requestParams);

                    }
                }).setNeutralButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Posts the request and writes the whole response into three tables inside one transaction. A
     * JSONException rolls back every write and shows a failure toast.
     */
    final void downLoadData(RequestParams params) {

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Log.e(TAG, " start down  result " + result);
                DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
                SQLiteDatabase database = dbHelper.openDataBase();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // getJSONArray throws if either array is missing, which jumps to the catch
                    // block.
                    JSONArray detectDictsArray = jsonObj.getJSONArray("detectDicts");
                    JSONArray etypeRelationsArray = jsonObj.getJSONArray("etypeRelations");
                    //开始事务
                    database.beginTransaction();
                    // Deleting before inserting replaces any stored row for this type, so a
                    // repeated download does not duplicate it.
                    database.delete("t_detecttype", "nTypeId=?", new String[]{nTypeId});
                    ContentValues cv = new ContentValues();
                    cv.put("vcTypeName", vcTypeName);
                    cv.put("nTypeId", nTypeId);
                    cv.put("vcOperCode", vcOperCode);
                    database.insert("t_detecttype", null, cv);
                    Log.e("TAG", "vcTypeName " + vcTypeName + "nTypeId " + nTypeId + "vcOperCode " + vcOperCode);

                    //表名 String table,String whereClause, String[] whereArgs
                    //删除旧的表字段信息
                    database.delete("t_detectdict_form", "nTypeId=? and nOid=?", new String[]{nTypeId, depart});
                    //插入新的下载字段信息
                    JSONObject detectDictsJson;
                    L.d(TAG, "获取的设备总数量=" + detectDictsArray.length());
                    // Copies each field definition, renaming the server's lowercase keys such as
                    // ntypeId and noid to the nTypeId and nOid columns. A missing key throws and
                    // aborts the whole transaction.
                    for (int j = 0; j < detectDictsArray.length(); j++) {
                        detectDictsJson = detectDictsArray.getJSONObject(j);
                        ContentValues cv_1 = new ContentValues();
                        cv_1.put("nTypeId", detectDictsJson.get("ntypeId").toString());
                        cv_1.put("vcTypeName", detectDictsJson.get("vcTypeName").toString());
                        cv_1.put("vcDetectInfo", detectDictsJson.get("vcDetectInfo").toString());
                        cv_1.put("vcDetectInfoName", detectDictsJson.get("vcDetectInfoName").toString());
                        cv_1.put("vcInfoType", detectDictsJson.get("vcInfoType").toString());
                        cv_1.put("vcMemo", detectDictsJson.get("vcMemo").toString());
                        cv_1.put("vcUnit", detectDictsJson.get("vcUnit").toString());
                        cv_1.put("nOid", detectDictsJson.get("noid").toString());
                        cv_1.put("vcDefaultVal", detectDictsJson.get("vcDefaultVal").toString());
                        database.insert("t_detectdict_form", null, cv_1);
                    }
                    //下载巡检区域信息
                    database.delete("t_type_relation", "nTypeId=? and nOid=?", new String[]{nTypeId, depart});
                    JSONObject etypeRelationsObj;
                    // Each relation row copies the type, oid, area, code and period-days values
                    // from the response into t_type_relation.
                    for (int i = 0; i < etypeRelationsArray.length(); i++) {
                        etypeRelationsObj = etypeRelationsArray.getJSONObject(i);
                        ContentValues cv_2 = new ContentValues();
                        cv_2.put("nTypeId", etypeRelationsObj.get("ntypeId").toString());
                        cv_2.put("nOid", etypeRelationsObj.get("noid").toString());
                        cv_2.put("nAreaId", etypeRelationsObj.get("nareaId").toString());
                        cv_2.put("nCodeId", etypeRelationsObj.get("ncodeId").toString());
                        cv_2.put("nPeriodDays", etypeRelationsObj.get("nperiodDays").toString());
                        database.insert("t_type_relation", null, cv_2);
                    }
                    // Marking the transaction successful before ending it commits it. Ending it
                    // without this mark, as the catch path does, rolls back the deletes and
                    // inserts.
                    database.setTransactionSuccessful();
                    database.endTransaction();

                    database.close();
                    // Drops the downloaded type from the list so that it no longer shows as not
                    // downloaded.
                    list.remove(selectedPosition);
                    simpleAdapter.notifyDataSetChanged();
                    Toast.makeText(DownLoadActivity.getActivity(), "下载成功！", Toast.LENGTH_SHORT).show();

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // parsing may fail before the transaction has begun
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                    Log.e(TAG, "msg " + ex.toString());
                    Toast.makeText(DownLoadActivity.getActivity(), "下载失败！", Toast.LENGTH_SHORT).show();

                } finally {
                    database.close();
                    dbHelper.closeDataBase();
                }
                // Runs after either the success path or the JSONException path.
                DownLoadActivity.getActivity().dismissWaitDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error only dismisses the dialog; no toast is shown and nothing is
                // written.
                DownLoadActivity.getActivity().dismissWaitDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }
}

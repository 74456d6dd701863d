/*
 * Lists the detect types stored in the local database and lets the user open, delete or refresh
 * each one. The base class calls initListeners on every onCreateView, including when a cached view
 * is reused, and that call re-reads the list through initUIData. A tap opens
 * DownLoadDetailActivity for the row. A long press copies the row's fields into instance fields,
 * and both dialog actions read them from there. "删除" removes that type's rows from three tables in
 * one transaction. "更新" posts to the server, and upDateData replaces the same rows with the
 * server's data.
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
import com.et.activity.EtApplication;
import com.et.common.db.DBHelper;
import com.et.common.db.DetectTypeDAO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownLoadFragment extends BaseOtherFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final String TAG = "DownLoadFragment";

	private ListView listView;
	/**
	 * Department id from the "DEPART" argument; it is sent as deptId and used as the nOid filter
	 * when form and relation rows are deleted.
	 */
	String depart;
	List<HashMap<String, String>> detectTypeList;
	private String vcMemo2;
	String vcTypeName;
	String nTypeId;
	SimpleAdapter simpleAdapter;
	/**
	 * Set by a long press; the delete action later removes this index from detectTypeList.
	 */
	int selectedPosition = -1;
	String vcOperCode;

	/**
	 * Runs on every view creation, so the list and adapter are rebuilt from the database each
	 * time; it needs arguments that hold "DEPART".
	 */
	private void initUIData() {
		depart = getArguments().getString("DEPART");
		DetectTypeDAO dao = new DetectTypeDAO(EtApplication.getInstance()
				.getApplicationContext());
		detectTypeList = dao.getDetectTypeList();

		// Only the vcTypeName value of each map is shown, in the device_no_detail view of each
		// row.
		simpleAdapter = new SimpleAdapter(DownLoadActivity.getActivity(),
				detectTypeList, R.layout.item_no_detail,
				new String[] { "vcTypeName" },
				new int[] { R.id.device_no_detail });

		listView.setAdapter(simpleAdapter);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void createView() {
		rootView = View.inflate(DownLoadActivity.getActivity(),
				R.layout.fragment_all_task_list, null);

		listView = (ListView) rootView.findViewById(R.id.lv_all);

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initListeners() {
		// listView was set in createView, which the base class runs before this on first creation,
		// so it is non-null here.
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		initUIData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is built on detectTypeList itself, so a list position indexes the same map.
		HashMap<String, String> HashMap = detectTypeList.get(position);
		Intent intent = new Intent();
		intent.setClass(DownLoadActivity.getActivity(),
				com.et.activity.DownLoadDetailActivity.class);
		intent.putExtra("typeName", HashMap.get("vcTypeName").toString());
		intent.putExtra("deptId", depart);
		intent.putExtra("nTypeId", HashMap.get("nTypeId").toString());
		intent.putExtra("type", DownLoadActivity.DownloadType.yes);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row's values are kept in fields because the dialog buttons and upDateData run after
		// this method returns; a later long press overwrites them.
		selectedPosition = position;
		HashMap<String, String> HashMap = detectTypeList.get(selectedPosition);
		nTypeId = HashMap.get("nTypeId");
		vcTypeName = HashMap.get("vcTypeName");
		vcMemo2 = HashMap.get("vcMemo2");
		vcOperCode = HashMap.get("vcOperCode");

		new AlertDialog.Builder(DownLoadActivity.getActivity())
				.setTitle("请选择操作")
				.setNegativeButton("删除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						DBHelper dbHelper = DBHelper
								.getInstance(EtApplication.getInstance()
										.getApplicationContext());
						SQLiteDatabase db = dbHelper.openDataBase();
						try {
							// The type row is deleted by nTypeId alone, while form and relation
							// rows are deleted only where nOid equals depart.
							db.beginTransaction();
							db.delete("t_detecttype", " nTypeId=? ",
									new String[] { nTypeId });
							db.delete("t_detectdict_form", "nTypeId=? and nOid=?",
									new String[] {nTypeId,depart});
							db.delete("t_type_relation", "nTypeId=? and nOid=?",
									new String[] {nTypeId,depart});
							db.setTransactionSuccessful();
							db.endTransaction();
							db.close();
							
							// The row leaves the list only after the commit; if any delete throws,
							// the catch skips this, so the list stays unchanged.
							detectTypeList.remove(selectedPosition);
							simpleAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							db.close();
						} finally {
							db.close();
							dbHelper.closeDataBase();
						}
					}
				})
				.setNeutralButton("更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						{
							// The response to this request is parsed by upDateData.
							RequestParams params=new RequestParams(DownLoadActivity.BaseUrl+"/userService/androidNew/getFieldsByType");
							params.addBodyParameter("deptId", depart);
							params.addBodyParameter("typeId", nTypeId);
							params.addBodyParameter("operCode", vcOperCode);
							upDateData(params);
						}
					}
				}).show();
		return true;
	}

	/**
	 * The fields are copied into finals when the request is sent, so the callback writes the
	 * values of the row that was long-pressed. Both JSON arrays are read before beginTransaction,
	 * so a response without "detectDicts" or "etypeRelations" changes nothing.
	 */
	final void upDateData(RequestParams params){
		final String nTypeId = this.nTypeId;
		final String vcTypeName = this.vcTypeName;
		final String vcOperCode = this.vcOperCode;
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				DBHelper dbHelper = DBHelper.getInstance(EtApplication
						.getInstance().getApplicationContext());
				SQLiteDatabase db = dbHelper.openDataBase();
				try {
					JSONObject json = new JSONObject(result);
					JSONArray detectDicts = json.getJSONArray("detectDicts");
					JSONArray jaRel = json.getJSONArray("etypeRelations");

					// The type row is replaced by deleting it and inserting name, id and operator
					// code again; vcMemo2 is not written back.
					db.beginTransaction();
					db.delete("t_detecttype", " nTypeId=? ",
							new String[] { nTypeId });
					ContentValues values = new ContentValues();
					values.put("vcTypeName", vcTypeName);
					values.put("nTypeId", nTypeId);
					values.put("vcOperCode", vcOperCode);
					db.insert("t_detecttype", null, values);
					Log.e(TAG, "vcTypeName "+vcTypeName+"nTypeId "+nTypeId+"vcOperCode "+vcOperCode);

					// Form rows, like the relation rows below, are deleted only for depart.
					db.delete("t_detectdict_form", " nTypeId=? and nOid=? ",
							new String[] { nTypeId, depart });
					Log.e(TAG, "删除已下载的设备巡检表单===="+detectDicts.length());
					// Each object is copied field by field, and the lowercase JSON keys "ntypeId"
					// and "noid" go into the nTypeId and nOid columns. A missing key makes get
					// throw JSONException.
					for (int i = 0; i < detectDicts.length(); i++) {
						JSONObject temptask = detectDicts.getJSONObject(i);
						Log.e(TAG, "循环======" + new Gson().toJson(temptask));

						values = new ContentValues();
						values.put("nTypeId", temptask.get("ntypeId")
								.toString());
						values.put("vcTypeName", temptask.get("vcTypeName")
								.toString());
						values.put("vcDetectInfo", temptask
								.get("vcDetectInfo").toString());
						values.put("vcDetectInfoName",
								temptask.get("vcDetectInfoName").toString());
						values.put("vcInfoType", temptask.get("vcInfoType")
								.toString());
						values.put("vcMemo", temptask.get("vcMemo").toString());
						values.put("vcUnit", temptask.get("vcUnit").toString());
						values.put("nOid", temptask.get("noid").toString());
						values.put("vcDefaultVal", temptask.get("vcDefaultVal")
								.toString());
						db.insert("t_detectdict_form", null, values);
					}

					Log.e(TAG, "插入成功===="  );

					
					// The relation rows are replaced the same way as the form rows: delete for
					// this type and department, then insert every object from etypeRelations.
					db.delete("t_type_relation", " nTypeId=? and nOid=? ",
							new String[] { nTypeId ,depart});
					Log.e(TAG, "删除设备的关系表单");

					for (int i = 0; i < jaRel.length(); i++) {
						JSONObject temp = jaRel.getJSONObject(i);

						values = new ContentValues();
						values.put("nTypeId", temp.get("ntypeId").toString());
						values.put("nOid", temp.get("noid").toString());
						values.put("nAreaId", temp.get("nareaId").toString());
						values.put("nCodeId", temp.get("ncodeId").toString());
						values.put("nPeriodDays", temp.get("nperiodDays")
								.toString());

						db.insert("t_type_relation", null, values);
					}
					Log.e(TAG, "插入关系表单成功");

					// The commit comes after all deletes and inserts. On a JSONException the
					// transaction ends without being marked successful, so every change above is
					// rolled back.
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
					Toast.makeText(DownLoadActivity.getActivity(), "更新成功。。。。",
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
					// The check is needed because the exception can come from parsing, before
					// beginTransaction has run.
					if (db.inTransaction()) {
						db.endTransaction();
					}
					Log.e(TAG, "msg " + e.toString());

					Toast.makeText(DownLoadActivity.getActivity(), "更新失败。。。。",
							Toast.LENGTH_SHORT).show();
				} finally {
					db.close();
					dbHelper.closeDataBase();
				}
			}

			// On a network error no message is shown and the local rows stay as they were.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}

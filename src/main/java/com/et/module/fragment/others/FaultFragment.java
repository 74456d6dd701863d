/*
 * Fetches the department's unhandled fault tasks for one user from the server and shows them in a
 * list with equipment code, status and handle state. The fragment is its own HTTP callback:
 * loadData posts the request, and onSuccess parses "detectTasks" and builds the list. The raw JSON
 * objects and the display maps go into two parallel lists with the same indexes. A tap opens the
 * task's details, and a confirmed long press opens DeviceHandleActivity for a result. A RESULT_OK
 * then removes that row from both lists.
 */
package com.et.module.fragment.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.et.R;
import com.et.activity.DeviceDetailListActivity;
import com.et.activity.DeviceHandleActivity;
import com.et.activity.EquipRecordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FaultFragment extends BaseOtherFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Callback.CommonCallback<String>{

	/**
	 * Last "detectTasks" array received; it stays null until a response parses.
	 */
	private JSONArray deviceList;
	private String nId;
	private ListView listView;
	/**
	 * Passed unchanged to the detail activity as "lineType".
	 */
	private String lineType = "在线";
	private String depart;
	
	private static final int TO_HANDLE = 1;
	/**
	 * Raw task objects, index-aligned with list; a list position indexes both.
	 */
	List<JSONObject> deviceListSearch;
	private List<HashMap<String, String>> list;
	private SimpleAdapter simpleAdapter;
	String userid;
	
	/**
	 * Set by a long press and read later by the confirm button and by onActivityResult.
	 */
	int selectedPosition=-1;
	@Override
	protected void initData() {
		
	}

	@Override
	protected void createView() {
		rootView = View.inflate(EquipRecordActivity.getActivity(),
				R.layout.fragment_status_list, null);

		listView = (ListView) rootView.findViewById(R.id.lv_all);
	}

	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any RESULT_OK removes the selected row. Both lists
		// are trimmed together so their indexes stay aligned.
		if (resultCode == Activity.RESULT_OK) {
			deviceListSearch.remove(selectedPosition);
			list.remove(selectedPosition);
			simpleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadData() {
		// The base class calls loadData only when rootView is null, so a reused view is not
		// fetched again. The wait dialog shown here is dismissed in onSuccess or onError.
		depart = getArguments().getString("DEPART");
		userid = getArguments().getString("USERID");
		
		RequestParams params = new RequestParams(
				EquipRecordActivity.BaseUrl + "/userService/androidNew/queryDetectTaskListNew");
		params.addBodyParameter("vcUserId", userid);
		params.addBodyParameter("deptId", depart);
		params.addBodyParameter("vcStatus", "故障");
		params.addBodyParameter("vcHandleFlag", "0");
		EquipRecordActivity.getActivity().showWaitDialog();
		x.http().post(params, this);
	}

	private void initializeListView() {

		// Any exception, including deviceList still being null, is caught here: a toast is shown
		// and no new adapter is set.
		try {
			deviceListSearch = new ArrayList<JSONObject>();

			list = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < deviceList.length(); i++) {
				JSONObject jo = deviceList.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				// An empty equipment code is left out of the map, so the row has no vcEquipCode
				// value.
				if (!jo.get("vcEquipCode").toString().equals("")
						&& jo.get("vcEquipCode").toString() != null)
					map.put("vcEquipCode", jo.get("vcEquipCode").toString());
				map.put("vcStatus", jo.get("vcStatus").toString());

				// For "正常" both handle fields are blank. For "故障", flag "0" gives "未处理" and no
				// date, and any other flag gives "已处理" with dtHandle. Example: flag "1" and
				// dtHandle "X" give "已处理" and "X". Other statuses add neither key.
				if (jo.get("vcStatus").toString().equals("正常")) {
					map.put("vcHandleFlag", "");
					map.put("dtHandle", "");
				} else if (jo.get("vcStatus").toString().equals("故障")) {
					map.put(
							"vcHandleFlag",
							jo.get("vcHandleFlag").toString().equals("0") ? "未处理"
									: "已处理");
					map.put("dtHandle",
							jo.get("vcHandleFlag").toString().equals("0") ? ""
									: jo.get("dtHandle").toString());
				}

				list.add(map);
				deviceListSearch.add(jo);

			}
			simpleAdapter = new SimpleAdapter(
					EquipRecordActivity.getActivity(), list,
					R.layout.item_status_list, new String[] { "vcEquipCode",
							"vcStatus", "vcHandleFlag" }, new int[] {
							R.id.device_code, R.id.status, R.id.handleFlag });

			listView.setAdapter(simpleAdapter);
		} catch (Exception e) {
			Log.e("FaultFragment", "initializeListView", e);
			Toast.makeText(EquipRecordActivity.getActivity(), "数据加载失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(EquipRecordActivity.getActivity(),
				DeviceDetailListActivity.class);
		JSONObject jo = deviceListSearch.get(position);
		intent.putExtra("from", "FaultFragment");
		intent.putExtra("joTask", jo.toString());
		intent.putExtra("lineType", lineType);
		intent.putExtra("isShowPic", false);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is kept so that the confirm button and onActivityResult act on this row.
		selectedPosition=position;
		JSONObject jo = deviceListSearch.get(selectedPosition);
		try {
			// If the task has no "nid", get throws, the dialog is skipped and the press is still
			// reported as consumed.
			nId = jo.get("nid").toString();
			new AlertDialog.Builder(EquipRecordActivity.getActivity())
					.setTitle("处理提示").setMessage("确定处理已选项目？")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							
							Intent it = new Intent();
							it.setClass(
									EquipRecordActivity.getActivity(),
									DeviceHandleActivity.class);

							JSONObject jo = deviceListSearch
									.get(selectedPosition);
							it.putExtra("userId", userid);
							it.putExtra("joTask", jo.toString());
							// The handling screen's result comes back through onActivityResult.
							startActivityForResult(it, TO_HANDLE);
						}
					}).setNeutralButton("关闭", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).show();

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return true;
	}

	@Override
	public void onSuccess(String result) {
		Log.e("FaultFragment", "result " + result);
		EquipRecordActivity.getActivity().dismissWaitDialog();
		try {
			JSONObject jsonResult = new JSONObject(result);
			// If parsing fails, deviceList keeps its earlier value, which is null on first load.
			// initializeListView still runs, and its catch then reports the failure.
			deviceList = jsonResult.getJSONArray("detectTasks");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initializeListView();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Only the wait dialog is closed; no list is built.
		EquipRecordActivity.getActivity().dismissWaitDialog();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
	
}

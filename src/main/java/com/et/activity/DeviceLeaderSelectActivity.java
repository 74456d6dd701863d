/*
 * Lets a leader pick an inspection category for a scanned code. initData reads userId, qrCode and
 * the detectTaskTypes JSON from the intent extras, and Gson parses the JSON into CaptureDataBean.
 * initListView turns each task type into a map row and shows it through a SimpleAdapter. Tapping a
 * row starts DeviceLeaderActivity with the qrCode and that row's ids; the back image finishes the
 * activity.
 */
package com.et.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.et.beans.CaptureDataBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 领导巡查类别选择
 */
public class DeviceLeaderSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView left_img;
	private TextView content_tv;
	private long firstTime;
	private ListView listView;
	/**
	 * Parsed from the detectTaskTypes extra; its type list is the only source of rows.
	 */
	CaptureDataBean captureData = null;

	private String userId;
	private String qrCode;
	/**
	 * One map per task type, with keys nOid, nTypeId, vcTypeName and vcOperCode. Its positions
	 * match the ListView rows, which onItemClick relies on.
	 */
	private List<HashMap<String, String>> list;
	private JSONArray depts;
	private SimpleAdapter simpleAdapter;
	private JSONArray detectTaskTypes;

	private String deptId;


	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_device_leader_select);
		EtApplication.getInstance().addActivity(this);
		initView();
		initListener();
		initData();
	}


	private void initData() {
		content_tv.setText("领导巡查");
		list = new ArrayList<HashMap<String, String>>();
		Bundle extras = getIntent().getExtras();

		userId = extras.getString("userId");
		qrCode = extras.getString("qrCode");
		String queryResult = extras.getString("detectTaskTypes");
		Gson gson = new Gson();
		captureData = gson.fromJson(queryResult, CaptureDataBean.class);
		initListView(captureData);
	}

	/**
	 * 初始化类别栏
	 */
	private void initListView(CaptureDataBean captureData) {
		// Clearing first rebuilds the rows from scratch, so calling this again does not duplicate
		// entries.
		list.clear();
		for (int i = 0; i < captureData.getDetectTaskTypes().size(); i++) {
			CaptureDataBean.DetectTaskTypesBean serviceDeptInfo = captureData.getDetectTaskTypes().get(i);

			HashMap<String, String> item = new HashMap<String, String>();
			item.put("nOid", serviceDeptInfo.getNOid());
			item.put("nTypeId", serviceDeptInfo.getNTypeId());
			item.put("vcTypeName", serviceDeptInfo.getVcTypeName());
			item.put("vcOperCode", serviceDeptInfo.getVcOperCode());
			list.add(item);


		}
		// Only vcTypeName is shown, in add_dept_text of text_list_item; the other keys stay in the
		// map for onItemClick.
		simpleAdapter = new SimpleAdapter(DeviceLeaderSelectActivity.this, list, R.layout.text_list_item, new String[]{"vcTypeName"}, new int[]{R.id.add_dept_text});
		listView.setAdapter(simpleAdapter);
		simpleAdapter.notifyDataSetChanged();
	}

	private void initListener() {
		left_img.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initView() {
		left_img = (ImageView) findViewById(R.id.left_img);
		content_tv = (TextView) findViewById(R.id.content_tv);
		listView = (ListView) findViewById(R.id.device_leader_listView);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list the adapter shows. nOid is sent as deptId and nTypeId as
		// typeId; vcOperCode and userId are not passed on.
		HashMap<String, String> item = list.get(position);
		Intent intent = new Intent();
		intent.setClass(DeviceLeaderSelectActivity.this, DeviceLeaderActivity.class);
		intent.putExtra("qrCode", qrCode);
		intent.putExtra("deptId", item.get("nOid"));
		intent.putExtra("typeId", item.get("nTypeId"));
		startActivity(intent);

	}
}

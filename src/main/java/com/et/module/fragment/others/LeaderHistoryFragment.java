/*
 * Lists device detection tasks for one chosen day, scoped by department, type and QR code, inside
 * DeviceLeaderActivity. loadData reads those three arguments and calls setDateTime, which writes
 * today into showDate and posts the query. onSuccess parses the reply with Gson into a RecordBean.
 * initializeListView turns every returned task into a row and keeps the beans in the same order,
 * so onItemClick can open DeviceLeaderDetailListActivity with the tapped task as JSON. Touching
 * the date field opens a DateUtil picker whose confirm button repeats the query for the picked
 * day.
 */
package com.et.module.fragment.others;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.et.R;
import com.et.activity.DeviceLeaderActivity;
import com.et.activity.DeviceLeaderDetailListActivity;
import com.et.beans.RecordBean;
import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LeaderHistoryFragment extends BaseOtherFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, Callback.CommonCallback<String> {

    @Override
    protected void initData() {
    }

    @Override
    protected void createView() {
        // Uses the same fragment_history layout as HistoryFragment, inflated with
        // DeviceLeaderActivity's instance.
        rootView = View.inflate(DeviceLeaderActivity.getActivity(), R.layout.fragment_history, null);
        showDate = (EditText) rootView.findViewById(R.id.show_date);
        listView = (ListView) rootView.findViewById(R.id.device_list);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
        showDate.setOnTouchListener(this);

    }

    /**
     * Created on the first touch of the date field and reused after that.
     */
    DateUtil date;

    @Override
    public boolean onTouch(final View v, MotionEvent event) {

        // The first press only builds the picker and wires its confirm button; later presses call
        // showPop.
        if (event.getAction() == event.ACTION_DOWN) {
            Log.e("History", "==================");
            if (date != null) {
                date.showPop(v);
            } else {
                date = new DateUtil(v);
                date.setDay(true);
                date.getComplete().setOnClickListener(new QueryPickedDate(this));
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still receives it.
        return false;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * ====================================日期屏幕区域====================================
     */
    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;

    EditText showDate;
    private static final String TAG = "HistoryFragment";
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Formats today as yyyy-MM-dd with zero padding: month index 10 becomes "11" and day 9 becomes
     * "09". It then sends the first query.
     */
    private void setDateTime() {
        Log.d(TAG, "DeviceHisListActivity is setDateTime");
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "DeviceHisListActivity is updateDateDispaly");
        showDate.setText(new StringBuilder()// 月份从0开始，所以需要加1
                .append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
        updateDateDispaly();
    }

    private JSONArray deviceList;
    private ListView listView;
    private SimpleAdapter simpleAdapter;
    private List<HashMap<String, String>> list;
    /**
     * Aligned index-for-index with list, so onItemClick can map a row position to its bean.
     */
    private ArrayList<RecordBean.DetectTasksBean> deviceListSearch;

    private void initializeListView(RecordBean recordBean) {
        try {
            Log.d(TAG, "DeviceHisListActivity is initializeListView");
            deviceListSearch = new ArrayList<>();
            list = new ArrayList<>();
            // Every returned task becomes a row. The only date filtering is the dtSearch parameter
            // sent with the request.
            for (int i = 0; i < recordBean.getDetectTasks().size(); i++) {
                RecordBean.DetectTasksBean deviceBean = recordBean.getDetectTasks().get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("vcEquipCode", deviceBean.getVcEquipCode());
                map.put("vcStatus", deviceBean.getVcStatus());
                Log.e(TAG, "i  ====   " + i + " vcEquipCode " + deviceBean.getVcEquipCode() + " vcStatus " + deviceBean.getVcStatus() + " 章程 " + deviceBean.getVcStatus());
                // The constant-first equals keeps a null status from throwing. "正常" gets an empty
                // flag and time. For "故障", flag "0" shows "未处理" with no time, and any other flag
                // shows "已处理" with dtHandle. Other or null statuses set neither key.
                if ("正常".equals(deviceBean.getVcStatus())) {
                    map.put("vcHandleFlag", "");
                    map.put("dtHandle", "");
                } else if ("故障".equals(deviceBean.getVcStatus())) {
                    map.put("vcHandleFlag", "0".equals(deviceBean.getVcHandleFlag()) ? "未处理" : "已处理");
                    map.put("dtHandle", "0".equals(deviceBean.getVcHandleFlag()) ? "" : deviceBean.getDtHandle());
                }
                list.add(map);
                deviceListSearch.add(deviceBean);
            }
            // Four keys are mapped, so the leader layout also shows the handle time in
            // device_recordtime.
            simpleAdapter = new SimpleAdapter(DeviceLeaderActivity.getActivity(), list, R.layout.activity_device_list_leader_element,
                    new String[]{"vcEquipCode", "vcStatus", "vcHandleFlag", "dtHandle"},
                    new int[]{R.id.device_ecode, R.id.device_status, R.id.device_handleflag, R.id.device_recordtime});
            listView.setAdapter(simpleAdapter);
        } catch (Exception e) {
            Log.e(TAG, "initializeListView failed", e);
            deviceListSearch = new ArrayList<>();
            listView.setAdapter(null);
        }
    }

    private String deptId;
    private String typeId;
    private String qrCode;
    /**
     * The wait dialog comes up before the post and is dismissed in onSuccess or onError. The scope
     * parameters are sent along with empty placeholder filters.
     */
    final void updateDateDispaly() {
        DeviceLeaderActivity.getActivity().showWaitDialog();
        RequestParams params = new RequestParams(DeviceLeaderActivity.BaseUrl + "/userService/androidNew/queryDetectTaskListNew");
        params.addBodyParameter("deptId", deptId);
        params.addBodyParameter("codeId", qrCode);
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("size", "");
        params.addBodyParameter("vcUserId", "");
        params.addBodyParameter("vcHandleFlag", "");
        params.addBodyParameter("vcEquipCode", "");
        params.addBodyParameter("dtSearch", showDate.getText().toString());
        L.d(TAG, "检查当前时间:" + showDate.getText());//传入服务器的日期格式：yyyy-MM-dd
        x.http().post(params, this);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    private RecordBean mRecordBean;
    @Override
    public void onSuccess(String result) {
        Log.e("DeviceList", "msg " + result);
        // The reply is parsed into the bean before the list is rebuilt, and the dialog is closed
        // afterwards.
        mRecordBean =new Gson().fromJson(result,RecordBean.class);
        initializeListView(mRecordBean);
        DeviceLeaderActivity.getActivity().dismissWaitDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On a request error only the dialog is closed, and the list keeps its previous rows.
        DeviceLeaderActivity.getActivity().dismissWaitDialog();
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RecordBean.DetectTasksBean deviceBean = deviceListSearch.get(position);
        Intent it = new Intent();
        it.setClass(DeviceLeaderActivity.getActivity(), DeviceLeaderDetailListActivity.class);
        // The bean is serialized back to JSON with Gson for the detail activity. The line type
        // defaults to "离线" here.
        it.putExtra("joTask", new Gson().toJson(deviceBean));
        it.putExtra("lineType", SPTool.getString("LINETYPE","离线"));
        startActivity(it);
    }


    @Override
    protected void loadData() {
        // Arguments must be read before setDateTime, since it immediately sends deptId, typeId and
        // qrCode.
        deptId = getArguments().getString("deptId");
        typeId = getArguments().getString("typeId");
        qrCode = getArguments().getString("qrCode");
        setDateTime();
    }

    static class QueryPickedDate implements View.OnClickListener {

        final LeaderHistoryFragment fragment;

        QueryPickedDate(LeaderHistoryFragment historyFragment) {
            this.fragment = historyFragment;
        }

        @Override
        public void onClick(View v) {
            Log.e("History","date.getBirthday() "+fragment.date.getBirthday());
            // The text is set before updateDateDispaly so that dtSearch carries the picked date;
            // the popup closes after the query is sent.
            fragment.showDate.setText(fragment.date.getBirthday());
            fragment.updateDateDispaly();
            fragment.date.getPopup().dismiss();
        }
    }
}

/*
 * Fetches the current day's detection tasks for a department, type and code from the server and
 * shows each task as a row of equipment code, status, handling flag and handle time. loadData
 * reads the fragment arguments and posts the request with this fragment as the callback. onSuccess
 * parses the JSON into a RecordBean and builds the adapter. deviceListSearch and list are filled
 * in the same order, so a row position indexes both: onItemClick looks up the tapped task by that
 * position, and onActivityResult removes the same index from both lists.
 */
package com.et.module.fragment.others;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.et.R;
import com.et.activity.DeviceLeaderActivity;
import com.et.activity.DeviceLeaderDetailListActivity;
import com.et.beans.RecordBean;
import com.et.common.util.DateUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LeaderRecentFragment extends BaseOtherFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Callback.CommonCallback<String> {
    /**
     * Sent unchanged to the detail screen as the "lineType" extra.
     */
    private String lineType = "在线";
    private ProgressDialog waitDialog;
    private static final int TO_HANDLE = 1;
    private int selectedPosition = -1;


    private String deptId, typeId, qrCode;
    private ListView listView;
    private ArrayList<RecordBean.DetectTasksBean> deviceListSearch;
    private JSONArray deviceList;
    private List<HashMap<String, String>> list;
    private SimpleAdapter simpleAdapter;
    private String nId;


    @Override
    protected void initData() {

    }

    @Override
    protected void createView() {
        rootView = View.inflate(DeviceLeaderActivity.getActivity(), R.layout.devicelocation_fragment, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void loadData() {
        // The fragment must have been created with an arguments bundle carrying these three keys.
        deptId = getArguments().getString("deptId");
        typeId = getArguments().getString("typeId");
        qrCode = getArguments().getString("qrCode");
        // The wait dialog shown here is dismissed in onSuccess or onError; onCancelled and
        // onFinished do nothing.
        DeviceLeaderActivity.getActivity().showWaitDialog();
        RequestParams requestParams = new RequestParams(DeviceLeaderActivity.BaseUrl + "/userService/androidNew/queryDetectTaskListNew");
        requestParams.addBodyParameter("deptId", deptId);
        requestParams.addBodyParameter("codeId", qrCode);
        requestParams.addBodyParameter("typeId", typeId);
        requestParams.addBodyParameter("vcUserId", "");
        requestParams.addBodyParameter("vcHandleFlag", "");
        requestParams.addBodyParameter("vcEquipCode", "");
        // Today's date as year-month-day, for example four-digit year, two-digit month and
        // two-digit day, so the server returns only the current day's tasks.
        requestParams.addBodyParameter("dtSearch", DateUtil.getDate("yyyy-MM-dd"));
        Log.e("LeaderRecent", "deptId " + deptId + " qrCode " + qrCode + " typeId " + typeId);
        Log.e("LeaderRecent", "deptId " + deptId + " qrCode " + qrCode + " typeId " + typeId);
        // The post runs asynchronously, and its result comes back through this fragment's
        // CommonCallback methods.
        x.http().post(requestParams, this);

    }

    /**
     * Rebuilds both lists from scratch for each response, adding one map and one task per detect
     * task. A status other than the two checked gets no handle keys in its map.
     */
    private void initializeListView(RecordBean recordBean ) {

        // Any exception here, such as a missing task list, is swallowed, so the list view keeps
        // whatever adapter it had before.
        try {
            deviceListSearch = new ArrayList<>();
            list = new ArrayList<>();
            for (int i = 0; i < recordBean.getDetectTasks().size(); i++) {
                RecordBean.DetectTasksBean d = recordBean.getDetectTasks().get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("vcEquipCode", d.getVcEquipCode());
                map.put("vcStatus", d.getVcStatus());
                if ("正常".equals(d.getVcStatus())) {
                    map.put("vcHandleFlag", "");
                    map.put("dtHandle", "");
                } else if ("故障".equals(d.getVcStatus())) {
                    // Flag "0" means unhandled with an empty time. Any other flag reads as
                    // handled, and the handle time fills the dtHandle column.
                    map.put("vcHandleFlag", "0".equals(d.getVcHandleFlag()) ? "未处理" : "已处理");
                    map.put("dtHandle", "0".equals(d.getVcHandleFlag()) ? "" : d.getDtHandle());
                }
                list.add(map);
                deviceListSearch.add(d);
            }
            // from and to pair up by index, for example vcEquipCode goes into tv_bianma and
            // dtHandle into tv_switch in each list_item2 row.
            String[] from = {"vcEquipCode", "vcStatus", "vcHandleFlag", "dtHandle"};
            int[] to = {R.id.tv_bianma, R.id.tv_zhuangtai, R.id.tv_chuli, R.id.tv_switch};
            simpleAdapter = new SimpleAdapter(DeviceLeaderActivity.getActivity(), list, R.layout.list_item2, from, to);
            listView.setAdapter(simpleAdapter);
        } catch (Exception exxx) {
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Removes the same index from both lists so that the row positions and the task
            // positions stay aligned.
            deviceListSearch.remove(selectedPosition);
            list.remove(selectedPosition);
            simpleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String result) {
        Log.e("FaultFragment","result1023 "+result);
        Log.e("FaultFragment","result1023 ");
        Gson gson = new Gson();
        // Gson maps the response fields onto RecordBean by name.
        RecordBean recordBean = gson.fromJson(result, RecordBean.class);
        initializeListView(recordBean);
        DeviceLeaderActivity.getActivity().dismissWaitDialog();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("onERROR ", " ex " + ex.toString());
        DeviceLeaderActivity.getActivity().dismissWaitDialog();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(DeviceLeaderActivity.getActivity(), DeviceLeaderDetailListActivity.class);
        // The ListView position maps straight into deviceListSearch, and the task travels to the
        // detail screen as JSON under "joTask".
        RecordBean.DetectTasksBean obj = deviceListSearch.get(position);
        intent.putExtra("joTask", new Gson().toJson(obj));
        intent.putExtra("lineType", lineType);
        startActivity(intent);
    }
}

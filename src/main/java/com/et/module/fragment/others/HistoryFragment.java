/*
 * Lists the current user's device detection tasks for one chosen day. loadData reads the user id
 * and department from the arguments and calls setDateTime, which writes today into showDate and
 * posts the query through updateDateDispaly. onSuccess parses the "detectTasks" array, and
 * initializeListView keeps only the tasks whose dtDetect starts with the shown date. Row maps go
 * to list, and the matching JSON objects go to deviceListSearch in the same order, so onItemClick
 * can open DeviceDetailListActivity for the tapped row. Touching the date field opens a DateUtil
 * picker; its confirm button sets a new date and repeats the query.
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
import android.widget.Toast;

import com.et.R;
import com.et.activity.DeviceDetailListActivity;
import com.et.activity.EquipRecordActivity;
import com.et.common.util.DateUtil;
import com.et.common.util.SPTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HistoryFragment extends BaseOtherFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, Callback.CommonCallback<String> {

    @Override
    protected void initData() {
    }

    @Override
    protected void createView() {
        // Inflated with EquipRecordActivity's instance; showDate and listView are cached here for
        // the listeners and the list code.
        rootView = View.inflate(EquipRecordActivity.getActivity(), R.layout.fragment_history, null);
        showDate = (EditText)rootView.findViewById(R.id.show_date);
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

        // The first press only builds the DateUtil and wires its confirm button to
        // QueryPickedDate; later presses call showPop on the existing instance. Returning false
        // leaves the touch unconsumed, so the EditText still handles it.
        if(event.getAction()==event.ACTION_DOWN){
            Log.e("History","==================");
            if(date!=null){
                date.showPop(v);
            }else {
                date = new DateUtil(v);
                date.setDay(true);
                date.getComplete().setOnClickListener(new QueryPickedDate(this));
            }
        }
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
    /**
     * Filled by setDateTime from Calendar; mMonth is 0-based.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Formats today as yyyy-MM-dd with zero padding: month index 2 becomes "03" and day 5 becomes
     * "05".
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
        // The first query runs at once with today's date.
        updateDateDispaly();
    }

    private ListView listView;
    private SimpleAdapter simpleAdapter;
    private List<HashMap<String, String>> list;
    /**
     * Kept index-for-index with list, so a row position is also an index here.
     */
    private List<JSONObject> deviceListSearch;
    private void initializeListView() {
        try {
            Log.d(TAG, "DeviceHisListActivity is initializeListView");
            deviceListSearch=new ArrayList<>();
            list=new ArrayList<>();
            // A task matches when the first ten characters of dtDetect, its yyyy-MM-dd part, equal
            // the field's text.
            String ss=showDate.getText().toString();
            for (int i = 0; i < deviceList.length(); i++) {
                JSONObject deviceBean = deviceList.getJSONObject(i);
                String ff=deviceBean.get("dtDetect").toString().substring(0,10);
                if(ff.equals(ss)){
                    HashMap<String,String> map=new HashMap<>();
                    // An empty equipment code leaves the key out of the row map, so that row shows
                    // no code.
                    if (!deviceBean.get("vcEquipCode").toString().equals("") && deviceBean.get("vcEquipCode").toString() != null) {
                        map.put("vcEquipCode",deviceBean.get("vcEquipCode").toString());
                    }
                    map.put("vcStatus", deviceBean.get("vcStatus").toString());
                    // "正常" shows "正常" as the handle flag with no handle time. For "故障", flag "0"
                    // shows "未处理" with no time, and any other flag shows "已处理" with dtHandle.
                    // Other statuses set neither key.
                    if(deviceBean.get("vcStatus").toString().equals("正常")){
                        map.put("vcHandleFlag","正常");
                        map.put("dtHandle","");
                    }else if(deviceBean.get("vcStatus").toString().equals("故障")){
                        map.put("vcHandleFlag",deviceBean.get("vcHandleFlag").toString().equals("0") ? "未处理" : "已处理");
                        map.put("dtHandle",deviceBean.get("vcHandleFlag").toString().equals("0") ? "" : deviceBean.get("dtHandle").toString());
                    }
                    list.add(map);
                    deviceListSearch.add(deviceBean);
                }
            }
            // Only three keys are mapped to views; dtHandle is stored in the row map but not
            // displayed.
            simpleAdapter = new SimpleAdapter(EquipRecordActivity.getActivity(), list, R.layout.activity_device_list_element,
                    new String[]{"vcEquipCode", "vcStatus", "vcHandleFlag"},
                    new int[]{R.id.device_ecode, R.id.device_status, R.id.device_handleflag});
            listView.setAdapter(simpleAdapter);
        }catch (Exception e){
            Log.e(TAG, "initializeListView failed", e);
            listView.setAdapter(null);
            Toast.makeText(EquipRecordActivity.getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }


    private String userId;
    private String userDept;
    /**
     * Posts the chosen date with the user and department, sending empty status and handle-flag
     * filters. The wait dialog shown here is dismissed in onSuccess or onError.
     */
    final void updateDateDispaly() {

        RequestParams params = new RequestParams(EquipRecordActivity.BaseUrl +"/userService/androidNew/queryDetectTaskListNew");
        params.addBodyParameter("vcUserId", userId);
        params.addBodyParameter("deptId", userDept);
        params.addBodyParameter("vcStatus", "");
        params.addBodyParameter("vcHandleFlag", "");
        params.addBodyParameter("dtSearch", showDate.getText().toString());
        Log.e("TAG","userId "+userId+" userDept "+userDept+" "+showDate.getText().toString());
        EquipRecordActivity.getActivity().showWaitDialog();//传入服务器的日期格式：yyyy-MM-dd
        // The request is asynchronous; results arrive through this fragment's CommonCallback
        // methods.
        x.http().post(params,this);
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * Holds the last parsed "detectTasks" array, or null after a parse failure.
     */
    private JSONArray deviceList;
    @Override
    public void onSuccess(String result) {
        Log.e("DeviceList","msg "+result);
        EquipRecordActivity.getActivity().dismissWaitDialog();

        //使用json解析器
        JSONObject jsonObject= null;
        try {
            // On a parse failure deviceList is cleared, so the list is emptied and an error shown.
            jsonObject = new JSONObject(result);
            deviceList=jsonObject.getJSONArray("detectTasks");
        } catch (JSONException e) {
            e.printStackTrace();
            deviceList = null;
        }
        // Runs on every response, so a failed parse also clears the list.
        initializeListView();
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On a request error only the dialog is closed, and the list keeps its previous rows.
        EquipRecordActivity.getActivity().dismissWaitDialog();
    }
    @Override
    public void onFinished() {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes deviceListSearch because it is aligned with the adapter's rows.
        JSONObject deviceBean = deviceListSearch.get(position);
        // Line type comes from SPTool with "在线" as the default. The task goes out as its JSON
        // string, with a source tag and pictures turned off.
        String linetype = SPTool.getString("LINETYPE","在线");
        Intent it = new Intent();
        it.setClass(EquipRecordActivity.getActivity(), DeviceDetailListActivity.class);
        it.putExtra("from","HistroyFragment");
        it.putExtra("joTask", deviceBean.toString());
        it.putExtra("lineType",linetype);
        it.putExtra("isShowPic",false);
        startActivity(it);
    }


    @Override
    protected void loadData() {
        // Arguments must be read before setDateTime, since it immediately sends userId and
        // userDept.
        userDept = getArguments().getString("DEPART");
        userId = getArguments().getString("USERID");
        setDateTime();
    }

    /**
     * Confirm handler for the picker: it copies the picked text into showDate first, so the query
     * sends the new date, then dismisses the popup.
     */
    static class QueryPickedDate implements View.OnClickListener{

        final HistoryFragment fragment;

        QueryPickedDate(HistoryFragment historyFragment) {
            this.fragment = historyFragment;
        }

        @Override
        public void onClick(View v) {
            Log.e("History", "date.getBirthday() " + this.fragment.date.getBirthday());
            this.fragment.showDate.setText(this.fragment.date.getBirthday());
            this.fragment.updateDateDispaly();
            this.fragment.date.getPopup().dismiss();
        }
    }
}

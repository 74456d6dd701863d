/*
 * Shows a read-only, sectioned list of the user's fixed-line, broadband and TV services, taken
 * from the account info cached in UserAccountManger. onResume flattens the three groups into one
 * list of string maps, puts a header row before each group that is not empty, and hands the list
 * to a new BindAdapter. The left title button and the back key both open the fragment class
 * captured in TAG when the view was created.
 */
package com.et.module.fragment.userinfo;

import android.view.View;
import android.widget.ListView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLine;
import com.et.beans.TVBean;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BindAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class BindFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;

    /**
     * Rows for BindAdapter: the "type" key in each map marks either a section header ("title",
     * with a "name") or an item of one of the three service kinds.
     */
    private ArrayList<HashMap<String, String>> list;

    private UserAccountInfo userAccountInfo;

    private BindAdapter adapter;
    Class TAG;


    @Override
    protected void initViews() {
    }

    @Override
    protected void initListener() {

        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                // The device back key behaves like the left title button: it opens TAG's fragment
                // without removing this one.
                FragmentFactory.startFragment(TAG);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(TAG);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume from the cached info and a new adapter is attached,
        // so it shows whatever UserAccountManger holds at that moment.
        list = new ArrayList<>();
        userAccountInfo = UserAccountManger.getAccountInfo();
        // A header row is added only for a group that is not empty; for example, two fixed lines,
        // no broadband and one TV service give five rows: header, FixedLine, FixedLine, header,
        // TVBean.
        if (userAccountInfo.getFixedLines().size() > 0) {
            HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("type", "title");
            titleMap.put("name", "固话");
            list.add(titleMap);
        }
        for (FixedLine fixedLine : userAccountInfo.getFixedLines()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "FixedLine");
            map.put("vcCodeNo", fixedLine.getVcCodeNo());
            map.put("vcName", fixedLine.getVcName());
            map.put("vcStatusMemo", fixedLine.getVcStatusMemo());
            map.put("vcTelFunc", fixedLine.getVcTelFunc());
            map.put("vcAddr", fixedLine.getVcAddr());
            map.put("billTotal", fixedLine.getBillTotal());
            map.put("vcMemo", fixedLine.getVcMemo());
            list.add(map);
        }

        if (userAccountInfo.getBroadBeans().size() > 0) {
            HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("type", "title");
            titleMap.put("name", "宽带");
            list.add(titleMap);
        }

        for (BroadBean broadBean : userAccountInfo.getBroadBeans()) {
            HashMap<String, String> map = new HashMap<>();
            // The type values differ in case ("FixedLine", "broadbean", "TVBean"), so anything
            // comparing them has to use these exact strings.
            map.put("type", "broadbean");
            map.put("dtDueDate", broadBean.getDtDueDate());
            map.put("vcCodeNo", broadBean.getVcCodeNo());
            map.put("vcName", broadBean.getVcName());
            map.put("vcStatusMemo", broadBean.getVcStatusMemo());
            map.put("vcAddr", broadBean.getVcAddr());
            map.put("vcPolicyName", broadBean.getVcPolicyName());
            map.put("dtDueDate", broadBean.getDtDueDate());
            map.put("vcMemo", broadBean.getVcMemo());
            list.add(map);
        }

        if (userAccountInfo.getTVBeans().size() > 0) {
            HashMap<String, String> titleMap = new HashMap<>();
            titleMap.put("type", "title");
            titleMap.put("name", "电视");
            list.add(titleMap);
        }

        for (TVBean tvBean : userAccountInfo.getTVBeans()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "TVBean");
            map.put("vcCodeNo", tvBean.getVcCodeNo());
            map.put("vcName", tvBean.getVcName());
            map.put("vcStatusMemo", tvBean.getVcStatusMemo());
            map.put("vcAddr", tvBean.getVcAddr());
            list.add(map);
        }
        adapter = new BindAdapter(getActivity(), list);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        MainActivity.setTAG(this.getClass());
        TitleManageUitl uitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        uitl.setMainTitleText("用户中心");
        uitl.setLeftImage(R.drawable.tittle_back_button_img);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.initTitleClickListener(this);
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.choose_bind);
        // Captured when the view is created; both back paths navigate to this class.
        TAG = MainActivity.getTAG();
        listView = (ListView) rootView.findViewById(R.id.bind_listview);
    }

}

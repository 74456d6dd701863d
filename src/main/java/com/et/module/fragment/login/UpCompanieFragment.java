/*
 * Loads the company list for the saved province and city through CityBusiness and shows a wait
 * dialog until the response event arrives. The response handler closes the dialog, caches the list
 * as JSON under Companie_json and binds it to the RecyclerView. Picking a company arrives as a
 * second event, which saves its url and its JSON before opening the home page.
 */
package com.et.module.fragment.login;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.CompanieBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CityBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.HomeFragment;
import com.et.module.holder.CompanieHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择企业: lists the companies of the backend (get_corp). A pick (CompanieHolder posts the bean)
 * saves the company url as http_url and opens the home page.
 */
public class UpCompanieFragment extends BaseFragment {
    public static final String TAG = "UpCompanieFragment";
    private RecyclerView rvCompanie;

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.companie_list);
        rvCompanie = (RecyclerView) rootView.findViewById(R.id.rv_companie);
        // Only the layout manager is set here; the adapter is attached when the response arrives.
        rvCompanie.setLayoutManager(new LinearLayoutManager(rvCompanie.getContext()));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        MainActivity.setTAG(getClass());
        L.w(TAG, "加载企业列表");
        Map<String, Object> map = new HashMap<String, Object>();
        // Province and city come from preferences, with empty strings when nothing is saved.
        map.put("province", SPTool.getString("province", ""));
        map.put("city", SPTool.getString("city", ""));
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(CityBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        // The wait dialog opens after the request starts and closes in the response handler.
        showWaitDialog();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // The dialog closes before the empty check, so a null or empty list still ends the wait,
        // leaving the list blank and the Companie_json cache unchanged.
        dismissWaitDialog();
        List<CompanieBean> companieBeen = response.getDatas();
        L.w(TAG, "companieBeen " + new Gson().toJson(companieBeen));
        if (companieBeen == null || companieBeen.isEmpty()) {
            return;
        }
        SPTool.saveString("Companie_json", new Gson().toJson(companieBeen));
        rvCompanie.setAdapter(new BaseRecyclerAdapter<>(companieBeen, R.layout.companie_item, CompanieHolder.class));
    }

    //选中企业
    public void onEventMainThread(CompanieBean companieBean) {
        L.w(TAG, "companieBean " + new Gson().toJson(companieBean));
        // Both keys are written before the home page is started.
        SPTool.saveString("http_url", companieBean.getUrl());
        SPTool.saveString("Companie_bean_json", new Gson().toJson(companieBean));
        FragmentFactory.startFragment(HomeFragment.class);
    }
}

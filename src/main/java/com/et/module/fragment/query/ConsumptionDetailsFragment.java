/*
 * Shows one month's consumption detail records for one phone number as a list. initData reads
 * "date" and "phone" from the arguments, sets up the title bar and starts a request through a
 * business object from BusinessFactory. The result comes back in onEventMainThread, which fills
 * the RecyclerView with DetailsHolder rows and closes the wait dialog. The title back image and
 * the activity's code-back callback both open RecentConsumptionFragment and pass it the same phone
 * number.
 */
package com.et.module.fragment.query;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.FixedToalBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.DetailsHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionDetailsFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recycler_view;
    private Map map;
    private String date;
    String phone;
    Bundle bundle;
    BaseFragment fragment;

    /**
     * Nothing is returned here; the response comes back later through onEventMainThread. If date
     * holds a year-month string, appending "-01" turns dtBeginTime into the first day of that
     * month.
     */
    private void getDetial() {
        map = new HashMap();
        map.put("Order","get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("cGetType", 7);
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("dtBeginTime",date+"-01");
        map.put("vcCodeNo",phone);

        // This dialog is closed only in onEventMainThread, after the adapter has been set.
        showWaitDialog();
        L.w("ceshi",new Gson().toJson(map));
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(FixedToalBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    @Override
    protected void initListener() {
        // Sets up the same navigation as the title back image, so both exits give
        // RecentConsumptionFragment the current phone.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                fragment = FragmentFactory.getFragment(RecentConsumptionFragment.class);
                bundle = new Bundle();
                bundle.putString("phone",phone);
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                fragment = FragmentFactory.getFragment(RecentConsumptionFragment.class);
                bundle = new Bundle();
                bundle.putString("phone",phone);
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;

        }
    }
    @Override
    public void onEventMainThread(EtResponse models) {
        List list = models.getDatas();
        // An empty list still gets an adapter below, so any earlier rows are replaced by an empty
        // list and the toast says there was no consumption this month.
        if(list.size()<=0){
            ToastUtil.showShort(UIUtils.getContext(),"当月没有消费");
        }
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(list, R.layout.custom_item_, DetailsHolder.class);
        recycler_view.setAdapter(adapter);
        dismissWaitDialog();
    }
    @Override
    protected void initData() {
        TitleManageUitl manageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        manageUitl.setLeftImage(R.drawable.sl_back);
        manageUitl.isShowLeftImage(View.VISIBLE);
        manageUitl.setMainTitleText("消费详单");
        manageUitl.isShowTitle(View.VISIBLE);
        manageUitl.initTitleClickListener(ConsumptionDetailsFragment.this);
        // getArguments() must not be null, because getString is called on it directly; "date" and
        // "phone" are both read from it.
        Bundle bundle = getArguments();
        date = bundle.getString("date");
        phone = bundle.getString("phone");
        getDetial();
    }

    @Override
    protected void createView() {

        rootView = UIUtils.inflate(R.layout.fragment_consumption_details);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    /**
     * Uses recycler_view, which is assigned in createView, so createView has to run before this.
     */
    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(layoutManager);
    }

}

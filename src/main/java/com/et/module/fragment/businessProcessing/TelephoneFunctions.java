/*
 * Lists the logged-in customer's fixed-line phone functions. initViews sends one QueryCostBusiness
 * request (cGetType 3, vcUseType 1), and onEventMainThread binds the FixedLine reply to the
 * RecyclerView or returns to the business menu when the reply is empty. onResume puts in the
 * FixedLine held in TelephoneFunctionsType.fixedLine and then clears that field, so a changed
 * entry is shown when this screen comes back.
 */
package com.et.module.fragment.businessProcessing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.FixedLine;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.QueryCostBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.PhoneFunctionHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电话功能
 */
public class TelephoneFunctions extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TelephoneFunctions";
    private RecyclerView recycler_view;
    private Map map;
    private List<FixedLine> fixedLines;
    /**
     * Kept so onResume can pass it the updated list; set only when a non-empty reply arrives.
     */
    private BaseRecyclerAdapter baseRecyclerAdapter;

    @Override
    protected void initListener() {


        // The back key and the back arrow both start the business menu; unlike the empty-reply
        // path, neither removes this fragment.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
                break;
        }
    }
    @Override
    public void onEventMainThread(EtResponse even) {
        L.w(TAG,"开始处理数据");
        fixedLines = even.getDatas();
        // An empty reply shows a toast, starts the business menu and removes this fragment.
        if (fixedLines.size()>0){
            baseRecyclerAdapter = new BaseRecyclerAdapter<FixedLine>(fixedLines, R.layout.item_telephone_functions, PhoneFunctionHolder.class);
            recycler_view.setAdapter(baseRecyclerAdapter);
        }else {
            ToastUtil.showShort(UIUtils.getContext(),"您没有相关业务");
            MainActivity.getActivity().setMenuMode(true);
            FragmentFactory.startFragment(BusinessProcessing.class);
            FragmentFactory.removeFragment(TelephoneFunctions.class);
        }
        dismissWaitDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, before any reply has filled fixedLines.
        if (fixedLines != null && fixedLines.size()>0){
            // indexOf uses FixedLine.equals, so the held object replaces the entry it equals; when
            // the field is null, only a null entry would match.
            int indexOf = fixedLines.indexOf(TelephoneFunctionsType.fixedLine);
            if (indexOf>=0) {
                fixedLines.set(indexOf, TelephoneFunctionsType.fixedLine);
                baseRecyclerAdapter.setmDatas(fixedLines);
                // Cleared after use so the same object is not applied again on a later resume.
                TelephoneFunctionsType.fixedLine = null;
            }
        }
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("电话功能");
        titleManageUitl.setLeftImage(R.mipmap.arrow_icon2);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        titleManageUitl.isShowRightText(View.GONE);
    }

    @Override
    protected void createView() {
        // Reuses layout_pop_recycle_view, the same layout ProgramOrderFragment gives its picker
        // popup.
        rootView = UIUtils.inflate(R.layout.layout_pop_recycle_view);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void initViews() {
        L.w(TAG,"开始加载数据");
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 3);
        map.put("vcUseType",1);
        // Closed at the end of onEventMainThread, on both the filled and the empty path.
        showWaitDialog();
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(QueryCostBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }
}

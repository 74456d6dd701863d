/*
 * Fragment that lists ConverHistoryBean records in a linear list, fetched 20 per page through
 * ConverHistoryBusiness with cGetType 26. createView builds the list and its
 * FullyLinearLayoutManager, and initData sets up the title bar. initViews does nothing; onResume
 * resets paging, registers the scroll listener and sends page one. Replies reach
 * onEventMainThread, where isLoadingMore chooses between a new adapter for page one and appending
 * a later page. The back key and left title icon return to IntegrationMain.
 */
package com.et.module.fragment.integration;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.ConverHistoryBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.ConverHistoryBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.manager.FullyLinearLayoutManager;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.MyConverHisHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConverHisFragment extends BaseFragment implements View.OnClickListener {
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    /**
     * List from the latest page-one reply; the adapter is built over it.
     */
    private List<ConverHistoryBean> converHistoryBeanList;
    private RecyclerView recycler_view;
    Map map;
    /**
     * Reset to 1 on each resume, then raised by one per load-more request.
     */
    int pageNu = 1;
    /**
     * True from a load-more request until its reply is appended.
     */
    boolean isLoadingMore = false;

    @Override
    protected void initListener() {


        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(IntegrationMain.class);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(IntegrationMain.class);
                break;

        }

    }

    @Override
    public void onEventMainThread(EtResponse baseResponse) {
        if (isLoadingMore) {
            isLoadingMore = false;
            // A later page goes onto the end of the existing adapter.
            baseRecyclerAdapter.addAll(baseResponse.getDatas());
        } else {
            // An empty page one leaves any earlier adapter in place.
            if (baseResponse.getDatas().size() > 0) {
                converHistoryBeanList = new ArrayList<>();
                converHistoryBeanList = baseResponse.getDatas();
                baseRecyclerAdapter = new BaseRecyclerAdapter(converHistoryBeanList, R.layout.item_conver_history, MyConverHisHolder.class);
                recycler_view.setAdapter(baseRecyclerAdapter);
            }

        }
        dismissWaitDialog();
    }


    @Override
    public void onResume() {
        // The request and paging listener are set up here, not in initViews, so the fetch runs
        // each time the fragment resumes, from page 1.
        super.onResume();
        // Both are reset before the request, so the page-one reply takes the replace path. This
        // holds even if a load-more was still pending when the fragment paused.
        pageNu = 1;
        isLoadingMore = false;
        // Drops the listener added on the previous resume, so only one scroll listener is attached
        // to the list at a time.
        recycler_view.clearOnScrollListeners();

        // The boolean argument is the field's current value, which is false. The guard below reads
        // the live field.
        recycler_view.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                if (isLoadingMore) return;
                isLoadingMore = true;
                pageNu++;
                map.put("nCurrPage", pageNu);
                //从网络异步获取数据
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            }
        }));


        // A fresh map is built on each resume. LoadingMore uses this one, since it reads the field
        // when called.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 26);
        map.put("nCurrPage", pageNu);
        map.put("nPageSize", 20);
        // The wait dialog shows on every resume and is closed when the reply arrives.
        showWaitDialog();
        //从网络异步获取数据
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(ConverHistoryBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    @Override
    protected void initData() {

        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        //设置标题栏内容
        titleManageUitl.setMainTitleText("兑换历史");
        //设置是否显示
        titleManageUitl.isShowTitle(View.VISIBLE);
        //设置左边图标
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);


        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.conver_history);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);


        // The same manager is given to EtScrollListener in onResume.
        fullyLinearLayoutManager = new FullyLinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(fullyLinearLayoutManager);

    }

    @Override
    protected void initViews() {

    }
}

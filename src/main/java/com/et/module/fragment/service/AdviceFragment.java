/*
 * Shows the user's complaint and suggestion entries as a paged list in a RecyclerView. onResume
 * resets to page 1, builds the query map and sends it through an AdviceBusiness instance. Replies
 * arrive in onEventMainThread, which builds a fresh adapter for page 1 and appends to it for later
 * pages. The scroll listener set up in createView asks for the next page by reusing the same map
 * and businessInterface, so it depends on onResume having run first.
 */
package com.et.module.fragment.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.AdviceBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.AdviceHolder;

import java.util.HashMap;
import java.util.Map;

public class AdviceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Query parameters built in onResume; the load-more callback reuses this same map and changes
     * only nCurrPage before sending it again.
     */
    Map map;
    private RecyclerView recycler_view;
    private LinearLayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    /**
     * Page number sent as nCurrPage. It is reset to 1 on every resume, and onEventMainThread reads
     * it to decide whether a reply replaces the list or extends it.
     */
    int pageNu = 1;
    /**
     * Set to true when a further page is requested, and back to false when a page after the first
     * arrives.
     */
    boolean isLoadingMore = false;

    @Override
    protected void initListener() {
        // Back-key handler that returns to EtServiceFragment and removes this fragment, the same
        // as the title's left image in onClick.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(EtServiceFragment.class);
                FragmentFactory.removeFragment(AdviceFragment.class);

            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(EtServiceFragment.class);
                FragmentFactory.removeFragment(AdviceFragment.class);

                break;
            case R.id.bar_title_right_tv:
                FragmentFactory.startFragment(AddAdviceFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // pageNu above 1 means the reply answers a load-more request. For example, after one
        // load-more pageNu is 2 and the entries are appended with addAll. On page 1 a new adapter
        // replaces the old one, so a resume drops any pages loaded before it.
        if (pageNu > 1) {
            isLoadingMore = false;
            adapter.addAll(response.getDatas());
        } else {
            adapter = new BaseRecyclerAdapter(response.getDatas(), R.layout.item_advice, AdviceHolder.class);
            recycler_view.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the page before the request makes its reply rebuild the list from the first
        // page.
        pageNu = 1;
        /**
         * 投诉建议列表查询
         */
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("cGetType", 20);
        map.put("nCurrPage", pageNu);
        // Each request asks for 20 entries per page.
        map.put("nPageSize", 20);
        // businessInterface is assigned here and is later reused by the load-more callback in
        // createView.
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(AdviceBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("投诉建议");
        titleManageUitl.setLeftImage(R.drawable.back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setRightText("添加");
        titleManageUitl.isShowRightText(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);

        // Registers a back handler that only opens EtServiceFragment, without the removeFragment
        // call used in initListener and onClick.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(EtServiceFragment.class);

            }
        });

    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_advice);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        rootView.findViewById(R.id.fill_bt).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fill_layout).setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.main_bg));
        // On load-more the callback increments pageNu, marks loading, writes the new page into map
        // and resends it. Both map and businessInterface come from onResume.
        recycler_view.addOnScrollListener(new EtScrollListener(layoutManager, isLoadingMore, new LoadingListener() {
            @Override
            public void LoadingMore() {
                pageNu = pageNu + 1;
                isLoadingMore = true;
                map.put("nCurrPage", pageNu);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            }
        }));

    }
}

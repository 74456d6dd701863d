/*
 * Shows the current month's charges for a fixed-line number. initViews reads "vcCodeNo" from the
 * arguments and calls getDangyueCustom, which sends an asynchronous Retrofit request; rows from a
 * successful answer are added to beans and shown with CustomHolder. onEventMainThread handles
 * answers that arrive as events, and the class of the first item decides whether the rows use the
 * fixed-line layout or the TV layout. Leaving through the title back image or the code-back
 * callback opens QueryCostFragment and then removes this fragment.
 */
package com.et.module.fragment.query;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.CustomBean;
import com.et.beans.FixedLineTotal;
import com.et.beans.LoginBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.CustomHolder;
import com.et.module.holder.FixedLineHolder;
import com.et.module.holder.TVDueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DangyueCustomFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView recycler_view;
    /**
     * The value is "QueryBalanceFragment", so this class's log lines show up under that tag.
     */
    public static final String TAG = "QueryBalanceFragment";
    /**
     * Created in initViews and only ever added to, so each successful response adds its rows after
     * the rows already there.
     */
    ArrayList<CustomBean> beans;
    // 电话号码
    private String code;
    private ServerAPIService serverAPIService;

    /**
     * s is sent as vcCodeNo, with the product type fixed to fixed line and the use type fixed to
     * the current month's charges.
     */
    public void getDangyueCustom(String s) {

        L.w(TAG, "获取当月话费");
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        LoginBean loginBean = UserAccountManger.getUserInfo();
        HashMap map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcProductType", "固话");
        map.put("vcCodeNo", s);
        map.put("vcUseType", "当月话费");
        map.put("cGetType", "7");

        // enqueue returns at once; the answer arrives later in onResponse or onFailure below.
        serverAPIService.getCustom(map).enqueue(new Callback<EtResponse<CustomBean>>() {
            @Override
            public void onResponse(Response<EtResponse<CustomBean>> response, Retrofit retrofit) {
                // A successful HTTP status whose datas is null goes to the else branch, which only
                // logs and shows the user nothing.
                if (response.isSuccess() && response.body().getDatas() != null) {
                    for (CustomBean bean : response.body().getDatas()) {
                        beans.add(bean);
                    }
                    L.w(TAG, "查看有多少个：" + beans.size());

                    // Each success builds a new adapter over the whole beans list, not just over
                    // the rows that just arrived.
                    recycler_view.setAdapter(new BaseRecyclerAdapter(beans, R.layout.custom_item_, CustomHolder.class));
                } else {
                    L.w(TAG, "获取当月消费失败" + response.message());
                }


            }

            @Override
            public void onFailure(Throwable t) {
                L.w(TAG, "获取当月消费失败" + t.getMessage());
                ToastUtil.showShort(UIUtils.getContext(), "获取当月消费失败");
            }
        });

    }

    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                // The query screen is started first and this fragment is removed after that, the
                // same order as in onClick.
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(DangyueCustomFragment.class);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(DangyueCustomFragment.class);
                break;
        }


    }

    @Override
    public void onEventMainThread(EtResponse models) {
        // An empty list leaves the current adapter as it is and only shows the no-data toast.
        if (models.getDatas().size() > 0) {
            // Only the first item is checked, so the whole list gets the layout that matches the
            // first item's class.
            boolean bool = models.getDatas().get(0) instanceof FixedLineTotal;
            if (bool) {
                L.w(TAG, "固话相关");
                List list = models.getDatas();
                recycler_view.setAdapter(new BaseRecyclerAdapter(list, R.layout.item_balance_fix_line, FixedLineHolder.class));
                // Returning here keeps the TV adapter below from replacing the fixed-line adapter.
                return;
            }
            // 电视相关
            L.w(TAG, "电视相关");
            recycler_view.setAdapter(new BaseRecyclerAdapter<>(models.getDatas(), R.layout.item_tv_due, TVDueHolder.class));
        } else {
            ToastUtil.showShort(UIUtils.getContext(), "没有相关数据");
        }
    }

    @Override
    protected void initData() {
        TitleManageUitl manageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        manageUitl.setLeftImage(R.drawable.sl_back);
        manageUitl.isShowLeftImage(View.VISIBLE);
        manageUitl.setMainTitleText("当月话费查询");
        manageUitl.isShowTitle(View.VISIBLE);
        manageUitl.initTitleClickListener(DangyueCustomFragment.this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_dangyue_custom);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The layout manager is attached when the view is created, before any adapter is set on
        // the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initViews() {
        // beans has to exist before getDangyueCustom runs, because the success callback adds to
        // it.
        beans = new ArrayList<CustomBean>();
        code = getArguments().getString("vcCodeNo");
        getDangyueCustom(code);
    }


}

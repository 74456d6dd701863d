/*
 * Shows balance or due-date details for broadband, TV or fixed-line accounts, with the mode chosen
 * by the "fragment_tag" argument. onAttach keeps the passed number list, and createView inflates
 * the layout and sets up the list; initData, initViews and initListener all use rootView and the
 * views found there, so they need createView to have run first. For broadband, the rows come
 * straight from the arguments. For fixed-line, a request is sent at once. For TV, the user picks a
 * number and taps query. Request results arrive in onEventMainThread, which fills the
 * RecyclerView.
 */
package com.et.module.fragment.query;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLineTotal;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.FixedToalBusiness;
import com.et.common.business.imp.TvBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.BroadDueHolder;
import com.et.module.holder.FixedLineHolder;
import com.et.module.holder.TVDueHolder;
import com.et.module.popView.SelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryBalanceFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = "QueryBalanceFragment";
    /**
     * Built again for each request and handed to the business object as its parameters.
     */
    private Map map;
    private RecyclerView recycler_view;
    private String broadNo;
    /**
     * Read from the "ArrayList" argument. It feeds both the TV number dropdown and the number
     * preselected in initViews.
     */
    private ArrayList phone_num;
    TextView tv_advice_selected;
    private ArrayList<BroadBean> beans;

    @Override
    protected void initListener() {
        tv_advice_selected.setOnClickListener(this);
        rootView.findViewById(R.id.tv_query).setOnClickListener(this);
        // Back from the activity does the same as the title's left image in onClick: start
        // QueryCostFragment, then remove this fragment.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(QueryBalanceFragment.class);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //拿到数据
        Bundle arguments = getArguments();
        // Read here so the list is ready before initViews preselects the first TV number.
        phone_num = arguments.getParcelableArrayList("ArrayList");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryCostFragment.class);
                FragmentFactory.removeFragment(QueryBalanceFragment.class);
                break;
            case R.id.tv_query:
                L.w(TAG,"开始查询数据");
                // A query is sent only after a number has been selected; with empty text the tap
                // does nothing.
                if (!StringUtil.isEmpty(tv_advice_selected.getText().toString())){
                    map = new HashMap();
                    map.put("Order","get");
                    map.put("vcLoginName",loginBean.getVcLoginName());
                    map.put("vcLoginTicket",loginBean.getVcLoginTicket());
                    map.put("vcCustNo",loginBean.getVcCustNo());
                    // Request type for the TV query; the fixed-line request in initViews uses 8
                    // instead.
                    map.put("cGetType",17);
                    map.put("vcCodeNo",tv_advice_selected.getText().toString());
                    // The fetched business object replaces the inherited field. Its result comes
                    // back through onEventMainThread, not as a return value.
                    businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvBusiness.class);
                    businessInterface .setParameters(map);
                    businessInterface.doBusiness();
                }
                break;
            case R.id.tv_advice_selected:
                // The popup is given the text view's width so the dropdown lines up under it.
                BasePopupWindow popuWindow = new BasePopupWindow(UIUtils.getContext(),tv_advice_selected.getWidth());
                SelectView mSelectView = new SelectView(R.layout.layout_pop_elec_ttype, new MyListener() {
                    @Override
                    public void callBack(Object data, int position) {

                    }

                    @Override
                    public void setText(String text) {
                        // The chosen text becomes the number the tv_query branch reads.
                        tv_advice_selected.setText(text);
                        popuWindow.dismiss();
                    }
                });
                mSelectView.setmData(phone_num);
                popuWindow.setSelectView(mSelectView);
                popuWindow.showAsDropDown(tv_advice_selected);
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse etResponse) {
        // An empty result shows a toast and keeps whatever adapter is already set.
        if (etResponse.getDatas().size() > 0){
            // Only the first item's type picks the holder. Any non-empty list whose first item is
            // not a FixedLineTotal is shown with TVDueHolder.
            if (etResponse.getDatas().get(0) instanceof FixedLineTotal){
                L.w(TAG,"固话相关");
                //固话相关
                List datas = etResponse.getDatas();
                recycler_view.setAdapter(new BaseRecyclerAdapter(datas,R.layout.list_item_fixed_line, FixedLineHolder.class));
                return;
            }
            L.w(TAG,"电视相关");
            //电视相关
            recycler_view.setAdapter(new BaseRecyclerAdapter(etResponse.getDatas(),R.layout.list_item_tv_due,TVDueHolder.class));
        }else {
            ToastUtil.showShort(UIUtils.getContext(),"没有相关数据");
        }

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Also read in initViews. Both need this argument, since equals is called on it directly.
        statusText = arguments.getString("fragment_tag");
        TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.return_light);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        if (statusText.equals("broadband")){
            titleManageUitl.setMainTitleText("余额/到期详情查询");
        }else if (statusText.equals("tv")){
            titleManageUitl.setMainTitleText("到期日期");
            rootView.findViewById(R.id.tv_select_summary).setVisibility(View.VISIBLE);
        }else {
            titleManageUitl.setMainTitleText("余额查询");
        }
        titleManageUitl.isShowTitle(View.VISIBLE);

        // Title clicks go to onClick, where the left image case navigates back.
        titleManageUitl.initTitleClickListener(this);
        // The query button and number row are hidden by default and shown only for "tv". Broadband
        // and fixed-line results load without user input.
        rootView.findViewById(R.id.tv_query).setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_fixed_line_advice).setVisibility(View.GONE);
        if (statusText.equals("tv")){
            rootView.findViewById(R.id.tv_query).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_advice).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_fixed_line_advice).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void createView() {
        // Sets rootView, which the later init steps rely on.
        rootView = UIUtils.inflate(R.layout.fragment_query_balance);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_advice_selected = (TextView) rootView.findViewById(R.id.tv_advice_selected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(layoutManager);

        // Hidden here; initData makes it visible again only for "tv".
        rootView.findViewById(R.id.tv_select_summary).setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        statusText = arguments.getString("fragment_tag");
        switch (statusText){
            case "broadband":
                // Broadband rows come in ready-made as a serializable list, so no request is sent.
                // They reuse the TV due layout with BroadDueHolder.
                beans = (ArrayList<BroadBean>)arguments.getSerializable("fragment_params");
                recycler_view.setAdapter(new BaseRecyclerAdapter(beans, R.layout.list_item_tv_due, BroadDueHolder.class));
                break;
            case "tv":
                // The first number is preselected only if it exists and is non-empty; otherwise
                // the user must pick one before querying.
                if (phone_num != null && !phone_num.isEmpty() && StringUtil.isNotEmpty(phone_num.get(0).toString())){
                    tv_advice_selected.setText(phone_num.get(0).toString());
                }
                break;
            case "fixed_line":
                L.w(TAG,"进入到固话余额查询功能");
                // The fixed-line request goes out as soon as the view starts, with no selected
                // number. Its FixedLineTotal items take the FixedLineHolder branch in
                // onEventMainThread.
                map = new HashMap();
                map.put("Order","get");
                map.put("vcLoginName",loginBean.getVcLoginName());
                map.put("vcLoginTicket",loginBean.getVcLoginTicket());
                map.put("vcCustNo",loginBean.getVcCustNo());
                map.put("cGetType",8);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(FixedToalBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
                break;
        }
    }
}

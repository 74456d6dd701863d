/*
 * Shows a two-column grid of telephone function types for one fixed line, lets the user tick or
 * untick them, and submits the ticked set. onAttach copies the line's current comma-separated
 * function codes into stringList, and initViews asks for the list of available types.
 * onEventMainThread marks the types already in stringList, builds the grid, and hands it a
 * listener that toggles codes in stringList. The confirm button joins stringList with commas and
 * sends a "biz" request. It sets saving first so that the empty reply to that request is handled
 * as the save result.
 */
package com.et.module.fragment.businessProcessing;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.FixedLine;
import com.et.beans.FuncType;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BusinessProcessingBusiness;
import com.et.common.business.imp.FuncTypeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.PhoneFunctionListHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电话功能类别
 */
public class TelephoneFunctionsType extends BaseFragment implements View.OnClickListener {


    private RecyclerView recycler_view;
    /**
     * Created empty in createView and filled by appending each type-list reply in
     * onEventMainThread.
     */
    private List<FuncType> funcTypeList;
    /**
     * Codes currently selected for the line: seeded from the line in onAttach, toggled by grid
     * taps, and joined into vcTelFunc on confirm.
     */
    public List<String> stringList = new ArrayList<>();

    private Map map;

    /**
     * Stays false until a save request is sent; after that, a reply with no data goes to the
     * success branch of onEventMainThread.
     */
    private boolean saving;

    @Override
    protected void initListener() {
        //手势返回
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {

            @Override
            public void onCodeBack() {
                // The gesture-back path turns menu mode on before returning to TelephoneFunctions,
                // while the title back button turns it off.
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(TelephoneFunctions.class);
                FragmentFactory.removeFragment(TelephoneFunctionsType.class);
            }
        });
    }

    /**
     * Static, so the line is shared by every instance of this fragment; it is set in onAttach and
     * its vcTelFunc is overwritten after a save is sent.
     */
    public static FixedLine fixedLine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the fragment to be started with an arguments bundle holding a FixedLine under
        // "fragment_params"; without a bundle, getArguments() returns null and this call throws.
        fixedLine = (FixedLine) getArguments().getSerializable("fragment_params");
        if (fixedLine != null) {
            L.w("CESHI", fixedLine.getVcTelFunc());
            if (!StringUtil.isEmpty(fixedLine.getVcTelFunc())) {
                // For example, "A,B" becomes ["A","B"]; an empty value is skipped by the isEmpty
                // check, so stringList stays empty.
                String[] split = fixedLine.getVcTelFunc().split(",");
                stringList = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    stringList.add(split[i]);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(false);
                // Drops the selection so that unsaved toggles are not kept when leaving.
                stringList = new ArrayList<>();
                FragmentFactory.startFragment(TelephoneFunctions.class);
                FragmentFactory.removeFragment(TelephoneFunctionsType.class);
                break;
            //确定修改
            case R.id.bar_title_right_tv:

                map = new HashMap<>();
                map.put("Order", "biz");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcProductType", "固话");
                map.put("vcCodeNo", fixedLine.getVcCodeNo());
                map.put("vcBusinessType", 5);
                // An empty selection is refused with a toast and no request is sent.
                if (stringList.size() > 0) {
                    String str = "";
                    // The last code gets no trailing comma: ["A","B","C"] becomes "A,B,C".
                    for (int i = 0; i < stringList.size(); i++) {
                        if (i != stringList.size() - 1) {
                            str += stringList.get(i) + ",";
                        } else {
                            str += stringList.get(i);
                        }

                    }
                    map.put("vcTelFunc", str);
                    // Set before doBusiness so the reply, which can arrive at any later point, is
                    // routed as a save confirmation.
                    saving = true;
                    businessInterface = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();

                    // The shared FixedLine takes the new codes as soon as the request is sent,
                    // without waiting for the reply.
                    fixedLine.setVcTelFunc(str);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "请选着至少一项服务");
                }

                break;
        }
    }

    @Override
    public void onEventMainThread(final EtResponse etResponse) {


        // This one callback serves both requests. Non-empty data is the function-type list and
        // builds the grid. Empty data after a save has been sent is taken as the reply to it.
        if (etResponse.getDatas().size() > 0 || !saving) {
            funcTypeList.addAll(etResponse.getDatas());
            // A type is pre-checked when its vcFunc equals any selected code, so the grid opens
            // showing the line's current functions.
            for (FuncType funcType : funcTypeList) {
                for (String s : stringList) {
                    if (StringUtil.isEqual(funcType.getVcFunc(), s)) {
                        funcType.setFlag(true);
                    }
                }
            }
            BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter(funcTypeList, R.layout.item_fuc_list, PhoneFunctionListHolder.class);
            baseRecyclerAdapter.setListener(new MyListener() {
                @Override
                public void callBack(Object data, int pos) {

                }

                //判断是否选中的项目
                @Override
                public void setText(String msg) {

                    // Toggles by position: with [A], tapping A gives [] and then tapping B gives
                    // [B]; only the first matching entry is removed.
                    int i = stringList.indexOf(msg);
                    if (i < 0) {
                        stringList.add(msg);
                    } else {
                        stringList.remove(i);
                    }
                }
            });
            // A new adapter replaces the previous one on each reply that reaches this branch.
            recycler_view.setAdapter(baseRecyclerAdapter);
            dismissWaitDialog();
        } else {
            // Save confirmed: shows a toast, then returns to TelephoneFunctions.
            ToastUtil.showShort(UIUtils.getContext(), "修改成功");
            FragmentFactory.startFragment(TelephoneFunctions.class);
            FragmentFactory.removeFragment(TelephoneFunctionsType.class);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        TitleManageUitl uitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        uitl.setLeftImage(R.mipmap.icon_title_back);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.setMainTitleText("电话功能类别");
        uitl.isShowTitle(View.VISIBLE);
        uitl.initTitleClickListener(this);
        uitl.setRightText("确定");
        uitl.isShowRightText(View.VISIBLE);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_telemoney);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recycler_view.getContext(), 2);
        recycler_view.setLayoutManager(gridLayoutManager);

        funcTypeList = new ArrayList<>();
    }

    @Override
    protected void initViews() {

        // Requests the function-type list for the logged-in customer; the result arrives through
        // onEventMainThread.
        map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("cGetType", 40);
        map.put("vcCustNo", loginBean.getVcCustNo());
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(FuncTypeBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }
}

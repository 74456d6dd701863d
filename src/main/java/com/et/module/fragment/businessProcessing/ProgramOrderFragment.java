/*
 * Lets the user pick one of their TV numbers and see its programs before going on to the order
 * list. initViews asks TvBusiness for the numbers (cGetType 15). Both that reply and the later
 * program replies arrive in onEventMainThread, which tells them apart by the type of the first
 * datum. A numbers reply fills the picker list, preselects the first number and asks
 * TvProgramBusiness for its programs (cGetType 17), which are then bound to the RecyclerView. Each
 * number chosen later in the drop-down repeats the status check and the program request, and the
 * title-bar next step passes the chosen number on only while isSubmit is true.
 */
package com.et.module.fragment.businessProcessing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.TVBean;
import com.et.beans.TVProgramBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.TvBusiness;
import com.et.common.business.imp.TvProgramBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.ProgramHolder;
import com.et.module.popView.SelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目订购
 */
public class ProgramOrderFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ProgramOrderFragment";
    private RecyclerView recycler_view;
    private List<TVProgramBean> tvProgramBeanList;
    /**
     * Shows the selected number; tapping it opens the number picker, and its trimmed text is what
     * the next step passes on.
     */
    TextView tv_advice_selected;
    /**
     * Numbers from the first reply; setText searches it to find the status memo of a picked
     * number.
     */
    List<TVBean> tvBeanList;
    /**
     * Plain number strings, one per TVBean in the reply, given to the SelectView as its rows.
     */
    private List list = new ArrayList<>();
    /**
     * Request parameters; every request builds a new map instead of editing the old one.
     */
    Map map;
    BasePopupWindow basePopupWindow;
    /**
     * Starts true, so the next step is allowed until a status memo blocks it; each status check
     * sets it back to true before testing the memo.
     */
    boolean isSubmit = true;
    /**
     * Message the next step shows while isSubmit is false; holds the text for the last blocking
     * word matched.
     */
    String errorStr;

    @Override
    protected void initListener() {

        // The device back key does the same as the title-bar back arrow: menu mode is turned back
        // on, the business menu is started and this fragment is removed through FragmentFactory.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
                FragmentFactory.removeFragment(ProgramOrderFragment.class);
            }
        });

        // Title-bar clicks reach onClick through initTitleClickListener in initData, so only the
        // number field is wired here.
        tv_advice_selected.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(BusinessProcessing.class);
                FragmentFactory.removeFragment(ProgramOrderFragment.class);
                break;
            case R.id.bar_title_right_tv:
                // A blocked number stops here with its reason, e.g. a memo containing 托收 shows the
                // collection-user message and no screen is opened.
                if (!isSubmit) {
                    ToastUtil.showShort(UIUtils.getContext(), errorStr);
                    return;
                }
                L.w(TAG, "点击进入下一步");
                // ProgramOrderListFragment reads the picked number from this key when
                // Constants.ETCOM is false, and from its argument of that name otherwise.
                SPTool.saveString("fragment_params", tv_advice_selected.getText().toString().trim());
                // The list fragment gets a fresh Bundle each time, which replaces any earlier
                // arguments, and only fragment_params is put, so its fragment_tag reads as null.
                BaseFragment listFragment = FragmentFactory.getFragment(ProgramOrderListFragment.class);
                listFragment.setArguments(new Bundle());
                listFragment.getArguments().putString("fragment_params", SPTool.getString("fragment_params", ""));
                FragmentFactory.startFragment(listFragment);
                break;
            case R.id.tv_advice_selected:
                // The popup is as wide as the number field and drops down under it, because the
                // clicked view in this case is that field.
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_advice_selected.getWidth());
                SelectView selectView = new SelectView(R.layout.layout_pop_recycle_view, new MyListener() {

                    @Override
                    public void callBack(Object o, int position) {

                    }

                    @Override
                    public void setText(String str) {
                        tv_advice_selected.setText(str);
                        // There is no break, so every entry equal to str is checked and with
                        // duplicates the last one decides. If no entry matches, isSubmit and
                        // errorStr keep the values from the previous number.
                        for (int i = 0; i < tvBeanList.size(); i++) {
                            if (StringUtil.isEqual(tvBeanList.get(i).getVcCodeNo(), str)) {
                                isSubmit = true;
                                // The three tests run in turn and each one overwrites errorStr, so
                                // the last matching word wins: a memo with both 停 and 办公 ends with
                                // the office-user message.
                                if (tvBeanList.get(i).getVcStatusMemo().contains("停")) {
                                    isSubmit = false;
                                    errorStr = "您已欠费或停机,不能办理业务";
                                }
                                if (tvBeanList.get(i).getVcStatusMemo().contains("托收")) {
                                    isSubmit = false;
                                    errorStr = "您是托收用户,不能办理业务";

                                }
                                if (tvBeanList.get(i).getVcStatusMemo().contains("办公")) {
                                    isSubmit = false;
                                    errorStr = "您是办公用户,不能办理业务";
                                }
                            }
                        }

                        // Same program request as the one for the preselected number, with the
                        // picked str as vcCodeNo; the reply comes back through onEventMainThread.
                        map = new HashMap();
                        map.put("Order", "get");
                        map.put("vcLoginName", loginBean.getVcLoginName());
                        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                        map.put("vcCustNo", loginBean.getVcCustNo());
                        map.put("cGetType", 17);
                        map.put("vcCodeNo", str);
                        businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvProgramBusiness.class);
                        businessInterface.setParameters(map);
                        businessInterface.doBusiness();
                        // The popup closes as soon as the request is sent, without waiting for the
                        // reply.
                        basePopupWindow.dismiss();
                    }
                });
                // The picker rows are the number strings gathered from the first reply.
                selectView.setmData(list);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(view);
                break;
        }
    }


    @Override
    public void onEventMainThread(EtResponse even) {
        // An empty reply of either kind counts as no service: a toast is shown, the business menu
        // is started and this fragment is removed.
        if (even.getDatas().size() > 0) {
            // Only the first element's type is tested to decide which reply this is.
            if (even.getDatas().get(0) instanceof TVBean) {
                tvBeanList = even.getDatas();
                for (TVBean bean : tvBeanList) {
                    // Each TVBean adds its number to the picker rows, in reply order.
                    list.add(bean.getVcCodeNo());
                }
                // The first number is preselected and its programs are fetched at once. Its status
                // is checked the same way setText checks a picked number.
                String vcCodeNo = tvBeanList.get(0).getVcCodeNo();
                tv_advice_selected.setText(vcCodeNo);
                String statusMemo = tvBeanList.get(0).getVcStatusMemo();
                isSubmit = true;
                if (statusMemo.contains("停")) {
                    isSubmit = false;
                    errorStr = "您已欠费或停机,不能办理业务";
                }
                if (statusMemo.contains("托收")) {
                    isSubmit = false;
                    errorStr = "您是托收用户,不能办理业务";
                }
                if (statusMemo.contains("办公")) {
                    isSubmit = false;
                    errorStr = "您是办公用户,不能办理业务";
                }
                map = new HashMap<>();
                map.put("Order", "get");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcCustNo", loginBean.getVcCustNo());
                map.put("cGetType", 17);
                map.put("vcCodeNo", vcCodeNo);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvProgramBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
            } else if (even.getDatas().get(0) instanceof TVProgramBean) {
                // Each program reply gets a new adapter; nothing from the previous number's list
                // is kept.
                tvProgramBeanList = even.getDatas();
                BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<TVProgramBean>(tvProgramBeanList, R.layout.item_tv_program, ProgramHolder.class);
                recycler_view.setAdapter(baseRecyclerAdapter);
            }
        }else {
            ToastUtil.showShort(UIUtils.getContext(),"暂未办理该业务");
            FragmentFactory.startFragment(BusinessProcessing.class);
            FragmentFactory.removeFragment(ProgramOrderFragment.class);
        }
        // Runs for every reply, including those for numbers picked in setText.
        dismissWaitDialog();
    }

    @Override
    protected void initData() {
        // Hides the base action bar and sets up the custom title bar with a back arrow on the left
        // and 下一步 on the right, both routed to onClick.
        setActionBarVisible(false);
        MainActivity.setTAG(getClass());
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("节目订购");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.arrow_icon2);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setRightText("下一步");
        titleManageUitl.isShowRightText(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        // Inflates the layout and keeps the two views the rest of the class uses.
        rootView = UIUtils.inflate(R.layout.fragment_program_order);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_advice_selected = (TextView) rootView.findViewById(R.id.tv_advice_selected);
    }

    @Override
    protected void initViews() {
        // The layout manager is set before onEventMainThread binds its first adapter.
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(mLayoutManager);
        map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        // cGetType 15 goes with TvBusiness here, while the program requests use 17 with
        // TvProgramBusiness.
        map.put("cGetType", 15);
        // The wait dialog opened here is closed at the end of onEventMainThread.
        showWaitDialog();
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }
}

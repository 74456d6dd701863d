/*
 * Lets the user change the tariff of a broadband service number and then hands the choice to
 * payment. initViews, called from initData, requests the user's broadband numbers. The reply
 * reaches onEventMainThread, which fills the number list, shows the first number and requests that
 * number's broadband types; the types reply then fills the type list, the fee and the execution
 * mode. Picking another number in its popup repeats the type request, and picking a type updates
 * the fee. The submit button checks the status flags set by checkStatus and checks the amount
 * against the fee, then passes the selection to ChoicePaymentFragment in a Bundle.
 */
package com.et.module.fragment.businessProcessing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.BroadType;
import com.et.beans.EventNull;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BroadTypeBusiness;
import com.et.common.business.imp.ModifyTariffBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.constants.Constants;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.payment.ChoicePaymentFragment;
import com.et.module.fragment.payment.TopUpPaymentFragment;
import com.et.module.holder.DeclarationHolder;
import com.et.module.popView.OriginalSelectView;
import com.et.module.popView.SelectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 修改资费Fragment
 */
public class ModifyTariffFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Payment fragment built on submit; it is kept so its arguments can be set before it is
     * started.
     */
    private BaseFragment baseFragment;
    TextView tv_advice_selected;
    TextView tv_numb_selected;
    TextView et_broadband;
    TextView tv_must_selected;
    TextView tv_execute_type; //选择执行方式
    private Button bt_succes;
    /**
     * Service numbers (vcCodeNo) of broadBeanList, in the same order; this is the data for the
     * number popup.
     */
    private List<String> list;
    /**
     * The service whose number is shown; its policy ID goes into the payment bundle.
     */
    private BroadBean broad;
    /**
     * Type names of broadTypeList in the same order, so an index into this list is also an index
     * into broadTypeList.
     */
    List<String> lists ;
    List<BroadType> broadTypeList ;
    private Map map;
    Map tariffMap ;
    List<BroadBean> broadBeanList;
    BasePopupWindow basePopupWindow;
    private TextView tv_price;
    /**
     * Index of the selected type in lists and broadTypeList. It is reset to 0 when a new type list
     * arrives, set by the type popup, and read on submit for bbnCurrType.
     */
    int  postion ;
    /**
     * False when checkStatus found a blocking status for the shown service; errorStr then holds
     * the message that submit shows.
     */
    boolean isSub = true ;
    String broadNumber ;
    String errorStr ;
    @Override
    protected void initListener() {
        // The hardware back key goes to the top-up screen once if the "myflag" preference names
        // it, and clears the flag so the next back goes to BusinessProcessing; otherwise it goes
        // to BusinessProcessing directly.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                if (SPTool.getString("myflag", "").equals("TopUpPaymentFragment")) {
                    MainActivity.getActivity().setMenuMode(true);
                    SPTool.saveString("myflag", "");
                    FragmentFactory.startFragment(TopUpPaymentFragment.class);
                } else {
                    MainActivity.getActivity().setMenuMode(true);
                    FragmentFactory.startFragment(BusinessProcessing.class);
                }

            }
        });
        //业务编号点击事件
        tv_advice_selected.setOnClickListener(this);
        bt_succes.setOnClickListener(this);
        //更换为
        et_broadband.setOnClickListener(this);
        //选择执行方式
        tv_execute_type.setOnClickListener(this);
    }

    // 业务定制界面点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img: {
                MainActivity.getActivity().setMenuMode(true);
                //返回按钮
                FragmentFactory.startFragment(BusinessProcessing.class);
                break;
            }
            case R.id.tv_advice_selected: {
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_advice_selected.getWidth());
                SelectView selectView = new SelectView<List<String>>(R.layout.aty_up_lose_power, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {
                    }

                    @Override
                    public void setText(String text) {
                        // The popup reports the picked number as text, which is matched against
                        // vcCodeNo to find the bean. If no bean matches, broad, the policy name
                        // and the status flags keep their previous values.
                        tv_advice_selected.setText(text);
                        basePopupWindow.dismiss();
                        //选择之后显示应该显示应该显示的相关信息
                        for (BroadBean broadBeanList : broadBeanList) {
                            if (broadBeanList.getVcCodeNo().equals(text)) {
                                broad = broadBeanList;
                                tv_numb_selected.setText(broadBeanList.getVcPolicyName());
                                checkStatus(broadBeanList);
                            }
                        }
                        // broadNumber is read back from the view just after it was set, so it
                        // equals the picked text, trimmed.
                        broadNumber = tv_advice_selected.getText().toString().trim();
                        //请求所选业务的宽带类型信息
                        tariffMap = new HashMap();
                        tariffMap.put("Order", "get");
                        tariffMap.put("vcLoginName", loginBean.getVcLoginName());
                        tariffMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
                        tariffMap.put("vcCodeNo", broadNumber);
                        tariffMap.put("cGetType", 14);
                        businessInterface = BusinessFactory.getInstance().getBusinessInstance(BroadTypeBusiness.class);
                        businessInterface.setParameters(tariffMap);
                        businessInterface.doBusiness();
                    }
                });
                selectView.setmData(list);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            }
            case R.id.et_broadband: {
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), et_broadband.getWidth());
                OriginalSelectView selectView = new OriginalSelectView<List<String>>(R.layout.aty_up_lose_power, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {
                    }

                    @Override
                    public void setText(String text) {
                        // Here the popup's text is parsed as a row index, not a name: for example,
                        // text "2" selects lists.get(2) here and broadTypeList.get(2) on submit.
                        postion = StringUtil.toInt(text);
                        et_broadband.setText(lists.get(postion));
                        basePopupWindow.dismiss();

                        //选择之后显示应该显示应该显示的相关信息
                        for (BroadType broadTypeList : broadTypeList) {
                            if (broadTypeList.getVcName().contains(lists.get(postion))) {
                                tv_must_selected.setText(broadTypeList.getmFee());
                            }
                        }
                    }
                });
                selectView.setmClass(DeclarationHolder.class);
                selectView.setmData(lists);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            }
            case R.id.tv_execute_type: { //执行方式
                // The execution-mode popup opens only when Constants.ETCOM is true; otherwise the
                // field keeps the "立即执行" set when the types loaded.
                if(Constants.ETCOM){
                    List<String> list = new ArrayList<>() ;
                    list.add("立即执行");
                    list.add("下月1号");
                    basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_execute_type.getWidth());
                    OriginalSelectView originalSelectView = new OriginalSelectView<List<String>>(R.layout.aty_up_lose_power, new MyListener() {
                        @Override
                        public void callBack(Object o, int position) {

                        }
                        @Override
                        public void setText(String text) {
                            basePopupWindow.dismiss();
                            tv_execute_type.setText(text);
                        }
                    });
                    originalSelectView.setmData(list);
                    basePopupWindow.setSelectView(originalSelectView);
                    basePopupWindow.showAsDropDown(v);
                }
                break ;
            }
            case R.id.bt_succes: {
                // isSub and errorStr are set when the first number is shown after the first load
                // and when a number is picked from the popup.
                if (!isSub){
                    ToastUtil.showShort(UIUtils.getContext(), errorStr);
                    return;
                }
                if (StringUtil.isEmpty(tv_price.getText().toString().trim())){
                    ToastUtil.showShort(UIUtils.getContext(), "金额不能为空");
                    return;
                }
                double priceValue;
                try {
                    priceValue = Double.parseDouble(tv_price.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showShort(UIUtils.getContext(), "金额格式不正确");
                    return;
                }
                if(priceValue <= 0 ){
                    ToastUtil.showShort(UIUtils.getContext(), "金额必须大于零");
                    return;
                }

                // Amounts are compared in cents so that fractional fees work. For example, price
                // "30" gives 3000 and fee "10.00" gives 1000; 3000 % 1000 = 0 passes, while price
                // "25" gives 2500 % 1000 = 500 and is rejected. A fee of 0 has no multiple above 0.
                int alter = (int) Math.round( priceValue * 100);
                // Rounding before the cast avoids float error: 1.15 * 100 is 114.99999999999999,
                // which a plain cast would turn into 114, while Math.round gives 115.
                int fee = (int) Math.round( Double.parseDouble(tv_must_selected.getText().toString().trim()) * 100);
                if( fee == 0 || alter % fee != 0 ){
                    ToastUtil.showShort(UIUtils.getContext(), "金额应为费用的整数倍");
                    return;
                }
                //点击提交，提交数据，调转到缴费界面
                baseFragment = FragmentFactory.getFragment(ChoicePaymentFragment.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("fragment_params", tv_advice_selected.getText().toString().trim()); //业务编号
                bundle2.putString("price", tv_price.getText().toString().trim());   //金额
                // The policy ID of the number shown: the first one, or the one picked.
                bundle2.putString("object", broad.getVcPolicyID()); //资费策略ID
                bundle2.putString("bbnCurrType", broadTypeList.get(postion).getVcBbnType()); // broadType 获取宽带类型ID
                //选择执行方式  0》》立即执行 1》》下月执行
                if("立即执行".equals(tv_execute_type.getText().toString().trim())){
                    bundle2.putString("performType",  ",0");
                }else if("下月1号".equals(tv_execute_type.getText().toString().trim())){
                    bundle2.putString("performType",  ",1");
                }
                // statusText is the "fragment_tag" preference read in initData.
                bundle2.putString("fragment_tag", statusText);
                bundle2.putString("label",  "修改资费");
                baseFragment.setArguments(bundle2);
                FragmentFactory.startFragment(baseFragment);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(EtResponse event) {
        // An empty reply to either request is taken to mean the user has no services: the screen
        // posts EventNull and returns to BusinessProcessing.
        if (event.getDatas().size() > 0) {
            // The element type tells the two replies apart: BroadBean for the number list
            // (cGetType 10), BroadType for the types (cGetType 14).
            if (event.getDatas().get(0) instanceof BroadBean) {
                list = new ArrayList<>();
                //宽带业务列表
                broadBeanList = event.getDatas();
                for (BroadBean broad : broadBeanList) {
                    list.add(broad.getVcCodeNo());
                }
                // The first number is shown by default and its status is checked, so submit works
                // without opening the popup.
                broad = (BroadBean) event.getDatas().get(0);
                tv_advice_selected.setText(broad.getVcCodeNo());
                tv_numb_selected.setText(broad.getVcPolicyName());
                checkStatus(broad);
                //请求第一条业务的宽带类型信息
                tariffMap = new HashMap();
                tariffMap.put("Order", "get");
                tariffMap.put("vcLoginName", loginBean.getVcLoginName());
                tariffMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
                tariffMap.put("vcCodeNo", broad.getVcCodeNo());
                tariffMap.put("cGetType", 14);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(BroadTypeBusiness.class);
                businessInterface.setParameters(tariffMap);
                businessInterface.doBusiness();
            } else if (event.getDatas().get(0) instanceof BroadType) {//进行选择更换为
                lists = new ArrayList<>();
                // postion goes back to 0 because the first type is the one shown; this keeps an
                // index from an earlier list from being used on submit.
                postion = 0 ;
                broadTypeList = event.getDatas() ;
                for (BroadType broad : broadTypeList) {
                    lists.add(broad.getVcName());
                }
                BroadType broadtype = (BroadType) event.getDatas().get(0);
                et_broadband.setText(broadtype.getVcName());
                tv_must_selected.setText(broadtype.getmFee());
                tv_execute_type.setText("立即执行");
            } else {
                // A reply whose items are of any other type restarts this fragment.
                FragmentFactory.startFragment(ModifyTariffFragment.class);
            }
        } else {
            ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
            EventBus.getDefault().post(new EventNull());
            FragmentFactory.startFragment(BusinessProcessing.class);
        }
    }

    /**
     * Sets isSub and errorStr from the service's status memo. isSub is reset to true first, so
     * checking a clean service clears an earlier block. The checks are not exclusive: a memo
     * containing both "停" and "办公" ends with the office-user message, because the later check
     * overwrites errorStr.
     */
    private void checkStatus(BroadBean bean) {
        isSub = true ;
        if(bean.getVcStatusMemo().contains("停")){
            errorStr = "您已欠费或停机,不能办理业务" ;
            isSub = false ;
        }
        if(bean.getVcStatusMemo().contains("托收")){
            errorStr = "您是托收用户,不能办理业务" ;
            isSub = false ;
        }
        if(bean.getVcStatusMemo().contains("办公")){
            errorStr = "您是办公用户,不能办理业务" ;
            isSub = false ;
        }
    }

    @Override
    protected void initData() {
        MainActivity.setTAG(getClass());
        // statusText comes from the "fragment_tag" preference and is forwarded to payment on
        // submit.
        statusText = SPTool.getString("fragment_tag", "");
        setActionBarVisible(false);
        TitleManageUitl titleManage = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManage.setLeftImage(R.drawable.back);
        titleManage.isShowLeftImage(View.VISIBLE);
        titleManage.setMainTitleText("修改资费");
        titleManage.isShowTitle(View.VISIBLE);
        titleManage.initTitleClickListener(this);
        titleManage.isShowRightText(View.GONE);
        // initViews sends the first request here, after the title bar is set up.
        initViews();
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.aty_modify_tariff);
        tv_advice_selected = (TextView) rootView.findViewById(R.id.tv_advice_selected); //业务编号
        tv_numb_selected = (TextView) rootView.findViewById(R.id.tv_numb_selected); //业务选择
        tv_must_selected = (TextView) rootView.findViewById(R.id.tv_must_selected);//用户必须缴费用
        bt_succes = (Button) rootView.findViewById(R.id.bt_succes);
        et_broadband = (TextView) rootView.findViewById(R.id.et_broadband);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        tv_execute_type = (TextView) rootView.findViewById(R.id.tv_execute_type);
    }

    @Override
    protected void initViews() {
        // cGetType 10 asks for the broadband service list; the reply is handled in the BroadBean
        // branch of onEventMainThread.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("cGetType", 10);
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(ModifyTariffBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }
}

/*
 * Lets the user pay an amount from prepaid cards: each card number and password entered is checked
 * by the server, and the card's value is added to a running total and a list. A tap on the title
 * bar's right text sends the payment once that total covers the price passed in the arguments.
 * Both requests go through CodeBusiness, and every reply arrives at the one EtResponse handler.
 * The isPay flag, set just before each request, tells that handler whether a reply is for a card
 * check or for the payment. The UserAccountInfo handler stores the account data and moves to the
 * next screen.
 */
package com.et.module.fragment.payment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.CardCheck;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.businessProcessing.ModifyTariffFragment;
import com.et.module.fragment.businessProcessing.ProgramOrderFragment;
import com.et.module.holder.CardHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡支付Fragment
 */
public class CardPaymentFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Shows the cards that have passed the check, one CardCheck per row.
     */
    private RecyclerView recycler_view;
    private BaseRecyclerAdapter adapter;
    private EditText et_phone_card_number, et_phone_card_pwd;
    private TextView tv_pay_money,tv_wait_money;
    /**
     * Sum of the values the server reported for the checked cards, in whole units; it is set back
     * to 0 after a successful payment.
     */
    private int totalPrice = 0;
    /**
     * Stays null until the first card passes the check.
     */
    private String number;
    /**
     * Set to true just before the payment request and to false just before each card check.
     */
    private boolean isPay = false;//判断当前是否开始支付
    /**
     * Made right after a card-check request is sent, and given its value and added to the list
     * only when a successful reply arrives.
     */
    private CardCheck cardCheck;

    /**
     * A new map is built for each request and replaces the one before it.
     */
    private Map map;

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.tv_add_card).setOnClickListener(this);
        //返回栈注册
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(ChoicePaymentFragment.class);
                FragmentFactory.removeFragment(CardPaymentFragment.class);
            }
        });
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        TitleManageUitl titleManage = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManage.isShowLeftImage(View.VISIBLE);
        titleManage.setMainTitleText("充值缴费");
        titleManage.isShowTitle(View.VISIBLE);
        titleManage.setLeftImage(R.drawable.title_back);
        // The right text sends clicks to onClick as bar_title_right_tv, so "完成" is the button that
        // starts the payment.
        titleManage.setRightText("完成");
        titleManage.isShowRightText(View.VISIBLE);
        titleManage.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_card_payment);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        et_phone_card_number = (EditText) rootView.findViewById(R.id.et_phone_card_number);
        et_phone_card_pwd = (EditText) rootView.findViewById(R.id.et_phone_card_pwd);
        tv_wait_money = (TextView) rootView.findViewById(R.id.tv_wait_money);
        tv_pay_money = (TextView) rootView.findViewById(R.id.tv_pay_money);
        // The price argument is a string; the payment branch parses it again as a double.
        tv_wait_money.setText(getArguments().getString("price")+"元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img://返回
                FragmentFactory.startFragment(ChoicePaymentFragment.class);
                FragmentFactory.removeFragment(CardPaymentFragment.class);
                break;
            case R.id.bar_title_right_tv:
                /**充值*/
                double price = Double.parseDouble(getArguments().getString("price"));

                // Cards worth 50 and 30 give a totalPrice of 80, so a price of 100 is refused.
                if (totalPrice < price) {

                    ToastUtil.showLong(UIUtils.getContext(),"可付金额必须大于充值金额");

                }else{
                    isPay = true;
                    /**传入参数*/
                    map = new HashMap();
                    // The "rap" order starts the payment; the card check below uses "rac".
                    map.put("Order", "rap");
                    map.put("vcLoginName", loginBean.getVcLoginName());
                    map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                    map.put("vcProductType", getArguments().getString("fragment_tag"));//业务类型
                    map.put("vcCodeNo", getArguments().getString("fragment_params"));//用户号
                    // The amount is sent as a Double, not as the argument string.
                    map.put("mAmount", Double.parseDouble(getArguments().getString("price")));//充值金额
                    map.put("vcPayment", getArguments().getString("pay_type"));//支付方式
                    map.put("vcCardIds", number);//支付卡号
                    map.put("vcSubject", "");//标题
                    map.put("vcBody", "");//内容
                    // This stays empty unless the broadband and modify-tariff branch below
                    // replaces it.
                    map.put("vcBbnCurrType", "");//宽带币种
                    // A Java switch on a String throws NullPointerException if the fragment_tag
                    // argument is missing.
                    switch (getArguments().getString("fragment_tag")){

                        case "宽带":
                            if ("修改资费".equals(getArguments().getString("label"))) {
                                map.put("vcBbnCurrType", getArguments().getString("bbnCurrType"));
                            }
                            map.put("vcBbnType", getArguments().getString("object"));//宽带套餐
                            break;
                        case "电视":
                            map.put("vcTvPackage", getArguments().getString("package"));
                            map.put("vcTvPackageTimes", getArguments().getString("monthlen"));
                            break;
                        // Both package labels fall through to the same vcBbnType entry.
                        case "套餐":
                        case "套餐变更":
                            map.put("vcBbnType", getArguments().getString("vcBbnType"));
                            break;
                        default:
                            break;

                    }
                    businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
                    businessInterface.setParameters(map);
                    // Unlike the card check, no wait dialog is shown before this request.
                    businessInterface.doBusiness();

                }
                break;
            case R.id.tv_add_card://添加 卡
            /**
            *  添加卡，等卡验证成功后填入列表
            * */
                isPay = false;//判断当前充值类型
                // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
                String num = et_phone_card_number.getText().toString().trim();
                String phone_pwd = et_phone_card_pwd.getText().toString().trim();
                if (StringUtil.isEmpty(num)) {
                    ToastUtil.showShort(UIUtils.getContext(),"请填写卡号!");
                    return;
                }
                if(StringUtil.isEmpty(phone_pwd)){
                    ToastUtil.showShort(UIUtils.getContext(),"请填写密码!");
                    return;
                }

                map = new HashMap();
                map.put("Order", "rac");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcCardNo", num);
                map.put("vcCardPwd", phone_pwd);
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
                businessInterface.setParameters(map);
                // The dialog is shown before the request starts, and the EtResponse handler closes
                // it.
                showWaitDialog();
                businessInterface.doBusiness();
                // The card number is kept now because the reply holds only the card's value.
                cardCheck = new CardCheck();
                cardCheck.setVcCardNo(num);
           break;
        }
    }
    //更新账户信息
    public void onEventMainThread(UserAccountInfo userAccountInfo) {
        // The account info is saved first, whichever screen the label then selects.
        UserAccountManger.setAccountInfo(userAccountInfo);
        if ("节目订购".equals(getArguments().getString("label"))) {
            ToastUtil.showLong(UIUtils.getContext(),"订购成功");
            FragmentFactory.startFragment(ProgramOrderFragment.class);
        }else {
            ToastUtil.showShort(UIUtils.getContext(),"缴费成功");
            FragmentFactory.startFragment(TopUpPaymentFragment.class);
        }
        dismissWaitDialog();
    }

    /**eventbus 将所有响应放在一个里面*/
    @Override
    public void onEventMainThread(EtResponse response) {
        // Replies with a code of 0 or less only close the dialog; nothing else changes.
        dismissWaitDialog();
        if (response.getCode() > 0) {
            if (isPay) {//当支付时
                if ("节目订购".equals(getArguments().getString("label"))) {
                    // For a program order, the account is refreshed here, and the UserAccountInfo
                    // handler then shows "订购成功".
                    MainActivity.getActivity().getAccount();
                }else if("修改资费".equals(getArguments().getString("label"))) {
                    ToastUtil.showLong(UIUtils.getContext(),"缴费成功");
                    dismissWaitDialog();//隐藏等待框
                    // A tariff change closes ModifyTariffFragment and opens the top-up screen
                    // straight away, with no account refresh.
                    FragmentFactory.removeFragment(ModifyTariffFragment.class);
                    FragmentFactory.startFragment(TopUpPaymentFragment.class);
                } else {
                    //刷新UserAccountInfo
                    MainActivity.getActivity().getAccount();
                }
                // Every successful payment removes this fragment and clears the list and the
                // total, whatever the label.
                FragmentFactory.removeFragment(CardPaymentFragment.class);
                recycler_view.setAdapter(null);
                totalPrice = 0;
                tv_pay_money.setText("0"+"元");

            }else{
                // The reply data is taken as the card's integer value, and text that is not an
                // integer throws NumberFormatException. For example, a total of 50 and data "30"
                // give 80.
                totalPrice += Integer.parseInt(response.getData().toString());
                cardCheck.setPrice(Integer.parseInt(response.getData().toString()));
                tv_pay_money.setText(String.valueOf(totalPrice));
                // The list grows only after the server has confirmed the card, so the rows match
                // totalPrice.
                adapter.add(cardCheck);
                // Checked card numbers build up as a comma-separated list sent later as vcCardIds. For
                // example, "A1" and then "B2" gives "A1,B2".
                if (StringUtil.isNotEmpty(number)) {
                    number = number + "," + cardCheck.getVcCardNo();
                }else{
                    number = cardCheck.getVcCardNo();
                }
                // The fields are cleared so that the next card can be typed in.
                et_phone_card_number.setText(null);
                et_phone_card_pwd.setText(null);

            }
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //1.设置布局管理器
        recycler_view.setLayoutManager(new LinearLayoutManager(recycler_view.getContext()));
        //2.设置适配器
        if (adapter == null) {
            // An empty list at first; rows are added only by the card-check reply.
            adapter = new BaseRecyclerAdapter(new ArrayList(), R.layout.item_payment_home_recycler_simin, CardHolder.class);
        }
        // The adapter is made once and kept across resumes, so the card list shown stays in step
        // with totalPrice and number, which are not reset here.
        recycler_view.setAdapter(adapter);
    }

}

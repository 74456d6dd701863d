/*
 * Runs a door-to-door fee collection screen for four product types: fixed line, broadband, TV and
 * package. The user picks a product from a popup, types an account number and searches. searchNo
 * picks a business class by product and sends a "get" request. The reply comes back through
 * onEventMainThread, which fills the fields according to the bean type it receives. A charge then
 * goes either through the confirmation dialog and toPay, which forwards to HomeChoiceFragment, or
 * straight through submit on the keyboard Done action. The methods share two pieces of state: the
 * SPTool key "CODE", which holds the queried account, and the flag field, which marks a pending
 * charge.
 */
package com.et.module.fragment.homefee;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.LineMoneyBean;
import com.et.beans.TVBean;
import com.et.beans.TVListBean;
import com.et.beans.TaoCanBean;
import com.et.beans.UserMealInfo;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BroadBusiness;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.business.imp.LineMoneyBusiness;
import com.et.common.business.imp.TvBusiness;
import com.et.common.business.imp.UserMealBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.dialog.PromptDialog;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.ChooseJiemuFeeFragment;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.listener.TaoCanListener;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上门缴费带参的类
 */
public class HomeFeeFragment extends BaseFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, TaoCanListener {
    /**
     * Log tag used by the L.w calls in this class.
     */
    private static final String TAG = "HomeFeeFragment";
    TextView tv_product_selected;
    TextView tv_numb_selected;
    TextView tv_broadband;//包类型
    private TextView tv_choose_selected;
    TextView tv_username;//用户名
    TextView tv_late_fee_numb;
    EditText et_price;
    private ImageView iv_search_numb;
    TextView tv_balance_account_numb;

    //固话的时间和总额
    TextView tv_fixed_start_datetime;
    TextView tv_fixed_end_datetime;
    TextView tv_telephone_fare;

    TextView tv_duedate;
    View due_date;
    View late_fee;
    View layout_broad;
    View layout_tv;
    View fixed_start_date;
    View fixed_end_date;
    View fixed_total;
    View balance_account;
    //充值
    View charge;
    //类型
    View type;
    //余额
    View yue;

    //是否已提交收费
    private boolean flag = false;

    /**
     * Product names from R.array.types, reloaded into a mutable list each time the product popup
     * opens.
     */
    private List<String> types;
    TextView tv_taocan_type;
    TextView tv_taocan_yue;
    //判断是否是从上一个页面结束后 返回的
    private int numb = 0;

    /**
     * Container for the TV program-package summary; it is made visible only when the TV product is
     * chosen.
     */
    View rl_jiemu;
    TextView tv_jiemubao;
    /**
     * Last broadband query result. toPay and submit divide by its mFee, so a broadband charge
     * needs a broadband reply to have arrived first.
     */
    private BroadBean broadBean;
    private LineMoneyBean lineMoneyBean;
    private TVBean tvBean;
    /**
     * The whole TV reply, parsed again as a TVListBean so that every package in the list can be
     * read, not just the first.
     */
    private TVListBean mTVListBean;
    /**
     * vcNo of the last package query. toPay sends it as vcBbnType, while submit sends the
     * displayed package name instead.
     */
    private String bbntype;
    /**
     * Last package query result; its mFee is the unit that the package amount must be a multiple
     * of.
     */
    private UserMealInfo userMealInfo;
    private TaoCanBean tcBean;

    @Override
    protected void createView() {
        // Inflates the fee layout and binds every view to a field; initListener later attaches
        // listeners to several of these fields.
        rootView = UIUtils.inflate(R.layout.fragment_fee);
        tv_product_selected = (TextView) rootView.findViewById(R.id.tv_product_selected);
        tv_numb_selected = (TextView) rootView.findViewById(R.id.tv_numb_selected);
        tv_broadband = (TextView) rootView.findViewById(R.id.tv_broadband);//包类型
        tv_choose_selected = (TextView) rootView.findViewById(R.id.tv_choose_selected);
        tv_late_fee_numb = (TextView) rootView.findViewById(R.id.tv_late_fee_numb);
        et_price = (EditText) rootView.findViewById(R.id.et_price);
        iv_search_numb = (ImageView) rootView.findViewById(R.id.iv_search_numb);
        tv_balance_account_numb = (TextView) rootView.findViewById(R.id.tv_balance_account_numb);

        //固话的时间和总额
        tv_fixed_start_datetime = (TextView) rootView.findViewById(R.id.tv_fixed_start_datetime);
        tv_fixed_end_datetime = (TextView) rootView.findViewById(R.id.tv_fixed_end_datetime);
        tv_telephone_fare = (TextView) rootView.findViewById(R.id.tv_telephone_fare);

        tv_username = (TextView) rootView.findViewById(R.id.tv_username);//用户名

        tv_duedate = (TextView) rootView.findViewById(R.id.tv_duedate);
        due_date = rootView.findViewById(R.id.due_date);
        late_fee = rootView.findViewById(R.id.late_fee);
        layout_broad = rootView.findViewById(R.id.layout_broad);
        layout_tv = rootView.findViewById(R.id.layout_tv);
        fixed_start_date = rootView.findViewById(R.id.fixed_start_date);
        fixed_end_date = rootView.findViewById(R.id.fixed_end_date);
        fixed_total = rootView.findViewById(R.id.fixed_total);
        balance_account = rootView.findViewById(R.id.balance_account);
        //充值
        charge = rootView.findViewById(R.id.charge);
        //类型
        type = rootView.findViewById(R.id.type);
        //余额
        yue = rootView.findViewById(R.id.yue);

        tv_taocan_type = (TextView) rootView.findViewById(R.id.tv_taocan_type);
        tv_taocan_yue = (TextView) rootView.findViewById(R.id.tv_taocan_yue);
        rl_jiemu = rootView.findViewById(R.id.rl_jiemu);
        tv_jiemubao = (TextView) rootView.findViewById(R.id.tv_jiemubao);
        // The due-date row starts hidden; of the product choices, only broadband shows it again.
        due_date.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Hides the base action bar and builds a custom title bar. Its clicks go to this class's
        // onClick, where bar_title_left_img leads back to QueryFragment.
        setActionBarVisible(false);
        MainActivity.setTAG(getClass());
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(),View.VISIBLE);
        titleManageUitl.setMainTitleText("上门收费");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.drawable.title_ico);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(HomeFeeFragment.this);
    }


    /**
     * Request parameters for searchNo and submit; each of them replaces it with a new HashMap, so
     * keys from an earlier request never carry over.
     */
    private Map map;
    BasePopupWindow popupWindow;
    /**
     * Fetched lazily on the first editor action and then reused.
     */
    private InputMethodManager imm;
    /**
     * Arguments for HomeChoiceFragment, built in toPay; the tv_choose_selected branch of onClick
     * uses its own local bundle and fragment.
     */
    private Bundle bundle;
    private BaseFragment fragment;
    /**
     * Kept as a field so the dialog's button listeners can dismiss it.
     */
    PromptDialog promptDialog;

    @Override
    protected void initListener() {
        // Registers a callback with MainActivity that navigates back to QueryFragment when it
        // fires.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryFragment.class);
            }
        });
        tv_product_selected.setOnClickListener(this);
        tv_choose_selected.setOnClickListener(this);
        iv_search_numb.setOnClickListener(this);
        rootView.findViewById(R.id.btn_charge).setOnClickListener(this);
        // The amount field's editor actions go to this class's onEditorAction, which handles both
        // Search and Done.
        et_price.setOnEditorActionListener(this);
        // The account field reacts only to the Search action: it hides the keyboard of the focused
        // window and then runs the query.
        tv_numb_selected.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A local flag that shadows the field; returning true tells the framework the
                // Search action was consumed.
                boolean flag = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) tv_numb_selected.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            MainActivity.getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchNo();
                    flag = true;
                }
                return flag;
            }
        });

    }

    /**
     * 进行查询
     */
    final void searchNo() {
        // Builds a "get" request from the login credentials held by loginBean, the product text
        // and the account number.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcProductType", tv_product_selected.getText().toString().trim());

        map.put("vcCodeNo", tv_numb_selected.getText().toString().trim());

        // The product text decides both cGetType and the business class. If the text matches none
        // of the four products, businessInterface is not reassigned here.
        if ("固话".equals(tv_product_selected.getText().toString().trim())) {
            map.put("cGetType", "41");
            businessInterface = BusinessFactory.getInstance().
                    getBusinessInstance(LineMoneyBusiness.class);
        } else if ("宽带".equals(tv_product_selected.getText().toString().trim())) {
            map.put("cGetType", "11");
            businessInterface = BusinessFactory.getInstance().
                    getBusinessInstance(BroadBusiness.class);
        } else if ("电视".equals(tv_product_selected.getText().toString().trim())) {
            map.put("cGetType", "17");
            businessInterface = BusinessFactory.getInstance().
                    getBusinessInstance(TvBusiness.class);
        } else if ("套餐".equals(tv_product_selected.getText().toString().trim())) {
            map.put("cGetType", "58");
            businessInterface = BusinessFactory.getInstance().
                    getBusinessInstance(UserMealBusiness.class);
        }
        // doBusiness sends the request; the reply is delivered later to onEventMainThread.
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        // The account is saved as CODE before any reply arrives. A not-found reply clears it
        // again, and the charge paths refuse to run when CODE is empty or differs from the account
        // field.
        SPTool.saveString("CODE", tv_numb_selected.getText().toString().trim());
        // Clears the pending-charge mark, so the next empty reply is read as a query result and
        // not as a charge result.
        flag = false;
    }

    /**
     * 提交
     */
    private void submit() {
        // Builds an "hcs" request that charges at once through CodeBusiness, with no
        // payment-choice screen in between.
        map = new HashMap();
        map.put("Order", "hcs");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcProductType", tv_product_selected.getText().toString().trim());
        map.put("vcCodeNo", tv_numb_selected.getText().toString().trim());
        if ("宽带".equals(tv_product_selected.getText().toString().trim())) {
            map.put("vcBbnType", tv_broadband.getText().toString().trim());
            // Compares in cents, rounded so that floating error cannot break the check. For
            // example, an amount of 60 with an mFee of 30 gives 6000 % 3000 = 0 and passes, while
            // 50 gives 5000 % 3000 = 2000 and is rejected.
            if (Math.round(Double.parseDouble(et_price.getText().toString()) * 100) %
                    Math.round(Double.parseDouble(broadBean.getmFee())
                            * 100) != 0) {
                ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                return;
            }
        } else if ("电视".equals(tv_product_selected.getText().toString().trim())) {
            // The TV package and month count come from SPTool under "package" and "monthlen", not
            // from any field on this screen.
            String aPackage = SPTool.getString("package", "");
            String aMonthlen = SPTool.getString("monthlen", "");
            map.put("vcTvPackage", aPackage);
            map.put("vcTvPackageTimes", aMonthlen);
        } else if ("套餐".equals(tv_product_selected.getText().toString().trim())) {
            // For a package, the displayed package name is sent as vcBbnType.
            map.put("vcBbnType", tv_taocan_type.getText().toString().trim());
            L.w(TAG, "查看BBNTYPE=" + tv_taocan_type.getText().toString().trim());
            if (Math.round(Double.parseDouble(et_price.getText().toString()) * 100) %
                    Math.round(Double.parseDouble(userMealInfo.getmFee())
                            * 100) != 0) {
                ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                return;
            }
        }
        // The fixed-line product reaches this point with no extra parameters and no multiple
        // check.
        map.put("mPayAmount", et_price.getText().toString().trim());
        businessInterface = BusinessFactory.getInstance().
                getBusinessInstance(CodeBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        // Marks a charge as pending, so a following reply with no data and a positive code is
        // reported as a successful charge.
        flag = true;
    }

    /**
     * 充值的选择页面
     */
    final void toPay() {
        // Validates the amount and hands off to HomeChoiceFragment with a bundle; no request is
        // sent from here.
        L.w(TAG, "去充值====");
        // The target fragment is fetched before validation, but it is started only if every check
        // passes.
        fragment = FragmentFactory.getFragment(HomeChoiceFragment.class);
        bundle = new Bundle();

        if (StringUtil.isEmpty(et_price.getText().toString().trim())) {
            ToastUtil.showShort(UIUtils.getContext(), "请输入充值金额");
            return;
        }
        // The amount is converted to cents and truncated. For example, "0.001" gives 0.1, which
        // becomes 0 and is rejected, while "0.01" gives 1 and passes.
        if ((int) (Double.parseDouble(et_price.getText().toString().trim()) * 100) <= 0) {
            ToastUtil.showShort(UIUtils.getContext(), "充值金额必须大于零");
            return;
        }
        if ("宽带".equals(tv_product_selected.getText().toString().trim())) {
            // For broadband, the displayed package type is passed under the key "object".
            bundle.putString("object", tv_broadband.getText().toString());
            L.w(TAG, "查看BBNTYPE=" + tv_broadband.getText().toString());
            // The same cent-based multiple check as in submit, run against broadBean's mFee.
            if (Math.round(Double.parseDouble(et_price.getText().toString()) * 100) %
                    Math.round(Double.parseDouble(broadBean.getmFee())
                            * 100) != 0) {
                ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                return;
            }
        } else if ("电视".equals(tv_product_selected.getText().toString().trim())) {
            String aPackage = SPTool.getString("package", "");
            String aMonthlen = SPTool.getString("monthlen", "");
            // For TV, the stored package and month count are passed on unchanged.
            bundle.putString("package", aPackage);
            bundle.putString("monthlen", aMonthlen);
        } else if ("套餐".equals(tv_product_selected.getText().toString().trim())) {
            // For a package, the queried vcNo is passed, not the displayed name.
            bundle.putString("vcBbnType", bbntype);
            L.w(TAG, "查看BBNTYPE=" + bbntype);
            // The same cent-based multiple check, run against userMealInfo's mFee.
            if (Math.round(Double.parseDouble(et_price.getText().toString()) * 100) %
                    Math.round(Double.parseDouble(userMealInfo.getmFee())
                            * 100) != 0) {
                ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                return;
            }
        }
        // These keys are added for every product: the product name, the account number and the
        // entered amount.
        bundle.putString("fragment_tag", tv_product_selected.getText().toString());
        bundle.putString("fragment_params", tv_numb_selected.getText().toString());
        bundle.putString("price", et_price.getText().toString());

        fragment.setArguments(bundle);
        FragmentFactory.startFragment(fragment);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the title bar, the charge button, the program chooser, the search
        // icon and the product selector.
        switch (view.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryFragment.class);
                break;
            case R.id.btn_charge:
                //确认收费
                if (StringUtil.isEmpty(tv_numb_selected.getText().toString().trim())) {
                    ToastUtil.showLong(UIUtils.getContext(), "请输入充值账号");
                    return;
                }
                if (StringUtil.isEmpty(et_price.getText().toString().trim())) {
                    ToastUtil.showLong(UIUtils.getContext(), "金额不能为空");
                    return;
                }
                // CODE holds the account number saved by searchNo(). It is empty after a product
                // switch or a not-found reply, so an empty value means no successful query has
                // been made for the account on screen.
                if (!SPTool.getString("CODE", "").equals("")) {
                    //查询后账号不能再变动
                    if (!SPTool.getString("CODE", "").equals(tv_numb_selected.getText().toString().trim())) {
                        ToastUtil.showLong(UIUtils.getContext(), "充值账号发生变动，请使用之前的充值账号");
                        return;
                    }
                    // Two-button confirmation: the left button only closes the dialog, and the
                    // right button runs toPay before closing.
                    promptDialog = new PromptDialog(getActivity());
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("确定要对当前用户充值吗？");
                    promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPay();
                            L.w(TAG, "修改支付形式");
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                    // This break stops the not-queried toast below from also appearing once the
                    // dialog has been shown.
                    break;
                }
                // This is reached only when CODE is empty, meaning no successful query has been
                // made since the product switch.
                ToastUtil.showLong(UIUtils.getContext(), "请重新根据充值账号获取信息");
                break;
            case R.id.tv_choose_selected:
                //选择查詢的页面
                if (StringUtil.isEmpty(tv_numb_selected.getText().toString().trim())) {
                    ToastUtil.showLong(UIUtils.getContext(), "请输入充值账号");
                    return;
                }
                // Local variables that shadow the fragment and bundle fields, so toPay's state is
                // not touched here.
                BaseFragment fragment = null;
                fragment = FragmentFactory.getFragment(ChooseJiemuFeeFragment.class);

                Bundle bundle = new Bundle();
                // Passes this class's simple name as the caller tag, together with the account
                // number.
                bundle.putString("fragment_tag", HomeFeeFragment.class.getSimpleName());
                bundle.putString("fragment_params", tv_numb_selected.getText().toString());
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                // Tells onResume to copy the price stored in SPTool into the amount field when the
                // user comes back.
                numb = 1;
                break;
            //查询充值账号信息
            case R.id.iv_search_numb:
                // Same empty-account guard as the other buttons, followed by the same query that
                // the Search action runs.
                if (StringUtil.isEmpty(tv_numb_selected.getText().toString().trim())) {
                    ToastUtil.showLong(UIUtils.getContext(), "请输入充值账号");
                    return;
                }
                searchNo();
                break;
            case R.id.tv_product_selected:
                // Copied into an ArrayList so the popup receives a list it can modify.
                types = new ArrayList(Arrays.asList(UIUtils.getStringArray(R.array.types)));
                // The popup is as wide as the product field it drops down from.
                popupWindow = new BasePopupWindow(UIUtils.getContext(), tv_product_selected.getWidth());
                SelectView selectView = new SelectView(R.layout.item_pay_product, new MyListener() {
                    @Override
                    public void callBack(Object data, int posi) {

                    }

                    @Override
                    public void setText(String text) {
                        // Hides the TV and broadband layouts first; the chosen case then shows
                        // only the rows it needs.
                        visibility();
                        tv_product_selected.setText(text);
                        popupWindow.dismiss();
                        // Each case clears the user name, account and amount and resets CODE to
                        // empty, so a query made for one product cannot be charged under another.
                        switch (text) {
                            case "固话":
                                tv_username.setText("");
                                SPTool.saveString("CODE", "");
                                rl_jiemu.setVisibility(View.GONE);
                                charge.setVisibility(View.GONE);
                                type.setVisibility(View.GONE);
                                yue.setVisibility(View.GONE);
                                // charge is hidden and then shown again, so it ends up visible.
                                charge.setVisibility(View.VISIBLE);
                                tv_numb_selected.setText("");
                                late_fee.setVisibility(View.VISIBLE);
                                tv_late_fee_numb.setText("");
                                fixed_start_date.setVisibility(View.VISIBLE);
                                tv_fixed_start_datetime.setText("");

                                fixed_end_date.setVisibility(View.VISIBLE);
                                tv_fixed_end_datetime.setText("");
                                fixed_total.setVisibility(View.VISIBLE);
                                tv_telephone_fare.setText("");

                                due_date.setVisibility(View.GONE);

                                balance_account.setVisibility(View.VISIBLE);
                                tv_balance_account_numb.setText("");

                                // The amount stays editable for fixed line; a query later prefills
                                // it with mReceive.
                                et_price.setEnabled(true);
                                et_price.setText("");
                                break;
                            case "宽带":
                                tv_username.setText("");
                                rl_jiemu.setVisibility(View.GONE);
                                SPTool.saveString("CODE", "");
                                charge.setVisibility(View.GONE);
                                type.setVisibility(View.GONE);
                                yue.setVisibility(View.GONE);
                                charge.setVisibility(View.VISIBLE);
                                tv_numb_selected.setText("");
                                layout_broad.setVisibility(View.VISIBLE);
                                tv_broadband.setText("");
                                due_date.setVisibility(View.VISIBLE);
                                tv_duedate.setText("");

                                late_fee.setVisibility(View.GONE);
                                fixed_start_date.setVisibility(View.GONE);
                                fixed_end_date.setVisibility(View.GONE);
                                fixed_total.setVisibility(View.GONE);
                                balance_account.setVisibility(View.GONE);
                                // The amount is editable, but toPay and submit accept only
                                // multiples of the queried broadband mFee.
                                et_price.setEnabled(true);
                                et_price.setText("");
                                break;
                            case "电视":
                                tv_username.setText("");
                                rl_jiemu.setVisibility(View.VISIBLE);
                                tv_jiemubao.setText("");
                                SPTool.saveString("CODE", "");
                                charge.setVisibility(View.GONE);
                                type.setVisibility(View.GONE);
                                yue.setVisibility(View.GONE);
                                charge.setVisibility(View.VISIBLE);
                                tv_numb_selected.setText("");

                                layout_tv.setVisibility(View.VISIBLE);
                                due_date.setVisibility(View.GONE);
                                late_fee.setVisibility(View.GONE);
                                fixed_start_date.setVisibility(View.GONE);
                                fixed_end_date.setVisibility(View.GONE);
                                fixed_total.setVisibility(View.GONE);
                                balance_account.setVisibility(View.GONE);
                                // The TV amount cannot be typed; onResume fills it from SPTool
                                // "price" after returning from the program chooser.
                                et_price.setEnabled(false);
                                et_price.setText("");
                                break;
                            case "套餐":
                                tv_username.setText("");
                                rl_jiemu.setVisibility(View.GONE);
                                SPTool.saveString("CODE", "");

                                due_date.setVisibility(View.GONE);
                                late_fee.setVisibility(View.GONE);
                                charge.setVisibility(View.VISIBLE);
                                tv_numb_selected.setText("");
                                // The package type and balance rows are shown only for a package
                                // and are filled by the package query reply.
                                type.setVisibility(View.VISIBLE);
                                tv_taocan_type.setText("");
                                yue.setVisibility(View.VISIBLE);
                                tv_taocan_yue.setText("");

                                fixed_start_date.setVisibility(View.GONE);
                                fixed_end_date.setVisibility(View.GONE);
                                fixed_total.setVisibility(View.GONE);
                                balance_account.setVisibility(View.GONE);
                                // The amount is editable, but it must be a multiple of the queried
                                // package mFee.
                                et_price.setEnabled(true);
                                et_price.setText("");
                                break;
                        }
                    }
                });
                selectView.setmData(types);
                popupWindow.setSelectView(selectView);
                popupWindow.showAsDropDown(view);
                // Opening the product selector cancels any pending charge mark.
                flag = false;
                break;
            default:
                break;
        }


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The input manager is cached, and the keyboard is hidden before any action is handled.
        if (imm == null) {
            imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        // This local flag shadows the field; only Search and Done return true, so other actions
        // stay unconsumed.
        boolean flag = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchNo();
                flag = true;
                break;
            // Done charges in cash at once, without the confirmation dialog, but only for the
            // account that was queried.
            case EditorInfo.IME_ACTION_DONE:
                // An empty CODE is checked first, and only then is a mismatch with the current
                // account checked.
                if (SPTool.getString("CODE", "").equals("")) {
                    ToastUtil.showLong(UIUtils.getContext(), "请重新根据充值账号获取信息");
                } else if (!SPTool.getString("CODE", "").equals(tv_numb_selected.getText().toString().trim())) {
                    ToastUtil.showLong(UIUtils.getContext(), "充值账号发生变动，请使用之前的充值账号");
                } else {
                    submit();
                }
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public void onEventMainThread(EtResponse mData) {
        // Logs the whole reply as JSON.
        L.w(TAG, "mData " + new Gson().toJson(mData));
        if (mData.getDatas().size() > 0) {
            if (mData.getDatas().get(0) instanceof LineMoneyBean) {
                //固话
                lineMoneyBean = (LineMoneyBean) mData.getDatas().get(0);
                tv_username.setText(lineMoneyBean.getVcName());
                tv_late_fee_numb.setText(lineMoneyBean.getmLateFee());
                tv_balance_account_numb.setText(lineMoneyBean.getmPreBalance());
                tv_fixed_start_datetime.setText(lineMoneyBean.getVcPeriod1());
                tv_fixed_end_datetime.setText(lineMoneyBean.getVcPeriod2());
                tv_telephone_fare.setText(lineMoneyBean.getmTotal());
                // The amount is prefilled with mReceive from the fixed-line reply.
                et_price.setText(lineMoneyBean.getmReceive() + "");
            } else if (mData.getDatas().get(0) instanceof TVBean) {
                //电视
                tvBean = (TVBean) mData.getDatas().get(0);
                tv_username.setText(tvBean.getVcName());

                // Serialises the reply to JSON and parses it back as TVListBean, to get the typed
                // package list.
                mTVListBean = new Gson().fromJson(new Gson().toJson(mData), TVListBean.class);

                Log.e("TAG", "TVListBean " + mTVListBean);
                Log.e("TAG", "TVListBean " + new Gson().toJson(mTVListBean));

                StringBuffer stringBuffer = new StringBuffer();
                // Adds two lines per package, name and due date; two packages give four lines in
                // total.
                for (int i = 0; i < mData.getDatas().size(); i++) {
                    // For i = 0 this label reads "节目包1:", and for i = 1 it reads "节目包2:".
                    stringBuffer.append("节目包" + (i + 1) + ":" + mTVListBean.getDatas().get(i).getVcPackageName());
                    stringBuffer.append("\r\n");
                    stringBuffer.append("到期日期:" + mTVListBean.getDatas().get(i).getDtDueDate());
                    stringBuffer.append("\r\n");
                }
                Log.e("TAG", "stringBuffer.toString() " + stringBuffer.toString());
                tv_jiemubao.setText(stringBuffer.toString());
            } else if (mData.getDatas().get(0) instanceof UserMealInfo) {
                //套餐
                L.w(TAG, "套餐======= ");
                userMealInfo = (UserMealInfo) mData.getDatas().get(0);
                // Kept for toPay, which forwards it as vcBbnType.
                bbntype = userMealInfo.getVcNo();
                tv_username.setText(userMealInfo.getVcName());
                tv_taocan_type.setText(userMealInfo.getVcPkgName());
                tv_taocan_yue.setText(userMealInfo.getmBalance() + "");
                // The amount is prefilled with one mFee, which passes the multiple check as it
                // stands.
                et_price.setText(userMealInfo.getmFee() + "");
            }
        } else {
            //宽带
            if (mData.getData() != null) {
                // Only a BroadBean fills the broadband rows; a non-null getData() of any other
                // type leaves the screen unchanged.
                if (mData.getData() instanceof BroadBean){
                    broadBean = (BroadBean) mData.getData();
                    tv_username.setText(broadBean.getVcName());
                tv_duedate.setText(broadBean.getDtDueDate());
                tv_broadband.setText(broadBean.getVcPolicyName());
                // The amount is prefilled with one broadband mFee, which is exactly one multiple.
                et_price.setText(broadBean.getmFee());
                }
            } else {
                // An empty reply counts as a successful charge only while flag is set by submit
                // and the code is positive. The amount and CODE are then cleared, and searchNo
                // queries again; that query saves CODE again and clears flag.
                if (flag && mData.getCode() > 0) {
                    et_price.setText(null);
                    flag = false;
                    ToastUtil.showLong(UIUtils.getContext(), "收费成功");
                    Log.e("TAG", "========  ====++++");
                    SPTool.saveString("CODE", "");
                    searchNo();
                } else {
                    // Any response with no data and no pending charge, or with a code of 0 or
                    // less, is reported as "account not found", and the pending flag and CODE are
                    // cleared.
                    ToastUtil.showLong(UIUtils.getContext(), "没有找到对应的充值账号信息");
                    SPTool.saveString("CODE", "");
                    flag = false;
                }
            }

        }
    }

    /**
     * Hides the TV and broadband layouts; the product selector calls it before setting up the
     * chosen product.
     */
    final void visibility() {
        layout_tv.setVisibility(View.GONE);
        layout_broad.setVisibility(View.GONE);
    }

    @Override
    public void setContent(Object content) {
        L.w(TAG, "new msg " + content);
    }


    @Override
    public void onResume() {
        super.onResume();
        // numb is 1 only after the program chooser was opened from this screen. The stored price
        // is copied unless it is the text "null"; when no price is stored, the default "" is
        // copied and the field becomes empty.
        if (numb == 1) {
            String aString = SPTool.getString("price", "");
            if (!aString.equals("null")) {
                et_price.setText(aString);
            }
            // Reset so that later resumes, such as returning from the payment screen, leave the
            // amount alone.
            numb = 0;
        }
    }

    /**
     * Left empty; the views are bound in createView.
     */
    @Override
    protected void initViews() {

    }
}

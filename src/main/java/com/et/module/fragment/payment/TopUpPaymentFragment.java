/*
 * Drives the top-up screen: the user picks a service type and an account number, the fragment
 * fills in the holder name and amount, and then it hands off to ChoicePaymentFragment. The mode
 * index toInt comes from the type popup: 0 is fixed line, 1 broadband, 2 TV and 3 package. toInt
 * steers every branch here: getLineMoney queries amounts through a business object, getMealInfo
 * queries package data over Retrofit, and the results are written into the views by
 * onEventMainThread or by the Retrofit callback. The isRequest flag marks a hand-edited number, so
 * the next confirm press re-queries instead of paying; a handled response clears it. Amounts are
 * checked in cents, and the confirm button only acts while it is in the selected state.
 */
package com.et.module.fragment.payment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLine;
import com.et.beans.LineMoneyBean;
import com.et.beans.TVBean;
import com.et.beans.TVProgramBean;
import com.et.beans.UserMealInfo;
import com.et.common.adapter.ExAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BroadBusiness;
import com.et.common.business.imp.LineMoneyBusiness;
import com.et.common.business.imp.TvProgramBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.ListViewForScrollView;
import com.et.common.view.dialog.NewPromptiDialog;
import com.et.common.view.dialog.PromptDialog;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.constants.Constants;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.businessProcessing.ModifyTariffFragment;
import com.et.module.fragment.businessProcessing.ProgramOrderListFragment;
import com.et.module.holder.DeclarationHolder;
import com.et.module.holder.PayTvHolder;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/***
 *
 *
 *
 * 充值缴费主页
 *
 *
 ***/
public class TopUpPaymentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by the type popup and the number popup; each open replaces it, and the selection
     * callbacks dismiss whichever instance is current.
     */
    BasePopupWindow popupWindow;
    public static final String TAG = "TopUpPaymentFragment";

    /**
     * Parameter map for the most recent amount query, rebuilt on each getLineMoney call before it
     * is passed to the business object.
     */
    private Map map;
    private Context mContext;
    private TextView tv_current;
    private ListViewForScrollView listView;
    private ServerAPIService serverAPIService;
    /**
     * Numbers shown in the number popup, filled from the account list of the current mode. The
     * selected row index is used both in this list and in the matching account list, so both must
     * keep the same order.
     */
    List<String> userNo;

    CheckBox checkBox;

    /**
     * Row holding the agreement checkbox; it is shown only in broadband mode and only when isjilin
     * is set.
     */
    PercentLinearLayout checklayout;

    /**
     * Opens the package change screen, but only while selected; package queries select or deselect
     * it.
     */
    Button chang_meal;
    /***
     * 类型 开关站
     ***/
    TextView tv_product_selected;
    /***
     * 节目选择
     ***/
    private TextView tv_choose_selected;

    /**
     * Target fragment prepared by toPay or the click handlers. The confirm dialog's listener reads
     * this field when it fires, so the field must still hold the payment fragment at that moment.
     */
    BaseFragment fragment;
    /**
     * Created on the first keyboard done action and reused afterward.
     */
    InputMethodManager imm;

    /***
     * 产品输入框
     ***/
    EditText et_numb_selected;
    /***
     * 充值金额
     ****/
    EditText et_price;
    /***
     * 用户名字
     ***/
    TextView tv_user_name;
    View layout_tv;
    View layout_meal;
    View layout_broad;

    TextView tv_mealtype;
    /**
     * 当前剩余费用
     **/
    TextView tv_due;

    /***
     * 宽带策略
     ***/
    TextView tv_broadband;

    /**
     * Arguments for the next fragment; a new Bundle is created each time a fragment is prepared.
     */
    private Bundle bundle;

    Button bt_succes;

    /**
     * Last LineMoneyBean received by onEventMainThread.
     */
    private LineMoneyBean lineMoneyBean;

    /**
     * Reused for the stopped-tariff prompt and for the payment confirmation. Its listeners dismiss
     * through this field, so they act on whichever dialog was assigned last.
     */
    PromptDialog promptDialog;

    /***
     * 是否需求了相关的接口 即重新选择了号码
     ***/
    boolean isRequest = false;

    /**
     * 充值缴费类型
     ***/
    List<String> types;

    /**
     * 当前的选择项目
     */
    int toInt;

    /**
     * 宽带资费
     */
    int price;

    /**
     * 套餐资费
     */
    int mealprice;

    /***
     * 所有的用户套餐
     */
    ArrayList<String> usermeals;
    /**
     * Package number from the last successful package query; toPay passes it as vcBbnType when a
     * package is paid.
     */
    String bbntype;

    /***
     *  宽带入网协议对话框
     */
    NewPromptiDialog myDialog;

    /***
     * 是否是需要阅读入网协议的企业
     */
    public boolean isjilin = false;

    /**
     * Clickable text that opens the agreement dialog through show().
     */
    private TextView reader;

    /**
     * Queries the package of the given number with cGetType 58, using the login name and ticket
     * from loginBean. The call is asynchronous, so the views are filled only later, inside the
     * callback.
     */
    final void getMealInfo(String code) {
        // The Retrofit service is fetched again on each call and stored in the field.
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        HashMap hashMap = new HashMap();
        hashMap.put("Order", "get");
        hashMap.put("vcLoginName", loginBean.getVcLoginName());
        hashMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
        hashMap.put("vcCodeNo", code);
        hashMap.put("cGetType", "58");

        serverAPIService.getUserMealInfo(hashMap).enqueue(new Callback<EtResponse<UserMealInfo>>() {
            @Override
            public void onResponse(Response<EtResponse<UserMealInfo>> response, Retrofit retrofit) {
                // A failed HTTP response and result code 0 clear the meal and disable paying.
                if (!response.isSuccess()) {
                    clearMealInfo();
                } else {
                    // Codes other than 0 and 1 match no case, and they leave the views as they
                    // were.
                    int code = response.body().getCode();
                    switch (code) {
                        case 0://查询失败
                            clearMealInfo();
                            break;
                        case 1://查询成功
                            // Only the first package in the list is shown. An empty list is
                            // handled like a failed query.
                            if (response.body().getDatas().size() != 0) {
                                // Selecting both buttons re-enables paying and package change; the
                                // click handler checks both through isSelected.
                                bt_succes.setSelected(true);
                                chang_meal.setSelected(true);
                                UserMealInfo userMealInfo = response.body().getDatas().get(0);
                                layout_meal.setVisibility(View.VISIBLE);
                                tv_mealtype.setText(userMealInfo.getVcPkgName());
                                tv_due.setText("套餐基本费用：" + userMealInfo.getmFee() + "  套餐余额：" + userMealInfo.getmBalance());
                                // Fee converted to cents for the multiple check in toPay; for
                                // example, an mFee of "128.5" gives 12850. A fee that parseDouble
                                // cannot read throws here.
                                mealprice = (int) Math.round(Double.parseDouble(userMealInfo.getmFee()) * 100);
                                tv_due.setVisibility(View.VISIBLE);
                                // Kept for toPay, which sends it as vcBbnType in package mode.
                                bbntype = userMealInfo.getVcNo();
                                tv_user_name.setText("用户名：" + userMealInfo.getVcName());
                                tv_user_name.setVisibility(View.VISIBLE);
                                // The fee is also prefilled as the amount, so the default payment
                                // is exactly one fee.
                                et_price.setText(userMealInfo.getmFee());
                            } else {
                                clearMealInfo();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.w(TAG, "获取套餐详情失败");
                clearMealInfo();
            }
        });
    }

    /**
     * Resets the package state to unpayable. With bt_succes deselected, confirm clicks do nothing
     * until another query or a type selection selects it again. tv_due and layout_meal are left as
     * they are.
     */
    private void clearMealInfo() {
        bt_succes.setSelected(false);
        chang_meal.setSelected(false);
        tv_mealtype.setText("");
        et_price.setText("");
    }

    /***
     * 查询交费金额
     ***/
    final void getLineMoney(String code, int type) {
        L.w(TAG, " getLineMoney  toInt ==============  " + toInt);


        // A fresh map on each call, so the paging keys added for TV do not carry over into a later
        // fixed-line or broadband query.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        // cGetType code chosen by the caller; throughout this class 41 is passed for fixed lines,
        // 11 for broadband and 17 for TV.
        map.put("cGetType", type);
        map.put("vcCodeNo", code);
        // The business class follows toInt: 0 uses LineMoneyBusiness, 1 BroadBusiness and 2
        // TvProgramBusiness. The amount field is locked only for TV, and the else below re-enables
        // it for every other mode.
        if (toInt == 0) {
            et_price.setEnabled(true);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(LineMoneyBusiness.class);
        }
        if (toInt == 1) {
            et_price.setEnabled(true);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(BroadBusiness.class);
        }
        // TV queries are paged and ask for the first page of 20 items.
        if (toInt == 2) {
            et_price.setEnabled(false);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvProgramBusiness.class);
            map.put("nCurrPage", 1);
            map.put("nPageSize", 20);
        } else {
            et_price.setEnabled(true);
        }
        // No result is read here; views are filled from the response types handled in
        // onEventMainThread.
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    /***
     * 去充值
     */
    private void toPay() {
        // Validates the form, applies checks for the specific type, and shows a confirmation
        // dialog. ChoicePaymentFragment is started only from that dialog's right button.
        L.w(TAG, "去充值====");

        // The fragment and bundle are prepared before validation, so an early return leaves them
        // built but unused.
        fragment = FragmentFactory.getFragment(ChoicePaymentFragment.class);
        bundle = new Bundle();
        /**
         * 充值缴费需满足的条件
         */
        if (StringUtil.isEmpty(et_price.getText().toString().trim())) {
            // In TV mode the amount comes from a chosen program rather than typing, hence the
            // different prompt.
            if (toInt == 2) {
                ToastUtil.showShort(UIUtils.getContext(), "请选择详情");
            } else {
                ToastUtil.showShort(UIUtils.getContext(), "请输入充值金额");
            }

            return;
        }
        if (StringUtil.isEmpty(et_numb_selected.getText().toString().trim())) {
            ToastUtil.showShort(UIUtils.getContext(), "请输入充值号码");
            return;
        }


        // Amount in cents, rounded so that floating error does not lose a cent: 4.35 * 100 is
        // 434.99999999999994, which rounds to 435. Text that parseDouble cannot read throws here.
        int amount = (int) Math.round(Double.parseDouble(et_price.getText().toString().trim()) * 100);

        // Zero and negative amounts stop here in every mode.
        if (amount <= 0) {
            ToastUtil.showShort(UIUtils.getContext(), "充值金额必须大于零");
            return;
        }

        /**
         *  进一步根据不同的业务分别做验证
         */
        switch (toInt) {
            case 0:/***即固话*/
                if (amount <= 0) {
                    ToastUtil.showShort(UIUtils.getContext(), "充值金额必须大于零");
                    return;
                }

                break;
            case 1:
                // Broadband amounts must be whole multiples of the fee in cents held in price.
                // With a 50.00 fee, 150.00 passes (15000 % 5000 == 0) and 120.00 is rejected
                // (12000 % 5000 == 2000).
                if (amount % price != 0) {
                    ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                    return;
                }
                // When isjilin is set the agreement must be accepted; the checkbox can be ticked
                // only through the dialog opened by show().
                if (isjilin) {
                    if (!checkBox.isChecked()) {
                        ToastUtil.showShort(UIUtils.getContext(), "请阅读宽带入网协议");
                        return;
                    }
                }
                L.w(TAG, "当前充值的是宽带类型");
                // A policy name containing 停用 makes toPay offer the tariff change screen instead
                // of paying, and it returns without finishing the payment bundle.
                if (tv_broadband.getText().toString().contains("停用")) {
                    promptDialog = new PromptDialog(mContext);
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("当前宽带资费已经停用，是否要修改资费?");
                    promptDialog.setLeftOnOkClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();

                        }
                    });
                    promptDialog.setRightOnOkClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records the service name and the origin fragment in preferences
                            // before the tariff screen is started.
                            SPTool.saveString("fragment_tag", "宽带");
                            SPTool.saveString("myflag", "TopUpPaymentFragment");
                            MainActivity.getActivity().setMenuMode(false);
                            FragmentFactory.startFragment(ModifyTariffFragment.class);
                            promptDialog.dismiss();

                        }
                    });
                    promptDialog.show();
                    return;

                } else {
                    // The policy name goes to the payment screen under the key object.
                    bundle.putString("object", tv_broadband.getText().toString());
                }

                break;
            // Package mode checks multiples of mealprice, which getMealInfo sets from the package
            // fee.
            case 3:
                if (amount % mealprice != 0) {
                    ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                    return;
                }
                bundle.putString("vcBbnType", bbntype);
                break;
        }


        // In every mode, fragment_tag carries the displayed type name, fragment_params the number
        // and price the typed amount text.
        bundle.putString("fragment_tag", tv_product_selected.getText().toString());
        bundle.putString("fragment_params", et_numb_selected.getText().toString());
        bundle.putString("price", et_price.getText().toString());

        // These values are read from preferences as stored; empty strings are passed when they are
        // absent.
        String packageName = SPTool.getString("package", "");
        String monthlent = SPTool.getString("monthlen", "");
        bundle.putString("package", packageName);
        bundle.putString("monthlen", monthlent);


        fragment.setArguments(bundle);

        // The message lists type, number and amount, for example 确定固话:12345,充值:50元.
        promptDialog = new PromptDialog(mContext);
        promptDialog.setTwoBtnOut();
        promptDialog.setMsg("确定" + tv_product_selected.getText().toString() + ":" + et_numb_selected.getText().toString()
                + ",充值:" + et_price.getText().toString() + "元");
        promptDialog.setLeftOnOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                promptDialog.dismiss();

            }
        });
        // Only the right button commits, by starting the fragment prepared above.
        promptDialog.setRightOnOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentFactory.startFragment(fragment);
                promptDialog.dismiss();

            }
        });
        promptDialog.show();
    }


    @Override
    protected void initListener() {
        // Clears the TURN preference each time the listeners are set up.
        SPTool.saveString("TURN", "");
        tv_product_selected.setOnClickListener(this);
        // im_warn opens the number popup. The view with id im_warn2 is bound as tv_choose_selected
        // and opens the program order list.
        rootView.findViewById(R.id.im_warn).setOnClickListener(this);
        tv_choose_selected.setOnClickListener(this);
        bt_succes.setOnClickListener(this);
        chang_meal.setOnClickListener(this);

        // Leaving the number field re-queries the typed number for the current mode. isRequest is
        // set on every focus change, gained or lost, so the next confirm press re-queries rather
        // than paying until a response resets the flag.
        et_numb_selected.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isRequest = true;
                if (!hasFocus) {
                    L.d(TAG, "hasFocus  ============ " + hasFocus);

                    goneView();


                    switch (toInt) {
                        case 0:

                            bt_succes.setSelected(true);
                            // Fixed line: the amount shows 0 until a LineMoneyBean response
                            // overwrites it.
                            et_price.setText("0");
                            getLineMoney(et_numb_selected.getText().toString().trim(), 41);
                            break;
                        case 1:
                            bt_succes.setSelected(true);
                            // Broadband looks up the typed number among the account's broadband
                            // entries. A number that is not in the list leaves the previous
                            // policy, amount and price unchanged; if several entries match, the
                            // last one wins.
                            for (BroadBean broadBean : userAccountInfo.getBroadBeans()) {
                                if (broadBean.getVcCodeNo().equals(et_numb_selected.getText().toString().trim())) {
                                    tv_broadband.setText(broadBean.getVcPolicyName());
                                    et_price.setText(broadBean.getmFee());
                                    price = (int) Math.round(Double.parseDouble(broadBean.getmFee()) * 100);
                                }
                            }
                            getLineMoney(et_numb_selected.getText().toString().trim(), 11);

                            break;
                        case 2:
                            bt_succes.setSelected(true);
                            // Mode 3 has no case, so leaving the field in package mode starts no
                            // query.
                            getLineMoney(et_numb_selected.getText().toString().trim(), 17);
                            break;
                    }
                } else {
                    L.w(TAG, "hasFocus  ============ !!!! " + hasFocus);
                }


            }
        });

        // On the keyboard's done action, clearing focus triggers the focus listener above, which
        // runs the query; the keyboard is then hidden.
        et_numb_selected.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_numb_selected.clearFocus();
                    if (imm == null) {
                        imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Other actions return false, so the default keyboard behaviour still runs for
                    // them.
                    handle = true;
                }
                return handle;
            }
        });
        reader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });


    }



    @Override
    public void onAttach(Context context) {
        // The context is kept for the dialogs. The account info is loaded on attach, which comes
        // before view creation in the fragment lifecycle, so initViews can read it.
        mContext = context;
        super.onAttach(context);
        // get user info
        userAccountInfo = UserAccountManger.getAccountInfo();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The stored price is cleared before the program order list opens, so onResume in TV
            // mode finds only a value written after this point.
            case R.id.im_warn2:
                //节目订购列表
                SPTool.saveString("price", "");
                fragment = FragmentFactory.getFragment(ProgramOrderListFragment.class);
                bundle = new Bundle();
                bundle.putString("fragment_tag", TopUpPaymentFragment.class.getSimpleName());
                bundle.putString("fragment_params", et_numb_selected.getText().toString());
                fragment.setArguments(bundle);
                Log.e("TopUpPay", "充值号码 " + et_numb_selected.getText().toString());
                FragmentFactory.startFragment(fragment);

                break;

            // Opens the type popup; the chosen row index becomes toInt.
            case R.id.tv_product_selected:
                //选择充值缴费类型
                if (Constants.ETCOM) {
                    types = new ArrayList(Arrays.asList(UIUtils.getStringArray(R.array.type_arrays)));
                } else {
                    types = new ArrayList();
                    types.add("固话");
                    types.add("宽带");
                }
                // Opening the type popup resets isRequest, so after a type is picked the confirm
                // button pays directly with the prefilled first number.
                isRequest = false;
                popupWindow = new BasePopupWindow(UIUtils.getContext(), tv_product_selected.getWidth());
                SelectView selectView = new SelectView<String>(R.layout.item_holder_list, new MyListener() {
                    @Override
                    public void setText(String text) {

                        // goneView hides the per-number texts and visibility hides the three type
                        // panels; the chosen type then shows only what it needs.
                        goneView();
                        visibility();
                        // The callback passes the row index as text; for example, "1" selects
                        // broadband and sets the label to types.get(1).
                        toInt = StringUtil.toInt(text);
                        tv_product_selected.setText(types.get(toInt));
                        popupWindow.dismiss();
                        switch (toInt) {
                            case 0:
                                bt_succes.setSelected(true);
                                if (isjilin) {
                                    checklayout.setVisibility(View.GONE);
                                }


                                et_price.setEnabled(true);
                                L.w(TAG, "  充值缴费选中固话");

                                // Each mode prefills its first account entry, if there is one, and
                                // queries or shows its details. With no entries, the number and
                                // amount are cleared.
                                if (userAccountInfo.getFixedLines().size() > 0) {
                                    et_numb_selected.setText(userAccountInfo.getFixedLines().get(0).getVcCodeNo().toString());
                                    String compile2 = userAccountInfo.getFixedLines().get(0).getVcName().trim();
                                    // Masks the first character of the holder name with an
                                    // asterisk: 张三 becomes *三, which is then put into the
                                    // user_name format string.
                                    String first = compile2.replaceFirst(String.valueOf(compile2.charAt(0)), "*");
                                    String format = String.format(UIUtils.getString(R.string.user_name), first);
                                    tv_user_name.setText(format);
                                    tv_user_name.setVisibility(View.VISIBLE);
                                    getLineMoney(userAccountInfo.getFixedLines().get(0).getVcCodeNo().toString(), 41);
                                } else {
                                    et_numb_selected.setText("");
                                    et_price.setText("");

                                }


                                break;
                            case 1:
                                bt_succes.setSelected(true);
                                if (isjilin) {
                                    checklayout.setVisibility(View.VISIBLE);
                                }

                                et_price.setEnabled(true);
                                L.w(TAG, "  充值缴费选中宽带");
                                if (userAccountInfo.getBroadBeans().size() > 0) {
                                    et_numb_selected.setText(userAccountInfo.getBroadBeans().get(0).getVcCodeNo().toString());
                                    String compile2 = userAccountInfo.getBroadBeans().get(0).getVcName().trim();
                                    String first = compile2.replaceFirst(String.valueOf(compile2.charAt(0)), "*");
                                    String format = String.format(UIUtils.getString(R.string.user_name), first);
                                    tv_user_name.setText(format);
                                    tv_user_name.setVisibility(View.VISIBLE);
                                    String dueformat = String.format(UIUtils.getString(R.string.recharge_amount), userAccountInfo.getBroadBeans().get(0).getmFee());
                                    tv_due.setText(dueformat);
                                    tv_due.setVisibility(View.VISIBLE);
                                    layout_broad.setVisibility(View.VISIBLE);
                                    // Broadband keeps its fee in cents for the multiple check; a
                                    // fee of "50" gives 5000.
                                    price = (int) Math.round(Double.parseDouble(userAccountInfo.getBroadBeans().get(0).getmFee()) * 100);

                                    et_price.setText(userAccountInfo.getBroadBeans().get(0).getmFee());
                                    tv_broadband.setText(userAccountInfo.getBroadBeans().get(0).getVcPolicyName());
                                } else {
                                    et_numb_selected.setText("");
                                    et_price.setText("");
                                }
                                break;
                            case 2:
                                bt_succes.setSelected(true);
                                if (isjilin) {
                                    checklayout.setVisibility(View.GONE);
                                }

                                // In TV mode the amount cannot be typed; onResume fills it from a
                                // stored program price.
                                et_price.setEnabled(false);

                                L.w(TAG, "  充值缴费选中电视");
                                if (userAccountInfo.getTVBeans().size() > 0) {
                                    et_numb_selected.setText(userAccountInfo.getTVBeans().get(0).getVcCodeNo().toString());
                                    String compile2 = userAccountInfo.getTVBeans().get(0).getVcName().trim();
                                    String first = compile2.replaceFirst(String.valueOf(compile2.charAt(0)), "*");
                                    String format = String.format(UIUtils.getString(R.string.user_name), first);
                                    tv_user_name.setText(format);
                                    tv_user_name.setVisibility(View.VISIBLE);
                                    layout_tv.setVisibility(View.VISIBLE);
                                    et_price.setText("");
                                    getLineMoney(et_numb_selected.getText().toString().trim(), 17);
                                } else {
                                    et_numb_selected.setText("");
                                    et_price.setText("");

                                }
                                break;
                            case 3:/**套餐**/
                                bt_succes.setSelected(true);
                                // Package mode enables both buttons at once, and getMealInfo later
                                // deselects them if the query fails or returns nothing.
                                chang_meal.setSelected(true);

                                if (isjilin) {
                                    checklayout.setVisibility(View.GONE);
                                }
                                et_price.setEnabled(true);
                                L.w(TAG, "  充值缴费选中套餐");
                                // usermeals holds each distinct number gathered by GetMeal; the
                                // first one is prefilled and queried.
                                if (usermeals.size() > 0) {
                                    et_numb_selected.setText(usermeals.get(0));
                                    getMealInfo(usermeals.get(0));
                                } else {//没有任何的融合套餐
                                    bt_succes.setSelected(false);
                                    chang_meal.setSelected(false);
                                    et_numb_selected.setText("");
                                    et_price.setText("");

                                }
                                break;
                        }

                    }

                    @Override
                    public void callBack(Object data, int position) {

                    }
                });
                selectView.setmClass(DeclarationHolder.class);
                selectView.setmData(types);
                popupWindow.setSelectView(selectView);
                popupWindow.showAsDropDown(view);
                break;

            // Opens the number popup for the current mode after hiding the keyboard.
            case R.id.im_warn:


                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_numb_selected.getApplicationWindowToken(), 0);
                }
                // A new list is built each time in the same order as its source list, which lets
                // the selected index be reused below; mode 3 copies usermeals.
                userNo = new ArrayList<>();
                switch (toInt) {
                    case 0:
                        for (FixedLine fixedLine : userAccountInfo.getFixedLines()) {
                            userNo.add(fixedLine.getVcCodeNo());
                        }
                        break;
                    case 1:
                        for (BroadBean broadBean : userAccountInfo.getBroadBeans()) {
                            userNo.add(broadBean.getVcCodeNo());
                        }
                        break;
                    case 2:
                        for (TVBean tvBean : userAccountInfo.getTVBeans()) {
                            userNo.add(tvBean.getVcCodeNo());
                        }
                        break;
                    case 3:
                        for (String s : usermeals) {
                            userNo.add(s);
                        }

                        break;
                }


                popupWindow = new BasePopupWindow(UIUtils.getContext(), tv_product_selected.getWidth());
                SelectView selectView2 = new SelectView<String>(R.layout.item_holder_list, new MyListener() {

                    @Override
                    public void setText(String text) {
                        goneView();
                        // The row index picks the number and, in modes 0 to 2, the matching
                        // account entry as well.
                        et_numb_selected.setText(userNo.get(StringUtil.toInt(text)));

                        switch (toInt) {
                            case 0:

                                String compile = userAccountInfo.getFixedLines().get(StringUtil.toInt(text)).getVcName().trim();
                                String first = compile.replaceFirst(String.valueOf(compile.charAt(0)), "*");
                                String format = String.format(UIUtils.getString(R.string.user_name), first);
                                tv_user_name.setText(format);
                                tv_user_name.setVisibility(View.VISIBLE);
                                getLineMoney(userNo.get(StringUtil.toInt(text)), 41);
                                break;
                            case 1:

                                // Broadband fills name, fee text, amount, price in cents and
                                // policy name straight from the entry; no query is made for it
                                // here.
                                BroadBean broadBean = userAccountInfo.getBroadBeans().get(StringUtil.toInt(text));
                                String compile1 = broadBean.getVcName().trim();
                                String first1 = compile1.replaceFirst(String.valueOf(compile1.charAt(0)), "*");
                                String format1 = String.format(UIUtils.getString(R.string.user_name), first1);
                                tv_user_name.setText(format1);
                                tv_user_name.setVisibility(View.VISIBLE);
                                String dueformat = String.format(UIUtils.getString(R.string.recharge_amount), broadBean.getmFee());
                                tv_due.setText(dueformat);
                                tv_due.setVisibility(View.VISIBLE);
                                et_price.setText(broadBean.getmFee());
                                price = (int) Math.round(Double.parseDouble(broadBean.getmFee()) * 100);
                                Log.e("TopUpPayment", "broadBean.getVcPolicyName()  " + broadBean.getVcPolicyName());
                                tv_broadband.setText(broadBean.getVcPolicyName());

                                break;
                            case 2:

                                TVBean tvBean = userAccountInfo.getTVBeans().get(StringUtil.toInt(text));
                                String compile2 = tvBean.getVcName().trim();
                                String first2 = compile2.replaceFirst(String.valueOf(compile2.charAt(0)), "*");
                                String format2 = String.format(UIUtils.getString(R.string.user_name), first2);
                                tv_user_name.setText(format2);
                                tv_user_name.setVisibility(View.VISIBLE);
                                // TV reloads the program list for the newly chosen number.
                                getLineMoney(et_numb_selected.getText().toString().trim(), 17);
                                break;
                            case 3:
                                // Package mode only queries the package; the name and amount come
                                // from getMealInfo's callback.
                                getMealInfo(usermeals.get(StringUtil.toInt(text)));
                        }
                        popupWindow.dismiss();
                    }

                    @Override
                    public void callBack(Object data, int position) {

                    }
                });
                selectView2.setmClass(DeclarationHolder.class);
                selectView2.setmData(userNo);
                popupWindow.setSelectView(selectView2);
                popupWindow.showAsDropDown(et_numb_selected);

                break;
            case R.id.bt_succes:
                // The confirm button acts only while selected, and package queries deselect it
                // when they find nothing.
                if (bt_succes.isSelected()) {
                    L.w(TAG, " isRequest " + isRequest);
                    // With no hand edit it pays at once. After an edit it validates and re-queries
                    // instead, so the user has to press again once a response has reset isRequest.
                    if (!isRequest) {
                        toPay();
                    } else {
                        L.w(TAG, " 看看这里 ");
                        goneView();
                        /**
                         * 充值缴费需满足的条件
                         */
                        if (StringUtil.isEmpty(et_price.getText().toString().trim())) {
                            Log.e("TopUpPay", " toInt ------------ " + toInt);
                            if (toInt == 2) {
                                ToastUtil.showShort(UIUtils.getContext(), "请选择详情");
                            } else {
                                ToastUtil.showShort(UIUtils.getContext(), "请输入充值金额");
                            }

                            return;
                        }

                        if (StringUtil.isEmpty(et_numb_selected.getText().toString().trim())) {
                            ToastUtil.showShort(UIUtils.getContext(), "请输入充值号码");
                            return;
                        }

                        // The agreement row is hidden while the number is re-queried.
                        checklayout.setVisibility(View.GONE);

                        // Package mode has no re-query in this branch.
                        switch (toInt) {
                            case 0:
                                getLineMoney(et_numb_selected.getText().toString().trim(), 41);
                                break;
                            case 1:
                                getLineMoney(et_numb_selected.getText().toString().trim(), 11);
                                break;
                            case 2:
                                getLineMoney(et_numb_selected.getText().toString().trim(), 17);
                                break;
                        }


                    }
                }

                break;
            case R.id.chang_meal:
                // Opens the package change screen with the whole usermeals list as arguments.
                if (chang_meal.isSelected()) {
                    L.d(TAG, "开始修改");
                    fragment = FragmentFactory.getFragment(ChangeMealFragment.class);
                    bundle = new Bundle();
                    bundle.putStringArrayList("fragment_mealarray", usermeals);
                    fragment.setArguments(bundle);
                    L.d("TopUpPay", "充值号码 " + et_numb_selected.getText().toString());
                    FragmentFactory.startFragment(fragment);
                }

                break;
        }
    }

    /**
     * Hides the per-number texts and the program list; each caller then shows only what its mode
     * needs.
     */
    final void goneView() {
        tv_user_name.setVisibility(View.GONE);
        tv_current.setVisibility(View.GONE);
        tv_due.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }



    @Override
    public void onEventMainThread(EtResponse response) {
        Log.e("TopUpPayment", " response " + new Gson().toJson(response.getDatas()));
        if (response.getDatas().size() > 0 && response.getDatas().get(0) instanceof LineMoneyBean) {
            Log.e("TopUpPayment", "1================== isRequest " + isRequest);

            lineMoneyBean = (LineMoneyBean) response.getDatas().get(0);

            // After a type or popup selection, the amount and price take the receivable value.
            // After a hand-edited number, the holder name is shown as well, but price is left
            // unchanged.
            if (!isRequest) {
                et_price.setText(lineMoneyBean.getmReceive());
                price = (int) Math.round(Double.parseDouble(lineMoneyBean.getmReceive()) * 100);
            } else {
                goneView();
                et_price.setText(lineMoneyBean.getmReceive());
                String name = lineMoneyBean.getVcName();
                String frist = name.replaceFirst(String.valueOf(name.charAt(0)), "*");
                String format = String.format(UIUtils.getString(R.string.user_name), frist);
                tv_user_name.setText(format);
                tv_user_name.setVisibility(View.VISIBLE);
            }


        }


        if (response.getDatas().size() > 0 && response.getDatas().get(0) instanceof TVProgramBean) {
            goneView();
            String name = ((TVProgramBean) response.getDatas().get(0)).getVcName();
            String frist = name.replaceFirst(String.valueOf(name.charAt(0)), "*");
            String format = String.format(UIUtils.getString(R.string.user_name), frist);
            tv_user_name.setText(format);
            tv_user_name.setVisibility(View.VISIBLE);
            // Every TV program in the response is listed with PayTvHolder rows.
            ExAdapter adapter = new ExAdapter<TVProgramBean>(response.getDatas(), R.layout.item_pay_voice, PayTvHolder.class);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

        }


        if (response.getData() instanceof BroadBean) {

            String name = ((BroadBean) response.getData()).getVcName();
            String frist = name.replaceFirst(String.valueOf(name.charAt(0)), "*");
            String format = String.format(UIUtils.getString(R.string.user_name), frist);

            tv_user_name.setText(format);
            tv_user_name.setVisibility(View.VISIBLE);
            String dueformat = String.format(UIUtils.getString(R.string.recharge_amount), ((BroadBean) response.getData()).getmFee());
            tv_due.setText(dueformat);
            tv_due.setVisibility(View.VISIBLE);

        }

        // Any response that reaches here ends the hand-edit state, so the next confirm press goes
        // to toPay.
        if (isRequest) {
            isRequest = false;
        }

        // The wait dialog is dismissed for every response, whether or not a branch matched.
        dismissWaitDialog();
    }


    /**
     * A plain string response clears the policy name and sets the amount to 0.
     */
    public void onEventMainThread(String response) {
        Log.e("TopUppayment", "response     " + response);
        tv_broadband.setText("");
        et_price.setText("0");
    }

    @Override
    public void onResume() {
        super.onResume();
        String price1 = SPTool.getString("price", "");

        // The stored price is applied only in TV mode. Integer.parseInt needs a whole number; for
        // example, "30" shows 30 in the amount field.
        if (StringUtil.isNotEmpty(price1) && toInt == 2) {
            price = Integer.parseInt(price1);
            et_price.setText("" + price);

        }
    }

    @Override
    protected void initData() {
        // Marks this fragment as the main activity's current one, turns menu mode on, and sets up
        // a title bar with a title but no left image or right text.
        MainActivity.setTAG(this.getClass());
        MainActivity.getActivity().setMenuMode(true);
        MainActivity.getActivity().resetCodeBack();
        setActionBarVisible(true);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("充值缴费");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.INVISIBLE);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.initTitleClickListener(this);
    }


    @Override
    protected void createView() {
        // Views are looked up once here, and the other lifecycle methods rely on these fields
        // being set.
        rootView = UIUtils.inflate(R.layout.fragment_pay);
        tv_product_selected = (TextView) rootView.findViewById(R.id.tv_product_selected);
        tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
        tv_current = (TextView) rootView.findViewById(R.id.tv_current);
        tv_due = (TextView) rootView.findViewById(R.id.tv_due);
        tv_broadband = (TextView) rootView.findViewById(R.id.tv_broadband);
        tv_choose_selected = (TextView) rootView.findViewById(R.id.im_warn2);
        et_numb_selected = (EditText) rootView.findViewById(R.id.et_numb_selected);
        et_price = (EditText) rootView.findViewById(R.id.et_price);
        tv_mealtype = (TextView) rootView.findViewById(R.id.tv_mealtype);
        et_price.setEnabled(true);
        listView = (ListViewForScrollView) rootView.findViewById(R.id.listview);
        chang_meal = (Button) rootView.findViewById(R.id.chang_meal);

        bt_succes = (Button) rootView.findViewById(R.id.bt_succes);

        // Both buttons start selected, so confirm and package change work before any query has
        // run.
        bt_succes.setSelected(true);
        chang_meal.setSelected(true);

        layout_broad = rootView.findViewById(R.id.layout_broad);
        layout_meal = rootView.findViewById(R.id.layout_meal);
        layout_tv = rootView.findViewById(R.id.layout_tv);


        checklayout = (PercentLinearLayout) rootView.findViewById(R.id.checkBoxlayout);
        checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        reader = (TextView) rootView.findViewById(R.id.reader);

        // The checkbox ignores taps; only the agreement dialog from show() changes it.
        checkBox.setClickable(false);

    }

    @Override
    protected void initViews() {
        // usermeals must exist before GetMeal fills it below.
        usermeals = new ArrayList<>();

        // isjilin is set when the parsed corporation name equals one fixed value, which turns on
        // the broadband agreement requirement.
        if (StringUtil.parsingJson().getCorpname().equals("吉林油田")) {
            isjilin = true;
        }

        // The screen starts in fixed-line mode because toInt defaults to 0, so the first fixed
        // line is prefilled and queried.
        if (userAccountInfo != null && userAccountInfo.getFixedLines().size() > 0) {

            et_numb_selected.setText(userAccountInfo.getFixedLines().get(0).getVcCodeNo().toString());
            String compile2 = userAccountInfo.getFixedLines().get(0).getVcName().trim();
            String first = compile2.replaceFirst(String.valueOf(compile2.charAt(0)), "*");
            String format = String.format(UIUtils.getString(R.string.user_name), first);
            tv_user_name.setText(format);
            tv_user_name.setVisibility(View.VISIBLE);
            getLineMoney(userAccountInfo.getFixedLines().get(0).getVcCodeNo().toString(), 41);
        }
        GetMeal();

    }

    /**
     * 获取和包月套餐相关的号码
     **/
    public void GetMeal() {
        // Collects the numbers of all fixed lines, then broadband entries, then TV entries,
        // skipping duplicates, so a number shared by several services appears once, at its first
        // position.
        for (FixedLine fixedLine : userAccountInfo.getFixedLines()) {
            if (!usermeals.contains(fixedLine.getVcCodeNo())) {
                usermeals.add(fixedLine.getVcCodeNo());
            }
        }
        for (BroadBean bbroadBean : userAccountInfo.getBroadBeans()) {
            if (!usermeals.contains(bbroadBean.getVcCodeNo())) {
                usermeals.add(bbroadBean.getVcCodeNo());
            }
        }
        for (TVBean mtvBean : userAccountInfo.getTVBeans()) {
            if (!usermeals.contains(mtvBean.getVcCodeNo())) {
                usermeals.add(mtvBean.getVcCodeNo());
            }
        }
    }

    /**
     * Shows the agreement dialog; the left button accepts and ticks the checkbox, and the right
     * button declines and clears it.
     */
    public void show() {
        myDialog = new NewPromptiDialog(mContext);
        myDialog.setLeftOnOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(true);
                myDialog.dismiss();
            }
        });
        myDialog.setRightOnOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                checkBox.setChecked(false);
                myDialog.dismiss();
            }
        });
        myDialog.show();

    }

    /**
     * Hides the TV, broadband and package panels before a type selection shows the one that
     * applies.
     */
    final void visibility() {
        layout_tv.setVisibility(View.GONE);
        layout_broad.setVisibility(View.GONE);
        layout_meal.setVisibility(View.GONE);
    }
}

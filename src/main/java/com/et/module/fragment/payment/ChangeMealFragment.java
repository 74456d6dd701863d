/*
 * Lets the user pick a phone number, shows that number's current plan, then lists candidate new
 * plans and takes a top-up amount before handing off to payment. initViews reads the number list
 * from the arguments and looks up the first number. getMealInfo fills the current-plan fields and,
 * when a record comes back, chains into GetMeal, which fills choicemeals and mealnames and
 * preselects index 0. The submit button's selected state is shared as a gate: failed or empty
 * lookups clear it, and the new-plan picker and submit act only while it is set. toPay validates
 * the amount against the chosen plan's fee and confirms in a dialog before starting
 * ChoicePaymentFragment with a bundle.
 */
package com.et.module.fragment.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.UserMeal;
import com.et.beans.UserMealInfo;
import com.et.common.base.BaseFragment;
import com.et.common.http.HttpRestService;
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
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.DeclarationHolder;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChangeMealFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ChangeMealFragment";
    private Context mContext;
    private ServerAPIService serverAPIService;
    private ArrayList<UserMeal> userMeals;
    TextView tv_tel_selected;
    Button sure;
    /**
     * Index of the chosen new plan into both choicemeals and mealnames; GetMeal resets it to 0 and
     * the new-plan picker sets it.
     */
    int choice;
    BaseFragment fragment;
    private Bundle bundle;
    TextView tv_newmeal_selected;
    EditText tv_pay_num;
    TextView tv_meal_text, tv_name_text, tv_fee_text, tv_yue_text, tv_need_account;
    ArrayList<UserMealInfo> userMealInfos;
    /**
     * Phone numbers from the "fragment_mealarray" argument; they feed the number picker, and entry
     * 0 is looked up on start.
     */
    List<String> types;
    List<String> mealnames;
    /**
     * Plans returned by GetMeal, kept parallel by position with mealnames so a picker position
     * indexes both.
     */
    ArrayList<UserMeal> choicemeals;
    /**
     * Position last picked from types in the number picker.
     */
    int toInt;
    PromptDialog promptDialog;
    BasePopupWindow popupWindow;
    /**
     * Chosen plan's fee in whole cents, computed in toPay for the multiple check.
     */
    private int mealprice;

    /**
     * 获得当前手机号的套餐
     *
     * @param vcCodeNo
     */
    final void getMealInfo(final String vcCodeNo) {
        // Sends an "Order"="get" request with cGetType "58" and the login ticket; only the first
        // returned record is shown.
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        Map<String, String> map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCodeNo", vcCodeNo);
        map.put("cGetType", "58");
        serverAPIService.getUserMealInfo(map).enqueue(new Callback<EtResponse<UserMealInfo>>() {
            @Override
            public void onResponse(Response<EtResponse<UserMealInfo>> response, Retrofit retrofit) {
                // A body code of 1 counts as success; an HTTP failure or any other code only
                // clears the selected state and leaves the fields as they were.
                if (response.isSuccess() && response.body().getCode() == 1) {
                    userMealInfos.clear();
                    // A non-empty result enables the gate, shows the current plan and then loads
                    // new plans for this same number, so the plan list always follows the shown
                    // number.
                    if (response.body().getDatas().size() != 0) {

                        sure.setSelected(true);
                        UserMealInfo userMealInfo = response.body().getDatas().get(0);
                        tv_tel_selected.setText(vcCodeNo);
                        tv_meal_text.setText(userMealInfo.getVcPkgName());
                        tv_name_text.setText(userMealInfo.getVcName());
                        tv_fee_text.setText(userMealInfo.getmFee());

                        tv_yue_text.setText(userMealInfo.getmBalance());
                        GetMeal(vcCodeNo);

                    } else {
                        // An empty result disables the gate and blanks every field, including the
                        // new plan and amount, so values from a previously chosen number are not
                        // left on screen.
                        sure.setSelected(false);

                        tv_meal_text.setText("");
                        tv_name_text.setText("");
                        tv_fee_text.setText("");

                        tv_yue_text.setText("");
                        tv_newmeal_selected.setText("");
                        tv_need_account.setText("");
                        tv_pay_num.setText("");

                    }

                } else {
                    sure.setSelected(false);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure also disables the gate.
                L.w(TAG, "获取套餐详情失败");
                sure.setSelected(false);
            }
        });

    }


    private void toPay() {
        L.w(TAG, "去充值====");
        // The target fragment and its bundle are created before validation; the dialog's confirm
        // listener later starts this same fragment.
        fragment = FragmentFactory.getFragment(ChoicePaymentFragment.class);
        bundle = new Bundle();

        // Checks run in order (amount present, number present, amount positive, amount a multiple
        // of the fee) and each failure shows a toast and stops.
        if (StringUtil.isEmpty(tv_pay_num.getText().toString().trim())) {
            ToastUtil.showShort(UIUtils.getContext(), "请输入充值金额");
        } else {

            if (StringUtil.isEmpty(tv_tel_selected.getText().toString().trim())) {
                ToastUtil.showShort(UIUtils.getContext(), "请输入充值号码");
            } else {
                // Yuan are converted to whole cents by rounding, e.g. "30" becomes 3000.
                int price = (int) Math.round(Double.parseDouble(tv_pay_num.getText().toString().trim()) * 100);

                if (price <= 0) {
                    ToastUtil.showShort(UIUtils.getContext(), "充值金额必须大于零");
                } else {

                    // The fee is rounded to cents the same way, e.g. fee "30" gives 3000; amount
                    // "90" gives 9000 and 9000 % 3000 == 0 passes, while "45" gives 4500, leaves
                    // 1500 and is rejected.
                    mealprice = (int) Math.round(Double.parseDouble(choicemeals.get(choice).getMFee())*100);
                    if ((price % mealprice) != 0) {
                        ToastUtil.showLong(UIUtils.getContext(), "金额应为费用的整倍");
                    } else {

                        // The bundle carries the chosen plan's vcNo as vcBbnType, the number, and
                        // the amount exactly as typed rather than the cent value.
                        bundle.putString("vcBbnType", choicemeals.get(choice).getVcNo());
                        bundle.putString("fragment_tag", "套餐变更");
                        bundle.putString("fragment_params", tv_tel_selected.getText().toString());
                        bundle.putString("price", tv_pay_num.getText().toString());

                        // package and monthlen come from SPTool preferences and are forwarded
                        // unchanged, defaulting to empty strings.
                        String vcpkg = SPTool.getString("package", "");
                        String month = SPTool.getString("monthlen", "");
                        bundle.putString("package", vcpkg);
                        bundle.putString("monthlen", month);
                        fragment.setArguments(bundle);

                        // The left button only closes the dialog; the right button starts the
                        // payment fragment and then closes it.
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setTwoBtnOut();
                        promptDialog.setMsg("确定套餐:" + tv_tel_selected.getText().toString() + ",充值:" + tv_pay_num.getText().toString() + "元");
                        promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                        promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View v) {

                                FragmentFactory.startFragment(fragment);
                                promptDialog.dismiss();
                            }
                        });
                        promptDialog.show();

                    }
                }
            }
        }
    }


    /**
     * 获取用户套餐
     */
    public void GetMeal(String vcCodeNo) {
        // Requests the selectable plans with cGetType "43", sending the customer number instead of
        // the login ticket.
        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);
        Map<String, String> map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("vcCodeNo", vcCodeNo);
        map.put("cGetType", "43");
        serverAPIService.getUserMeal(map).enqueue(new Callback<EtResponse<UserMeal>>() {

            @Override
            public void onResponse(Response<EtResponse<UserMeal>> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body().getCode() == 1) {
                    // Both lists are cleared and choice is reset to 0 together, so an old index
                    // cannot point past a shorter new list.
                    choicemeals.clear();
                    mealnames.clear();
                    choice = 0;

                    // When the datas list is empty, the single object in the data field is used as
                    // the only plan.
                    if (response.body().getDatas().size() == 0) {
                        choicemeals.add(response.body().getData());
                        mealnames.add(response.body().getData().getVcName());
                    } else {
                        for (UserMeal userMeal : response.body().getDatas()) {
                            choicemeals.add(userMeal);
                            mealnames.add(userMeal.getVcName());
                        }
                    }

                    // The first plan is preselected and its fee is copied into the amount, so the
                    // default amount equals the fee and passes the multiple check.
                    tv_newmeal_selected.setText(choicemeals.get(0).getVcName());
                    tv_need_account.setText(choicemeals.get(0).getMFee());
                    tv_pay_num.setText(choicemeals.get(0).getMFee());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the plan lists keep their previous contents.
                L.w(TAG, "获取套餐失败");
            }
        });

    }

    @Override
    protected void initListener() {
        // Clears the "TURN" preference entry each time listeners are set up.
        SPTool.saveString("TURN","");
        tv_tel_selected.setOnClickListener(this);
        tv_newmeal_selected.setOnClickListener(this);
        sure.setOnClickListener(this);

        // The activity's back callback goes to TopUpPaymentFragment and removes
        // ChoicePaymentFragment, matching the title bar's back image.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                L.w(TAG, "是否执行了返回" + MainActivity.getTAG());
                FragmentFactory.startFragment(TopUpPaymentFragment.class);
                FragmentFactory.removeFragment(ChoicePaymentFragment.class);

            }
        });

    }

    @Override
    public void onAttach(Context activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The new-plan list opens only while the gate is set, meaning the last number lookup
            // returned a plan.
            case R.id.tv_newmeal_selected:
                L.w(TAG,"选择新套餐");
                if (sure.isSelected()) {
                    popupWindow = new BasePopupWindow(UIUtils.getContext(), tv_tel_selected.getWidth());
                    // The picker reports the picked position as text; StringUtil.toInt turns it
                    // back into an index into choicemeals, which lines up with mealnames.
                    SelectView<String> popView = new SelectView<String>(R.layout.view_popupwindow_simotel, new MyListener() {
                        @Override
                        public void callBack(Object data, int position) {
                        }

                        @Override
                        public void setText(String text) {
                            choice = StringUtil.toInt(text);
                            tv_newmeal_selected.setText(choicemeals.get(choice).getVcName());
                            tv_need_account.setText(choicemeals.get(choice).getMFee());
                            tv_pay_num.setText(choicemeals.get(choice).getMFee());
                            popupWindow.dismiss();

                        }
                    });
                    L.w(TAG,"ni shuo ba "+new Gson().toJson(mealnames));
                    popView.setmClass(DeclarationHolder.class);
                    popView.setmData(mealnames);
                    popupWindow.setSelectView(popView);
                    L.w(TAG,"打开弹出框");
                    popupWindow.showAsDropDown(tv_newmeal_selected);
                }
                break;

            // The number picker is always available; picking a number shows it and starts a fresh
            // getMealInfo lookup for it.
            case R.id.tv_tel_selected:

                popupWindow = new BasePopupWindow(UIUtils.getContext(), tv_tel_selected.getWidth());
                SelectView<String> popView = new SelectView<String>(R.layout.view_popupwindow_simotel, new MyListener() {
                    @Override
                    public void callBack(Object data, int position) {
                    }

                    @Override
                    public void setText(String text) {
                        toInt = StringUtil.toInt(text);

                        tv_tel_selected.setText(types.get(toInt));
                        getMealInfo(types.get(toInt));
                        popupWindow.dismiss();

                    }
                });
                popView.setmClass(DeclarationHolder.class);
                popView.setmData(types);
                popupWindow.setSelectView(popView);
                popupWindow.showAsDropDown(v);
                break;
            case R.id.button_submit:

                // Submit needs both the gate and at least one loaded plan, since toPay reads
                // choicemeals at choice.
                if (sure.isSelected() && !choicemeals.isEmpty()) {
                    toPay();
                }
                break;
            // The title bar's back image reaches this handler because initData registers this
            // fragment as its click listener.
            case R.id.bar_title_left_img:

                FragmentFactory.startFragment(TopUpPaymentFragment.class);
                FragmentFactory.removeFragment(ChoicePaymentFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Registers this class with MainActivity, turns off its menu mode and hides the default
        // action bar in favour of the custom title.
        MainActivity.setTAG(this.getClass());
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);//顶部不显示 自定义可用

        /**标题**/
        TitleManageUitl tm = new TitleManageUitl(getActivity(), View.VISIBLE);
        tm.setMainTitleText("套餐变更");
        tm.isShowTitle(View.VISIBLE);
        tm.isShowLeftImage(View.VISIBLE);
        tm.setLeftImage(R.mipmap.ic_back);
        tm.initTitleClickListener(this);
    }

    @Override
    protected void createView() {

        // Binds every view used by the lookup callbacks and toPay.
        rootView = UIUtils.inflate(R.layout.fragment_changemeal);
        tv_tel_selected = (TextView) rootView.findViewById(R.id.tv_tel_selected);
        tv_newmeal_selected = (TextView) rootView.findViewById(R.id.tv_newmeal_selected);
        tv_meal_text = (TextView) rootView.findViewById(R.id.tv_meal_text);

        tv_need_account = (TextView) rootView.findViewById(R.id.tv_need_account);
        tv_fee_text = (TextView) rootView.findViewById(R.id.tv_fee_text);
        tv_yue_text = (TextView) rootView.findViewById(R.id.tv_yue_text);
        tv_name_text = (TextView) rootView.findViewById(R.id.tv_name_text);

        tv_pay_num = (EditText) rootView.findViewById(R.id.tv_pay_num);
        sure = (Button) rootView.findViewById(R.id.button_submit);
        // Submit starts enabled and is turned off when a lookup fails or returns no plan.
        sure.setSelected(true);//初始化为可点击
        tv_pay_num.setEnabled(true);

    }

    @Override
    protected void initViews() {
        // The lists are created before the first lookup because the response callbacks clear and
        // fill them.
        userMeals = new ArrayList<>();
        choicemeals = new ArrayList<>();

        mealnames = new ArrayList<>();
        userMealInfos = new ArrayList<>();

        try {
            // A missing arguments bundle raises NullPointerException here, which is caught and
            // leaves types unchanged.
            types = getArguments().getStringArrayList("fragment_mealarray");

        } catch (NullPointerException e) {

        }
        // Looks up the first number automatically so the screen opens already filled for it.
        getMealInfo(types.get(0));
    }


}

/*
 * Shows the programs for one TV number, lets the user set months per program, and hands the chosen
 * packages and the total price to a payment screen. initData reads the caller tag and the number
 * from the arguments and sets the title by that tag. onResume then requests the program list, so
 * the list is fetched again each time the screen resumes. onEventMainThread binds the reply and
 * rebuilds the total whenever the adapter's listener setText is called. The confirm button joins
 * the rows that have months into comma-separated strings, saves them in SPTool and, by the same
 * tag, goes to top-up, home-fee or the payment choice screen.
 */
package com.et.module.fragment.businessProcessing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.TVProgramBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.TvProgramBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.constants.Constants;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.homefee.HomeFeeFragment;
import com.et.module.fragment.payment.ChoicePaymentFragment;
import com.et.module.fragment.payment.TopUpPaymentFragment;
import com.et.module.holder.ProgramListHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目订购列表
 */
public class ProgramOrderListFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ProgramOrderListFragment";
    private RecyclerView recycler_view;
    private Button btn_success;
    TextView tv_money;
    /**
     * Always 1 here; sent as nCurrPage with a page size of 20.
     */
    private int pageNu = 1;
    private Map map;
    /**
     * Static, so it is shared by all instances and outlives this one; each reply replaces it, and
     * both the total and the confirm step read it.
     */
    public static List<TVProgramBean> tvProgramBeanList = new ArrayList<>();
    /**
     * Total price as a decimal integer string; it only ever holds "0" or an integer sum, so
     * Integer.parseInt on it gets a number.
     */
    String money = "0";
    /**
     * Number from the fragment_params argument; sent as vcCodeNo only when Constants.ETCOM is
     * true, and always put in the payment choice Bundle.
     */
    private String codeNo;

    @Override
    protected void initListener() {

        // The back key and the back arrow route the same way by statusText: top-up and home-fee
        // callers are restarted and this fragment is removed, while any other tag turns menu mode
        // on and starts the number selection screen.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                if (StringUtil.isEqual(statusText,TopUpPaymentFragment.class.getSimpleName())){
                    FragmentFactory.startFragment(TopUpPaymentFragment.class);
                    FragmentFactory.removeFragment(ProgramOrderListFragment.class);
                    return;
                }else if (StringUtil.isEqual(statusText,HomeFeeFragment.class.getSimpleName())){
                    FragmentFactory.startFragment(HomeFeeFragment.class);
                    FragmentFactory.removeFragment(ProgramOrderListFragment.class);
                }else {
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(ProgramOrderFragment.class);
                }
            }
        });

        btn_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_title_left_img:
                if (StringUtil.isEqual(statusText,TopUpPaymentFragment.class.getSimpleName())){
                    FragmentFactory.startFragment(TopUpPaymentFragment.class);
                    FragmentFactory.removeFragment(ProgramOrderListFragment.class);
                }else if (StringUtil.isEqual(statusText,HomeFeeFragment.class.getSimpleName())){
                    FragmentFactory.startFragment(HomeFeeFragment.class);
                    FragmentFactory.removeFragment(ProgramOrderListFragment.class);
                }else {
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(ProgramOrderFragment.class);
                }
                break;
            case R.id.btn_success:
                // A zero total stops the step before any string is built.
                if (Integer.parseInt(money) <= 0) {
                    ToastUtil.showShort(UIUtils.getContext(), "金额不能为空");
                    return;
                }
                StringBuffer sb = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();
                // Only rows with at least one month are added, and the two strings stay aligned by
                // position; e.g. A with 2 months, B with 0 and C with 3 give "A,C" and "2,3" once
                // the trailing comma is cut.
                for (int i = 0; i < tvProgramBeanList.size(); i++) {
                    if (tvProgramBeanList.get(i).getTotalMonth() > 0) {
                        sb.append(tvProgramBeanList.get(i).getVcPackage() + ",");
                        sb2.append(tvProgramBeanList.get(i).getTotalMonth() + ",");
                    }
                }
                String package_str = sb.toString().substring(0, sb.toString().length() - 1);
                String monthlen = sb2.toString().substring(0, sb2.toString().length() - 1);
                // The top-up and home-fee screens are started by class with no arguments, so on
                // those branches these saved values are the only copy of the choice.
                SPTool.saveString("package", package_str);
                SPTool.saveString("monthlen", monthlen);
                SPTool.saveString("price", money);
                if (StringUtil.isEqual(statusText,TopUpPaymentFragment.class.getSimpleName())){
                    FragmentFactory.startFragment(TopUpPaymentFragment.class);
                    FragmentFactory.removeFragment(ProgramOrderListFragment.class);
                }else  if (StringUtil.isEqual(statusText,HomeFeeFragment.class.getSimpleName())){
                    FragmentFactory.startFragment(HomeFeeFragment.class);
                    FragmentFactory.removeFragment(ProgramOrderListFragment.class);
                }else{
                    // Any other caller tag gets everything in a new Bundle, with the number from
                    // codeNo and fixed labels for TV program ordering.
                    BaseFragment choicePaymentFragment = FragmentFactory.getFragment(ChoicePaymentFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment_tag", "电视");
                    bundle.putString("package", package_str);
                    bundle.putString("fragment_params", codeNo);
                    bundle.putString("price", money);
                    bundle.putString("monthlen", monthlen);
                    bundle.putString("label", "节目订购");
                    choicePaymentFragment.setArguments(bundle);
                    FragmentFactory.startFragment(choicePaymentFragment);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse even) {
        // The shown total goes back to zero as the new list is bound.
        tv_money.setText("0元");
        tvProgramBeanList = even.getDatas();
        // The caller tag is saved on every reply, so it is in SPTool once the list has loaded.
        SPTool.saveString("fragment_tag",statusText);
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<TVProgramBean>(tvProgramBeanList, R.layout.item_program_order, ProgramListHolder.class);
        baseRecyclerAdapter.setListener(new MyListener() {

            @Override
            public void callBack(Object value, int flag) {

            }

            @Override
            public void setText(String str) {
                // The total is rebuilt from all rows instead of being adjusted by the change, e.g.
                // fees 30, 0 and 50 give "80".
                money = "0";
                for (TVProgramBean p : tvProgramBeanList) {
                    money = (Integer.parseInt(money) + p.getTotalmFee()) + "";

                }

                tv_money.setText(money + "元");

            }
        });
        recycler_view.setAdapter(baseRecyclerAdapter);
        // Closes the dialog opened in onResume.
        dismissWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();


        // A new request is built on every resume, so coming back from a payment screen reloads the
        // list and resets the shown total.
        map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        // With Constants.ETCOM the number comes from the arguments; otherwise it comes from the
        // value ProgramOrderFragment saved under fragment_params in SPTool.
        if (Constants.ETCOM) {
            map.put("vcCodeNo", codeNo);
        } else {
            map.put("vcCodeNo", SPTool.getString("fragment_params", ""));
        }
        map.put("cGetType", 17);
        map.put("nCurrPage", pageNu);
        map.put("nPageSize", 20);
        Log.e("ProgramOrder", "充值号码 " + SPTool.getString("fragment_params", ""));
        showWaitDialog();
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvProgramBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    @Override
    protected void initData() {
        MainActivity.setTAG(getClass());
        MainActivity.getActivity().setMenuMode(false);
        // When there are no arguments, statusText and codeNo keep whatever they already held.
        if (getArguments() != null) {
            statusText = getArguments().getString("fragment_tag");
            codeNo = getArguments().getString("fragment_params");
        }
        L.w(TAG, "FRAGMENT_TYPE " + statusText + " codeNo " + codeNo);
        L.w(TAG, "FRAGMENT_TYPE " + statusText + " codeNo " + codeNo);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        // The title follows the caller: top-up, home-fee, or the program order list by default.
        if (StringUtil.isEqual(statusText,TopUpPaymentFragment.class.getSimpleName())){
            titleManageUitl.setMainTitleText("充值缴费");
        }else if (StringUtil.isEqual(statusText,HomeFeeFragment.class.getSimpleName())){
            titleManageUitl.setMainTitleText("上门收费");
        }else {
            titleManageUitl.setMainTitleText("节目订购列表");
        }
        setActionBarVisible(false);
        titleManageUitl.setLeftImage(R.mipmap.arrow_icon2);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        titleManageUitl.isShowRightText(View.GONE);
        // The total is reset each time this step runs, before any reply arrives.
        money = "0";
    }


    @Override
    protected void createView() {
        // The RecyclerView gets its vertical layout and divider once here, before any adapter is
        // bound.
        rootView = UIUtils.inflate(R.layout.fragment_program_order_list);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.VERTICAL));
        tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        btn_success = (Button) rootView.findViewById(R.id.btn_success);
    }

    @Override
    protected void initViews() {
    }


}

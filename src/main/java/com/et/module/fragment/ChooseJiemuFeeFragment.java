/*
 * Lets the user pick TV program packages to charge for during a home fee visit. initListener sends
 * a TvProgramBusiness request for page 1 of 20 items. onEventMainThread stores the returned list
 * in the static tvProgramBeanList and binds it to a RecyclerView through ProgramListHolder. Each
 * holder change calls TotalFeeListener.setText, which sums the fees of the whole list into money.
 * Submitting stores the packages with a positive month count, their months and the total in
 * preferences, then returns to HomeFeeFragment.
 */
package com.et.module.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.et.activity.MainActivity;
import com.et.beans.TVProgramBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.TvProgramBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.homefee.HomeFeeFragment;
import com.et.module.holder.ProgramListHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择节目进行收费
public class ChooseJiemuFeeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so TotalFeeListener can sum over it; each response replaces it.
     */
    public static List<TVProgramBean> tvProgramBeanList = new ArrayList<>();

    private RecyclerView recycler_view;
    private String codeNo;
    TextView tv_money;
    /**
     * The total as a decimal integer string; initData resets it to "0" and TotalFeeListener
     * recomputes it.
     */
    String money = "0";
    private Button btn_success;//提交
    private Map map;
    private int pageNu = 1;

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new BackToHomeFee(this));
        btn_success.setOnClickListener(this);

        // Request parameters: the login name, ticket and customer number come from loginBean, and
        // vcCodeNo comes from the fragment arguments.
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("vcCodeNo", codeNo);
        map.put("cGetType", 17);
        map.put("nCurrPage", pageNu);
        map.put("nPageSize", 20);
        // The wait dialog is dismissed in onEventMainThread once the list is bound.
        showWaitDialog();

        // onEventMainThread below consumes the EtResponse for this request.
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(TvProgramBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();

    }

    @Override
    protected void initViews() {

    }

    /**
     * 初始化标题栏
     *
     */
    @Override
    protected void initData() {
        MainActivity.setTAG(getClass());
        MainActivity.getActivity().setMenuMode(false);
        // fragment_tag is optional; statusText is saved to preferences when data arrives.
        if (getArguments() != null) {
            statusText = getArguments().getString("fragment_tag");
        }
        codeNo = getArguments().getString("fragment_params");
        Log.e("TAG", "FRAGMENT_TYPE " + statusText + " codeNo " + codeNo);
        TitleManageUitl titleManageUitl=new TitleManageUitl(getActivity(),View.VISIBLE);
        titleManageUitl.setMainTitleText("上门收费");
        setActionBarVisible(false);
        titleManageUitl.setLeftImage(R.mipmap.arrow_left_light);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        titleManageUitl.isShowRightText(View.GONE);
        // Resets the total each time the title is set up, so an earlier selection does not carry
        // over.
        money = "0";
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.activity_choose_jiemu);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recycler_view.getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.VERTICAL));
        tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        btn_success = (Button) rootView.findViewById(R.id.btn_success);
    }

    @Override
    public void onEventMainThread(EtResponse mData) {
        Log.e("TAG", "mData " + new Gson().toJson(mData));
        // A new adapter starts from the fresh list, so the shown total restarts at zero.
        tv_money.setText("0元");
        tvProgramBeanList = mData.getDatas();
        Log.e("TAG", "tvProgramBeanList " + tvProgramBeanList.size());
        SPTool.saveString("fragment_tag", statusText);
        final BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter(tvProgramBeanList, R.layout.program_list_item, ProgramListHolder.class);

        // Holders report selection changes through this listener, which refreshes money and
        // tv_money.
        mAdapter.setListener(new TotalFeeListener(this));
        recycler_view.setAdapter(mAdapter);
        dismissWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img://返回
                // A total of "0元" means nothing was chosen, so any stored price is cleared before
                // going back.
                if (tv_money.getText().equals("0元")) {
                    SPTool.saveString("price", null);
                }
                FragmentFactory.startFragment(HomeFeeFragment.class);
                FragmentFactory.removeFragment(ChooseJiemuFeeFragment.class);
                break;
            case R.id.btn_success://提交
                // money is parsed as an int; "0" stops submission with a toast saying the amount
                // cannot be empty.
                if (Integer.parseInt(money) <= 0) {
                    ToastUtil.showShort(UIUtils.getContext(), "金额不能为空");
                    return;
                }
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer monthBuffer = new StringBuffer();
                // Example: packages A with 2 months, B with 0 and C with 3 build "A,C," and
                // "2,3,". The substrings below drop the trailing comma, giving "A,C" and "2,3".
                for (int i = 0; i < tvProgramBeanList.size(); i++) {
                    if (tvProgramBeanList.get(i).getTotalMonth() > 0) {
                        stringBuffer.append(tvProgramBeanList.get(i).getVcPackage() + ",");
                        monthBuffer.append(tvProgramBeanList.get(i).getTotalMonth() + ",");
                    }
                }
                String packageName = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                String monthLength = monthBuffer.toString().substring(0, monthBuffer.toString().length() - 1);
                //先存储，并通过 SP 传到下一个界面
                SPTool.saveString("package", packageName);
                SPTool.saveString("monthlen", monthLength);
                SPTool.saveString("price", money);
                FragmentFactory.startFragment(HomeFeeFragment.class);
                FragmentFactory.removeFragment(ChooseJiemuFeeFragment.class);

                break;
        }
    }

    /**
     * Back-code callback that returns to HomeFeeFragment without saving a selection.
     */
    static class BackToHomeFee implements MainActivity.OnCodeBack {
        final ChooseJiemuFeeFragment fragment;

        BackToHomeFee(ChooseJiemuFeeFragment fragment) {
            this.fragment = fragment;
        }

        public void onCodeBack() {
            FragmentFactory.startFragment(HomeFeeFragment.class);
            FragmentFactory.removeFragment(ChooseJiemuFeeFragment.class);
        }
    }

    /**
     * Selection callback handed to the adapter; callBack does nothing and only setText updates the
     * total.
     */
    static class TotalFeeListener implements MyListener {
        final ChooseJiemuFeeFragment fragment;

        TotalFeeListener(ChooseJiemuFeeFragment fragment) {
            this.fragment = fragment;
        }

        public void callBack(Object o, int position) {
        }

        /**
         * The text argument is ignored; every bean's getTotalmFee is added. Example: fees 30 and
         * 50 give money "80" and the label "80元".
         */
        public void setText(String text) {
            this.fragment.money = "0";
            for (TVProgramBean bean : ChooseJiemuFeeFragment.tvProgramBeanList) {
                this.fragment.money = String.valueOf(Integer.parseInt(this.fragment.money) + bean.getTotalmFee());
            }
            //多个节目的统计，并且显示统计的金额
            this.fragment.tv_money.setText(this.fragment.money + "元");
        }
    }
}

/*
 * Shows the cost-query screen for one of three service kinds, broadband, fixed line or TV, chosen
 * by the "fragment_tag" string kept in SPTool. The views are bound, the title and visible rows are
 * set for the kind, and the account data then fills the labels. That data comes from the info
 * cached in UserAccountManger or, when none is cached, from an AccounInfoBusiness request whose
 * result arrives in onEventMainThread. The account numbers taken from that data back a drop-down
 * picker that redraws the labels for the chosen account, and most query rows open another fragment
 * with the selected number or the number list in a Bundle. The three back paths in the code (no
 * data, the back callback and the title's back image) all restore menu mode and return to
 * QueryFragment.
 */
package com.et.module.fragment.query;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLine;
import com.et.beans.TVBean;
import com.et.beans.UserAccountInfo;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.AccounInfoBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.DeclarationHolder;
import com.et.module.popView.SelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用查询 界面
 */
public class QueryCostFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Clickable query rows. Six of them are hidden or shown together by visibiGon; consumption is
     * not in that group, so its visibility is left as the layout sets it.
     */
    private View recent_consumption, consumption, balan_query, call_record, access_record, pay_record, dangyue_consumption;
    private TextView tv_history, tv_mine_cost, tv_yuan, tv_bill, tv_query_balance;
    TextView tv_bill_price, tv_user, tv_select_phone, tv_text, tv_text1, tv_text2, tv_text3;
    /**
     * Only the list for the current kind is filled by initUI. The picker callback reads the same
     * list by index, so it depends on initUI having run for that kind.
     */
    ArrayList<BroadBean> beans;
    List<FixedLine> fixedLines;
    List<TVBean> tvBeans;
    /**
     * Account numbers in the same order as the current bean list, so index i here and index i in
     * beans, fixedLines or tvBeans describe the same account. It is also passed to the record
     * fragments and shared through UserAccountManger.
     */
    ArrayList phone_num;
    BasePopupWindow pop;
    /**
     * Index last chosen in the picker, used for both phone_num and the bean list.
     */
    int position;
    /**
     * Reused by each click that opens a fragment; every such click replaces both fragment and
     * bundle.
     */
    private BaseFragment fragment;
    private static final String TAG = "QueryCostFragment";
    private Bundle bundle;

    /**
     * Fills the labels from the first account of the current kind and collects every account
     * number into phone_num. It runs from initViews when info is cached and again from
     * onEventMainThread when the request returns. A fresh phone_num is made on each call, so
     * repeated calls do not pile up numbers.
     */
    private void initUI() {
        L.w(TAG, "开始加载数据了");
        phone_num = new ArrayList<>();
        // prompt guarantees the list for the kind is non-null and has at least one item, which
        // makes the get(0) calls below safe; on false nothing is drawn and the fragment is already
        // on its way out.
        if (prompt()) {
            switch (statusText) {
                case "broadband":  //宽带查询
                    // The cast assumes getBroadBeans returns an ArrayList at run time, because
                    // beans is later put into the Bundle as a Serializable for the balance query.
                    beans = (ArrayList<BroadBean>) userAccountInfo.getBroadBeans();
                    L.w(TAG, "查看宽带数据：" + beans.toString());
                    tv_select_phone.setText(beans.get(0).getVcCodeNo());
                    if (beans.get(0).getVcName() != null && !beans.get(0).getVcName().equals(""))
                        tv_user.setText("用户：" + beans.get(0).getVcName());
                    if (StringUtil.isNotEmpty(beans.get(0).getDtDueDate()))
                        tv_text.setText("宽带套餐：" + beans.get(0).getDtDueDate().replaceAll("<br>", ""));
                    if (StringUtil.isNotEmpty(beans.get(0).getVcStatusMemo())) {
                        tv_text1.setVisibility(View.VISIBLE);
                        tv_text1.setText("宽带状态：" + beans.get(0).getVcStatusMemo());
                    }
                    if (StringUtil.isNotEmpty(beans.get(0).getVcAddr())) {
                        tv_text2.setVisibility(View.VISIBLE);
                        tv_text2.setText("用户地址：" + beans.get(0).getVcAddr());
                    }
                    // Builds the picker entries in list order, keeping the index match with beans.
                    for (BroadBean be : beans) {
                        phone_num.add(be.getVcCodeNo());
                    }
                    break;
                case "fixed_line": //固话查询
                    fixedLines = userAccountInfo.getFixedLines();
                    tv_select_phone.setText(fixedLines.get(0).getVcCodeNo());
                    tv_bill_price.setText(fixedLines.get(0).getBillTotal());
                    if (fixedLines.get(0).getVcName() != null && !fixedLines.get(0).getVcName().equals(""))
                        tv_user.setText("用户：" + fixedLines.get(0).getVcName());
                    if (StringUtil.isNotEmpty(fixedLines.get(0).getVcTelFunc()))
                        tv_text.setText("固话功能：" + fixedLines.get(0).getVcTelFunc());
                    if (StringUtil.isNotEmpty(fixedLines.get(0).getBillDate())) {
                        tv_text1.setVisibility(View.VISIBLE);
                        tv_text1.setText("业务日期：" + fixedLines.get(0).getBillDate());
                    }
                    if (StringUtil.isNotEmpty(fixedLines.get(0).getVcStatusMemo())) {
                        tv_text2.setVisibility(View.VISIBLE);
                        tv_text2.setText("固话状态:" + fixedLines.get(0).getVcStatusMemo());
                    }
                    if (StringUtil.isNotEmpty(fixedLines.get(0).getVcAddr())) {
                        tv_text3.setVisibility(View.VISIBLE);
                        tv_text3.setText("用户地址：" + fixedLines.get(0).getVcAddr());
                    }
                    // Same ordering rule as the broadband loop, here against fixedLines.
                    for (FixedLine fl : fixedLines) {
                        phone_num.add(fl.getVcCodeNo());
                    }
                    tv_select_phone.setText(fixedLines.get(0).getVcCodeNo());
                    tv_bill_price.setText(fixedLines.get(0).getBillTotal());
                    L.w(TAG, "查看是否为空" + fixedLines.get(0).toString());
                    break;
                case "tv":  //电视查询
                    tvBeans = userAccountInfo.getTVBeans();
                    for (TVBean tb : tvBeans) {
                        phone_num.add(tb.getVcCodeNo());
                    }
                    tv_select_phone.setText(tvBeans.get(0).getVcCodeNo());
                    if (tvBeans.get(0).getVcName() != null && !tvBeans.get(0).getVcName().equals(""))
                        tv_user.setText("用户：" + tvBeans.get(0).getVcName());
                    if (StringUtil.isNotEmpty(tvBeans.get(0).getVcAddr())) {
                        tv_text1.setVisibility(View.VISIBLE);
                        tv_text1.setText("用户地址：" + tvBeans.get(0).getVcAddr());
                    }
                    // The show_count resource is used as a format pattern with the package number
                    // as its one argument.
                    String text = String.format(UIUtils.getString(R.string.show_count), tvBeans.get(0).getVcPackageNumb());
                    tv_text.setText(text);
                    break;
            }
            // Stores the whole number list and the first account's number, so screens reached
            // later can read the current choice from UserAccountManger.
            UserAccountManger.setPhone_num(phone_num);
            UserAccountManger.setPhone(tv_select_phone.getText().toString());
        }

    }

    /**
     * Returns true only when the list for the current kind holds at least one item. A null list,
     * an empty list or any tag other than the three known ones, including the "" default from
     * SPTool, gives false.
     */
    private boolean prompt() {
        boolean flag = true;
        switch (statusText) {
            case "broadband":
                if (userAccountInfo.getBroadBeans() == null || userAccountInfo.getBroadBeans().size() <= 0) {
                    flag = false;
                }
                break;
            case "fixed_line":
                if (userAccountInfo.getFixedLines() == null || userAccountInfo.getFixedLines().size() <= 0) {
                    flag = false;
                }
                break;
            case "tv":
                if (userAccountInfo.getTVBeans() == null || userAccountInfo.getTVBeans().size() <= 0) {
                    flag = false;
                }
                break;
            default:
                flag = false;
                break;
        }
        // Shows a toast, goes back to QueryFragment as the back key does, and removes this
        // one. The caller must still check the result.
        if (!flag) {
            ToastUtil.showShort(UIUtils.getContext(),"暂未办理该业务");
            MainActivity.getActivity().setMenuMode(true);
            FragmentFactory.startFragment(QueryFragment.class);
            FragmentFactory.removeFragment(QueryCostFragment.class);
        }
        return flag;
    }

    /**
     * Sets the same visibility on six query rows at once; initData hides them all first and then
     * shows only the ones each kind offers.
     */
    private void visibiGon(int gon) {
        recent_consumption.setVisibility(gon);
        dangyue_consumption.setVisibility(gon);
        balan_query.setVisibility(gon);
        call_record.setVisibility(gon);
        pay_record.setVisibility(gon);
        access_record.setVisibility(gon);
    }

    /**
     * Installs a back callback on MainActivity that does the same return to QueryFragment as the
     * title's back image, then hooks every query row and the number picker to onClick.
     */
    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                Log.e(TAG, "onCodeBack ---------------");
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(QueryCostFragment.class);
            }
        });
        recent_consumption.setOnClickListener(this);
        consumption.setOnClickListener(this);
        balan_query.setOnClickListener(this);
        call_record.setOnClickListener(this);
        pay_record.setOnClickListener(this);
        access_record.setOnClickListener(this);
        tv_select_phone.setOnClickListener(this);
        dangyue_consumption.setOnClickListener(this);
    }

    /**
     * Takes whatever account info UserAccountManger holds at attach time; a null here is what
     * makes initViews send a fresh request.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userAccountInfo = UserAccountManger.getAccountInfo();
    }

    /**
     * Each row builds a new Bundle for its target. The picker row opens a drop-down only when
     * there is at least one number, and the title's back image leaves the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recent_consumption:
                fragment = FragmentFactory.getFragment(RecentConsumptionFragment.class);
                bundle = new Bundle();
                bundle.putStringArrayList("ArrayList", phone_num);
                bundle.putString("phone", tv_select_phone.getText().toString());
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;
            case R.id.consumption:
                fragment = FragmentFactory.getFragment(ConsumptionDetailsFragment.class);
                bundle = new Bundle();
                // Passes the current time formatted with the "yyyy-MM" pattern, so the details
                // screen opens on the present year and month.
                bundle.putString("date", TimeUtils.getNianyueri(System.currentTimeMillis(), "yyyy-MM"));
                bundle.putString("phone", tv_select_phone.getText().toString());
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;
            case R.id.balan_query: //余额查询
                L.w(TAG, "余额查询被点击了：" + statusText);
                // The Bundle always carries the kind tag. Broadband also carries the full bean
                // list and TV the number list, while a fixed line sends only the tag.
                fragment = FragmentFactory.getFragment(QueryBalanceFragment.class);
                bundle = new Bundle();
                bundle.putString("fragment_tag", statusText);
                switch (statusText) {
                    case "broadband":
                        bundle.putSerializable("fragment_params", beans);
                        break;
                    case "tv":
                        bundle.putParcelableArrayList("ArrayList", phone_num);
                        break;
                }
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;
            case R.id.call_recor: //通话记录
                FragmentFactory.startFragment(CallRecordsFragment.class);
                break;
            case R.id.pay_record: //缴费记录
                fragment = FragmentFactory.getFragment(PaymentRecordFragment.class);
                bundle = new Bundle();
                bundle.putString("fragment_tag", statusText);
                bundle.putStringArrayList("ArrayList", phone_num);
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;
            case R.id.access_record: //上网记录
                FragmentFactory.startFragment(AccessRecordFragment.class);
                break;
            // The picker lists phone_num through DeclarationHolder rows and drops down under the
            // number label with the label's width.
            case R.id.tv_select_phone: //选择手机
                if (phone_num != null && phone_num.size() > 0) {
                    pop = new BasePopupWindow(UIUtils.getContext(), tv_select_phone.getWidth());
                    SelectView selectView = new SelectView(R.layout.select_layout, new MyListener() {
                        @Override
                        public void setText(String text) {
                            // The picker reports the chosen row as text; it is turned into an
                            // index and used for both phone_num and the bean list. For example,
                            // with three fixed lines, picking the second row gives "1", so
                            // position is 1 and the labels come from fixedLines.get(1).
                            position = StringUtil.toInt(text);
                            tv_select_phone.setText(phone_num.get(position) + "");
                            UserAccountManger.setPhone(tv_select_phone.getText().toString());
                            pop.dismiss();
                            // Fields with a non-empty value are rewritten. The status, address and
                            // date rows are shown for a non-empty value and hidden otherwise.
                            switch (statusText) {
                                case "broadband":  //宽带查询
                                    if (beans.get(position).getVcName() != null && !beans.equals("")) {
                                        tv_user.setText("用户：" + beans.get(position).getVcName());
                                    }
                                    if (StringUtil.isNotEmpty(beans.get(position).getDtDueDate())) {
                                        tv_text.setText("宽带套餐：" + beans.get(position).getDtDueDate().replaceAll("<br>", ""));
                                    }
                                    if (StringUtil.isNotEmpty(beans.get(position).getVcStatusMemo())) {
                                        tv_text1.setVisibility(View.VISIBLE);
                                        tv_text1.setText("宽带状态：" + beans.get(position).getVcStatusMemo());
                                    } else {
                                        tv_text1.setVisibility(View.GONE);
                                    }
                                    if (StringUtil.isNotEmpty(beans.get(position).getVcAddr())) {
                                        tv_text2.setVisibility(View.VISIBLE);
                                        tv_text2.setText("用户地址：" + beans.get(position).getVcAddr());
                                    } else {
                                        tv_text2.setVisibility(View.GONE);
                                    }
                                    break;
                                case "fixed_line": //固定电话
                                    tv_bill_price.setText(fixedLines.get(position).getBillTotal());
                                    if (fixedLines.get(position).getVcName() != null && !fixedLines.equals("")) {
                                        tv_user.setText("用户：" + fixedLines.get(position).getVcName());
                                    }
                                    if (StringUtil.isNotEmpty(fixedLines.get(position).getVcTelFunc())) {
                                        tv_text.setText("固话功能：" + fixedLines.get(position).getVcTelFunc());
                                    }
                                    if (StringUtil.isNotEmpty(fixedLines.get(position).getBillDate())) {
                                        tv_text1.setVisibility(View.VISIBLE);
                                        tv_text1.setText("业务日期：" + fixedLines.get(position).getBillDate());
                                    } else {
                                        tv_text1.setVisibility(View.GONE);
                                    }
                                    if (StringUtil.isNotEmpty(fixedLines.get(position).getVcStatusMemo())) {
                                        tv_text2.setVisibility(View.VISIBLE);
                                        tv_text2.setText("固话状态：" + fixedLines.get(position).getVcStatusMemo());
                                    } else {
                                        tv_text2.setVisibility(View.GONE);
                                    }
                                    if (StringUtil.isNotEmpty(fixedLines.get(position).getVcAddr())) {
                                        tv_text3.setVisibility(View.VISIBLE);
                                        tv_text3.setText("用户地址：" + fixedLines.get(position).getVcAddr());
                                    } else {
                                        tv_text3.setVisibility(View.GONE);
                                    }
                                    break;
                                case "tv": //电视查询
                                    String tvText = String.format(UIUtils.getString(R.string.show_count), tvBeans.get(position).getVcPackageNumb());
                                    tv_text.setText(tvText);
                                    if (tvBeans.get(position).getVcName() != null && !tvBeans.equals("")) {
                                        tv_user.setText("用户：" + tvBeans.get(position).getVcName());
                                    }
                                    if (StringUtil.isNotEmpty(tvBeans.get(position).getVcAddr())) {
                                        tv_text1.setVisibility(View.VISIBLE);
                                        tv_text1.setText("用户地址：" + tvBeans.get(position).getVcAddr());
                                    } else {
                                        tv_text1.setVisibility(View.GONE);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void callBack(Object o, int index) {

                        }
                    });
                    // The holder class and data must be set before the view is handed to the
                    // popup, which then shows it below the number label.
                    selectView.setmClass(DeclarationHolder.class);
                    selectView.setmData(phone_num);
                    pop.setSelectView(selectView);
                    pop.showAsDropDown(tv_select_phone);
                }
                break;
            case R.id.dangyue_consumption: //当月测算
                fragment = FragmentFactory.getFragment(DangyueCustomFragment.class);
                bundle = new Bundle();
                // Only the selected number is passed, under the key "vcCodeNo".
                bundle.putString("vcCodeNo", tv_select_phone.getText().toString());
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                break;
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(QueryCostFragment.class);
                break;
        }
    }


    /**
     * Called with the account info result; it closes the wait dialog that initViews opened before
     * its request.
     */
    public void onEventMainThread(UserAccountInfo info) {
        // AccounInfoBusiness posts the account itself: it replaces the cached info and redraws.
        userAccountInfo = info;
        UserAccountManger.setAccountInfo(userAccountInfo);
        initUI();
        dismissWaitDialog();
    }

    /**
     * Sets the title and the row layout for the kind in statusText. Menu mode is turned off here
     * and turned back on by each back path.
     */
    @Override
    protected void initData() {
        MainActivity.setTAG(this.getClass());
        // Starts from every grouped row hidden, so each case below shows only the rows that kind
        // offers.
        visibiGon(View.GONE);
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);
        TitleManageUitl uitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        uitl.setLeftImage(R.mipmap.back);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.isShowTitle(View.VISIBLE);
        uitl.initTitleClickListener(this);
        switch (statusText) {
            case "broadband":
                uitl.setMainTitleText("宽带查询");
                L.w(TAG, "这是进入到宽带查询");
                // Each case writes its own tag back to SPTool, so a later read of "fragment_tag"
                // finds the kind currently on screen.
                SPTool.saveString("fragment_tag", "broadband");
                tv_query_balance.setText(UIUtils.getString(R.string.information_query));
                tv_history.setText("充值缴费历史");
                tv_text.setTextColor(UIUtils.getColor(R.color.query_text_plain));
                tv_yuan.setVisibility(View.GONE);
                // INVISIBLE hides the amount but keeps its space in the layout, unlike the GONE
                // used for the "yuan" label.
                tv_bill_price.setVisibility(View.INVISIBLE);
                tv_bill.setText(R.string.due_date);
                tv_mine_cost.setText(R.string.broadband_query);
                tv_bill_price.setVisibility(View.INVISIBLE);
                balan_query.setVisibility(View.VISIBLE);
                access_record.setVisibility(View.VISIBLE);
                pay_record.setVisibility(View.VISIBLE);
                break;

            case "fixed_line":
                uitl.setMainTitleText("固话查询");
                tv_history.setText("充值缴费历史");
                SPTool.saveString("fragment_tag", "fixed_line");
                // Fixed lines show all six grouped rows, and then only the internet-access row is
                // hidden again.
                visibiGon(View.VISIBLE);
                tv_query_balance.setText(UIUtils.getString(R.string.query_balance));
                tv_bill.setText(UIUtils.getString(R.string.bill_total_amount));
                tv_text.setTextColor(UIUtils.getColor(R.color.query_text_amount));
                tv_mine_cost.setText(R.string.phone_bill);
                tv_bill_price.setVisibility(View.VISIBLE);
                tv_yuan.setVisibility(View.VISIBLE);
                balan_query.setVisibility(View.VISIBLE);
                pay_record.setVisibility(View.VISIBLE);
                access_record.setVisibility(View.GONE);
                break;

            // TV shows only the balance and payment rows among the grouped ones; the rest stay
            // hidden from the visibiGon call above.
            case "tv":
                uitl.setMainTitleText("电视查询");
                tv_history.setText("充值缴费历史");
                SPTool.saveString("fragment_tag", "tv");
                tv_query_balance.setText(UIUtils.getString(R.string.information_query));
                tv_bill.setText(R.string.account_program);
                tv_text.setTextColor(UIUtils.getColor(R.color.query_text_plain));
                tv_bill_price.setVisibility(View.INVISIBLE);
                tv_mine_cost.setText(R.string.tv_query);
                tv_yuan.setVisibility(View.GONE);
                balan_query.setVisibility(View.VISIBLE);
                pay_record.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Inflates the layout and binds every view field. The other methods use these fields without
     * null checks, so this binding must happen before them.
     */
    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.query_cost_layout);
        tv_query_balance = rootView.findViewById(R.id.tv_query_balance);
        tv_bill = rootView.findViewById(R.id.tv_bill);
        tv_text = rootView.findViewById(R.id.tv_text);
        tv_mine_cost = rootView.findViewById(R.id.tv_mine_cost);
        tv_yuan = rootView.findViewById(R.id.tv_yuan);
        tv_bill_price = rootView.findViewById(R.id.tv_bill_price);
        dangyue_consumption = rootView.findViewById(R.id.dangyue_consumption);
        tv_select_phone = rootView.findViewById(R.id.tv_select_phone);
        recent_consumption = rootView.findViewById(R.id.recent_consumption);
        consumption = rootView.findViewById(R.id.consumption);
        balan_query = rootView.findViewById(R.id.balan_query);
        // The call-record row uses the id call_recor, which is the same id that onClick switches
        // on.
        call_record = rootView.findViewById(R.id.call_recor);
        pay_record = rootView.findViewById(R.id.pay_record);
        access_record = rootView.findViewById(R.id.access_record);
        tv_history = rootView.findViewById(R.id.tv_history);
        tv_user = rootView.findViewById(R.id.tv_user);
        tv_text1 = rootView.findViewById(R.id.tv_text1);
        tv_text2 = rootView.findViewById(R.id.tv_text2);
        tv_text3 = rootView.findViewById(R.id.tv_text3);
    }

    /**
     * Reads the kind tag, then draws at once from cached info or asks the server for it.
     */
    @Override
    protected void initViews() {
        // Missing tag gives "", which prompt treats as no service and leaves the screen.
        statusText = SPTool.getString("fragment_tag", "");
        if (userAccountInfo != null) {
            initUI();
        } else {
            // The request parameters are taken from the login data, so loginBean must be set by
            // this point.
            Map<String, Object> map = new HashMap<>();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("vcCustNo", loginBean.getVcCustNo());
            map.put("cGetType", 44);
            // The wait dialog stays open until onEventMainThread closes it after the result
            // arrives.
            showWaitDialog();
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(AccounInfoBusiness.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }

    }
}

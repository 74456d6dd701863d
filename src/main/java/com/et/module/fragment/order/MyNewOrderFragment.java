/*
 * Shows orders as a ViewPager of up to four PhoneBusiness pages, for fixed line, broadband, TV and
 * fault, under four tab labels that each have an underline view. Only the fixed-line page exists
 * at start, and the others are appended to viewList on demand. Because the pager index is the list
 * index, tab clicks add any earlier missing pages first, so broadband stays at 1, TV at 2 and
 * fault at 3. Tab clicks and page swipes both call goneView and then mark one tab, and initData
 * refreshes the page named by the vckind argument.
 */
package com.et.module.fragment.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.OrderEvent;
import com.et.common.adapter.OrderAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.base.BaseOrderView;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.MyOrder.PhoneBusiness;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.query.QueryFragment;

import java.util.ArrayList;
import java.util.List;

public class MyNewOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{
    /**
     * Argument key whose value (电话, 宽带, 电视 or 故障) picks which page initData refreshes.
     */
    public static final String VCKIND = "vckind";
    public static final String TAG = "MyNewOrderFragment";
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_broadband)
    TextView tvBroadband;
    @Bind(R.id.tv_tv)
    TextView tvTV;
    @Bind(R.id.tv_fault)
    TextView tvFault;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.v_silver)
    View vSilver;
    @Bind(R.id.v_cards)
    View vCards;
    @Bind(R.id.v_vadio)
    View vVadio;
    @Bind(R.id.v_fault)
    View vFault;
    /**
     * Pages in pager order; the adapter reads this list, so the order of adding decides each
     * page's index.
     */
    private List<BaseOrderView> viewList;
    private OrderAdapter orderAdapter;
    private String type;
    private PhoneBusiness phoneBusiness;
    /**
     * Pages after the first stay null until first needed; the null checks below keep creation to
     * one instance per page.
     */
    private PhoneBusiness BroadbandBusiness;
    private PhoneBusiness TVBusiness;
    private PhoneBusiness faultBusiness;


    /**
     * Clears every tab's selected state and hides every underline, after which callers mark one
     * tab. INVISIBLE keeps each underline's space, so the tab row does not shift.
     */
    private void goneView() {
        tvPhone.setSelected(false);
        tvBroadband.setSelected(false);
        tvTV.setSelected(false);
        tvFault.setSelected(false);
        vSilver.setVisibility(View.INVISIBLE);
        vCards.setVisibility(View.INVISIBLE);
        vVadio.setVisibility(View.INVISIBLE);
        vFault.setVisibility(View.INVISIBLE);
    }
    /**
     * 初始化View的事件监听  View和点击事件的监听
     */
    @Override
    protected void initListener() {
        // When Utils.CheckCompany passes for this value, the third tab is relabelled, but its page
        // is still created as 电视.
        if (Utils.CheckCompany("天津港")) {
            tvTV.setText("光纤");
        }
        // The back key returns to QueryFragment, starting it before removing this fragment, in the
        // same order as the title's left image.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(MyNewOrderFragment.class);
            }
        });
    }

    /**
     * 获取数据并绑定到View上
     */
    @Override
    protected void initData() {
        TitleManageUitl manageUitl=new TitleManageUitl(getActivity(),View.VISIBLE);
        manageUitl.setMainTitleText(R.string.title_my_order);
        manageUitl.setLeftImage(R.mipmap.icon_back);
        manageUitl.isShowTitle(View.VISIBLE);
        manageUitl.isShowLeftImage(View.VISIBLE);
        manageUitl.setRightText("可接工单");
        manageUitl.isShowRightText(View.VISIBLE);
        // Title bar clicks arrive in onClick, which is why onClick also handles the bar ids.
        manageUitl.initTitleClickListener(this);
        MainActivity.setTAG(getClass());
        // type is re-read from the arguments on every call, so a vckind argument left in place
        // refreshes again each time. Clearing type at the end keeps a call without arguments from
        // repeating the last refresh.
        if (getArguments()!=null)
        {
            type= getArguments().getString(VCKIND, "");
            L.w("重新拿到数据",type);
        }
        if(type!=null&&!type.equals("")){
            // 电话 uses phoneBusiness without a null check, so initViews must have run first; the
            // other pages are refreshed only if they already exist.
            switch (type){
                case "电话":
                    phoneBusiness.refluse();
                    L.w(TAG,"固话:");
                    break;
                case "宽带":
                    if (BroadbandBusiness!=null)
                    {
                        BroadbandBusiness.refluse();
                    }
                    L.w(TAG,"kuandai");
                    break;
                case "电视":
                    if (TVBusiness!=null)
                    {
                        TVBusiness.refluse();
                    }
                    L.w(TAG,"TV");
                    break;
                case "故障":
                    if (faultBusiness!=null)
                    {
                        faultBusiness.refluse();
                    }
                    L.w(TAG,"FAULT");
                    break;
            }
            type="";
        }
    }

    /**
     * 创建根布局并初始化页面列表
     */
    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_myorder);
        // viewList is created here and filled in initViews, so createView must run before
        // initViews.
        viewList=new ArrayList<>();

    }

    /**
     * 初始化一些不关于数据的View
     */
    @Override
    protected void initViews() {
        // Only the fixed-line page is built at start, at index 0.
        phoneBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"固话");
        viewList.add(phoneBusiness);
        orderAdapter=new OrderAdapter(viewList);
        view_pager.setAdapter(orderAdapter);
        // Swipes reach onPageSelected through this listener, which keeps the tabs in step with the
        // visible page.
        view_pager.setOnPageChangeListener(this);
        tvPhone.setSelected(true);
        vSilver.setVisibility(View.VISIBLE);
        view_pager.setCurrentItem(0);

    }
    @OnClick({R.id.tv_phone, R.id.tv_broadband, R.id.tv_tv, R.id.tv_fault})
    @Override
    public void onClick(View v){
        // One handler serves both the title bar, registered through initTitleClickListener, and
        // the four tabs bound by the binder.
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(QueryFragment.class);
                FragmentFactory.removeFragment(MyNewOrderFragment.class);
                break;
            case R.id.bar_title_right_tv:
                // odBean is cleared before the receivable orders list opens.
                UserAccountManger.setOdBean(null);
                FragmentFactory.startFragment(ReceivealbeOrderFragment.class);
                FragmentFactory.removeFragment(MyNewOrderFragment.class);
                break;
            case R.id.tv_phone:
                // A tab that is already selected does nothing, so repeated taps neither rebuild
                // pages nor reset the pager.
                if (!tvPhone.isSelected()) {
                    goneView();
                    tvPhone.setSelected(true);
                    vSilver.setVisibility(View.VISIBLE);
                    view_pager.setCurrentItem(0);
                }
                break;
            case R.id.tv_broadband:
                if (!tvBroadband.isSelected()) {
                    if (BroadbandBusiness==null)
                    {
                        BroadbandBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                        viewList.add(BroadbandBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    goneView();
                    tvBroadband.setSelected(true);
                    vCards.setVisibility(View.VISIBLE);
                    view_pager.setCurrentItem(1);
                }
                break;
            case R.id.tv_tv:
                if (!tvTV.isSelected()) {
                    // TV sits at index 2, so broadband must be in the list first; otherwise TV
                    // would land at 1 and setCurrentItem(2) would find no page there.
                    if (BroadbandBusiness==null)
                    {
                        BroadbandBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                        viewList.add(BroadbandBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (TVBusiness==null)
                    {
                        TVBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"电视");
                        viewList.add(TVBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    goneView();
                    tvTV.setSelected(true);
                    vVadio.setVisibility(View.VISIBLE);
                    view_pager.setCurrentItem(2);
                }
                break;
            case R.id.tv_fault:
                if (!tvFault.isSelected()) {
                    // Example: from the start state the list holds only the fixed-line page.
                    // Tapping fault appends broadband, TV and fault in that order, giving them
                    // indexes 1, 2 and 3, and then selects 3.
                    if (BroadbandBusiness==null)
                    {
                        BroadbandBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                        viewList.add(BroadbandBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (TVBusiness==null)
                    {
                        TVBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"电视");
                        viewList.add(TVBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (faultBusiness==null)
                    {
                        faultBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"故障");
                        viewList.add(faultBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    goneView();
                    tvFault.setSelected(true);
                    vFault.setVisibility(View.VISIBLE);
                    view_pager.setCurrentItem(3);
                }
                break;
        }
    }

    /**
     * Only logs the message and, for 固话, its type; no page or tab changes here.
     */
    public void onEventMainThread(OrderEvent user) {
        L.w(TAG, "收到:" + user.getMsg());
        switch (user.getMsg()) {
            case "固话":
                L.w(TAG, "固话:" + user.getType());
                break;
            case "宽带":
                L.w(TAG,"kuandai");
                break;
            case "电视":
                L.w(TAG,"TV");
                break;
            case "故障":
                L.w(TAG,"FAULT");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            L.w(TAG, "隐藏");
        } else {
            L.w(TAG, "显示");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Handles swipes like the tab clicks but without moving the pager; it creates the page for
        // the chosen index only if that field is still null.
        switch (position) {
            case 0:
                goneView();
                tvPhone.setSelected(true);
                vSilver.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (BroadbandBusiness==null)
                {
                    BroadbandBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                    viewList.add(BroadbandBusiness);
                    orderAdapter.notifyDataSetChanged();
                }
                goneView();
                tvBroadband.setSelected(true);
                vCards.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (TVBusiness==null)
                {
                    TVBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"电视");
                    viewList.add(TVBusiness);
                    orderAdapter.notifyDataSetChanged();
                }
                goneView();
                tvTV.setSelected(true);
                vVadio.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (faultBusiness==null)
                {
                    faultBusiness=new PhoneBusiness(MainActivity.getActivity(),TAG,"故障");
                    viewList.add(faultBusiness);
                    orderAdapter.notifyDataSetChanged();
                }
                goneView();
                tvFault.setSelected(true);
                vFault.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

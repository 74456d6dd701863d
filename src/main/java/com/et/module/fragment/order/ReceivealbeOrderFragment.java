/*
 * Shows a four-tab order screen (fixed line, broadband, TV, fault) over a ViewPager whose pages
 * are PhoneBusiness views built on demand. createView makes the empty page list, initViews adds
 * the first page and the adapter, and initData sets up the title bar. Later pages are appended
 * only when needed and in tab order, so list index and tab index match. Tab clicks and page
 * changes both run goneView and then mark one label selected and show its indicator line, which
 * keeps the tab row and the pager in step. Both back routes reopen MyNewOrderFragment and remove
 * this one.
 */
package com.et.module.fragment.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.adapter.OrderAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.base.BaseOrderView;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.MyOrder.PhoneBusiness;
import com.et.module.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class ReceivealbeOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {
    public static final String TAG = "ReceivealbeOrderFragment";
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
     * One page per tab, created lazily; null means that tab's page is not yet in viewList.
     */
    private PhoneBusiness phoneBusiness;
    private PhoneBusiness broadbandBusiness;
    private PhoneBusiness TVBusiness;
    private PhoneBusiness faultBusiness;
    private OrderAdapter orderAdapter;
    /**
     * The pages handed to OrderAdapter. Index i must hold tab i's page, because clicks and
     * onPageSelected address pages by position.
     */
    private List<BaseOrderView> viewList;
    //取消所有按钮的选中状态，并隐藏背景线
    private void goneView(){
        tvPhone.setSelected(false);
        tvBroadband.setSelected(false);
        tvTV.setSelected(false);
        tvFault.setSelected(false);
        // INVISIBLE rather than GONE keeps each indicator's layout space, so the tab row does not
        // shift when the selection moves.
        vSilver.setVisibility(View.INVISIBLE);
        vCards.setVisibility(View.INVISIBLE);
        vVadio.setVisibility(View.INVISIBLE);
        vFault.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void initListener() {
        // When Utils.CheckCompany matches the given name, only the third label's text changes. Its
        // page is still the TV business.
        if (Utils.CheckCompany("天津港")){
            tvTV.setText("光纤");
        }
        //返回时回到菜单页并打开我的工单
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                // Same three steps as the bar_title_left_img case in onClick: menu mode on, the
                // order list started, then this fragment removed.
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MyNewOrderFragment.class);
                FragmentFactory.removeFragment(ReceivealbeOrderFragment.class);
            }
        });
    }
    /**
     * ButterKnife binds only the four tab labels here. The bar_title_left_img case is reached
     * through the listener passed in initData.
     */
    @OnClick({R.id.tv_phone,R.id.tv_broadband,R.id.tv_tv,R.id.tv_fault})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(MyNewOrderFragment.class);
                FragmentFactory.removeFragment(ReceivealbeOrderFragment.class);
                break;
            case R.id.tv_phone:
                // Clicking a tab that is already selected does nothing, so neither goneView nor
                // setCurrentItem runs again.
                if (!tvPhone.isSelected()){
                    L.w(TAG,"固话被点击");
                    goneView();
                    tvPhone.setSelected(true);
                    vSilver.setVisibility(View.VISIBLE);
                    view_pager.setCurrentItem(0);
                }
                break;
            case R.id.tv_broadband:
                L.w(TAG,"宽带被点击");
                if (!tvBroadband.isSelected()){
                    // The page is added on first use, and notifyDataSetChanged runs before
                    // setCurrentItem(1), so the pager already knows about the new page.
                    if(broadbandBusiness==null){
                        L.e(TAG,"查看宽带业务的相关");
                        broadbandBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                        viewList.add(broadbandBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    goneView();
                    tvBroadband.setSelected(true);
                    vCards.setVisibility(View.VISIBLE);
                    view_pager.setCurrentItem(1);
                }
                break;
            case R.id.tv_tv:
                L.w(TAG,"电视被点击");
                if (!tvTV.isSelected()){
                    // Broadband is ensured first so that TV lands at index 2. For example,
                    // clicking TV on a fresh screen appends broadband at index 1, then TV at index
                    // 2, then calls setCurrentItem(2).
                    if(broadbandBusiness==null){
                        broadbandBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                        viewList.add(broadbandBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (TVBusiness==null){
                        TVBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"电视");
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
                L.w(TAG,"故障被点击");
                if (!tvFault.isSelected()){
                    // Same chain for index 3: any missing broadband, TV and fault pages are
                    // appended in that order, so fault always ends at position 3.
                    if (broadbandBusiness==null){
                        broadbandBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                        viewList.add(broadbandBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (TVBusiness==null){
                        TVBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"电视");
                        viewList.add(TVBusiness);
                        orderAdapter.notifyDataSetChanged();
                    }
                    if (faultBusiness==null){
                        faultBusiness= new PhoneBusiness(MainActivity.getActivity(),TAG,"故障");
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
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Runs after a swipe, and also after setCurrentItem from onClick moves to a new page. On a
        // click the selection is therefore applied twice, with the same end state.
        switch (position){
            case 0:
                goneView();
                tvPhone.setSelected(true);
                vSilver.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The null check keeps one page per tab, so selecting a page again never appends a
                // duplicate.
                if (broadbandBusiness==null){
                    broadbandBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"宽带");
                    viewList.add(broadbandBusiness);
                    orderAdapter.notifyDataSetChanged();
                }
                goneView();
                tvBroadband.setSelected(true);
                vCards.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (TVBusiness==null){
                    TVBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"电视");
                    viewList.add(TVBusiness);
                    orderAdapter.notifyDataSetChanged();
                }
                goneView();
                tvTV.setSelected(true);
                vVadio.setVisibility(View.VISIBLE);
                break;
            // A position outside 0–3 matches no case and leaves the tab row unchanged.
            case 3:
                if (faultBusiness==null){
                    faultBusiness= new PhoneBusiness(MainActivity.getActivity(),TAG,"故障");
                    viewList.add(faultBusiness);
                    orderAdapter.notifyDataSetChanged();
                }
                goneView();
                tvFault.setSelected(true);
                vFault.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    protected void initData() {
        MainActivity.setTAG(ReceivealbeOrderFragment.this.getClass());
        TitleManageUitl uitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        uitl.setMainTitleText("可接工单");
        uitl.isShowTitle(View.VISIBLE);
        uitl.setLeftImage(R.mipmap.back);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.isShowRightText(View.GONE);
        // Passes this fragment as the title's click listener, and onClick has a case for
        // bar_title_left_img.
        uitl.initTitleClickListener(this);
    }
    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.receivealbe);
        // initViews adds to this list and builds the adapter on it, so the list must exist before
        // then.
        viewList = new ArrayList<>();
    }
    @Override
    protected void initViews() {
        // Only the fixed-line page is built up front. The other pages wait until their tab is
        // needed.
        phoneBusiness = new PhoneBusiness(MainActivity.getActivity(),TAG,"固话");
        viewList.add(phoneBusiness);
        orderAdapter = new OrderAdapter(viewList);
        view_pager.setAdapter(orderAdapter);
        view_pager.setOnPageChangeListener(this);
        // Page 0 is already current, so setCurrentItem(0) does not trigger onPageSelected. That is
        // why the first tab's selection and indicator are set directly here.
        tvPhone.setSelected(true);
        vSilver.setVisibility(View.VISIBLE);
        view_pager.setCurrentItem(0);
    }
}

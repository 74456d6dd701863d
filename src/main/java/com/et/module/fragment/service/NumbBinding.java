/*
 * Lists the user's bound service accounts in a RecyclerView and lets the user unbind one after
 * confirming in a dialog. onResume shows a wait dialog and asks MainActivity for account data; the
 * UserAccountInfo event caches that data, reloads the list and builds or refreshes the adapter.
 * Confirming an unbind stores the row position in index and sends a "bid" order through
 * CodeBusiness, and the EtResponse event then drops that row. The left title button and the back
 * key return to the screen held in TAG. The right title button opens BindingNubFragment, whose
 * static account list is appended here in initData.
 */
package com.et.module.fragment.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.AccountInfo;
import com.et.beans.UserAccountInfo;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.common.view.dialog.PromptDialog;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.NumbBinHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumbBinding extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private BaseRecyclerAdapter recyclerAdapter;

    List<AccountInfo> account;

    PromptDialog promptDialog;

    /**
     * Position of the account whose unbind request is in flight, or -1 when none is pending; the
     * confirm button sets it and the EtResponse handler clears it.
     */
    int index = -1;

    Map map;

    Class TAG;


    private void initUI() {
        if (recyclerAdapter == null) {
            recyclerAdapter = new BaseRecyclerAdapter<AccountInfo>(account, R.layout.accountinfoview_item, NumbBinHolder.class);

            recyclerAdapter.setListener(new MyListener<AccountInfo>() {


                @Override
                public void callBack(final AccountInfo info, final int postion) {
                    promptDialog = new PromptDialog(context);
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("您确定取消对服务号:" + info.getVcCodeNo() + "的绑定吗?");
                    promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recorded before the request so the response handler knows which row
                            // to drop; indexOf uses AccountInfo equality and gives -1 if the
                            // account is no longer in the list, and then no row is removed.
                            index = account.indexOf(info);

                            map = new HashMap();
                            map.put("Order", "bid");
                            map.put("vcLoginName", loginBean.getVcLoginName());
                            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                            map.put("vcCustNo", loginBean.getVcCustNo());
                            map.put("vcProductType", info.getVcTypeName());
                            map.put("cSwitch", 0);
                            map.put("vcCodeNo", info.getVcCodeNo());
                            // The request's result is not read here; the row is removed later by
                            // the EtResponse handler, using index.
                            businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
                            businessInterface.setParameters(map);
                            businessInterface.doBusiness();

                            promptDialog.dismiss();
                        }
                    });

                    promptDialog.show();
                }

                @Override
                public void setText(String flag) {

                }
            });
            recyclerView.setAdapter(recyclerAdapter);

        } else {
            recyclerAdapter.setmDatas(account);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListener() {

        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                NumbBinHolder.setTAG("");
                FragmentFactory.startFragment(TAG);
                FragmentFactory.removeFragment(NumbBinding.class);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                NumbBinHolder.setTAG("");
                FragmentFactory.startFragment(TAG);
                FragmentFactory.removeFragment(NumbBinding.class);
                break;
            case R.id.bar_title_right_img:
                NumbBinHolder.setTAG("");
                BindingNubFragment.setAccountInfos(null);
                FragmentFactory.startFragment(BindingNubFragment.class);
                break;
        }
    }

    /**
     * Handles fresh account data: caches it in UserAccountManger, rereads the list through
     * StringUtil.getAccount, closes the wait dialog opened in onResume, then builds or refreshes
     * the adapter.
     */
    public void onEventMainThread(UserAccountInfo userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
        UserAccountManger.setAccountInfo(userAccountInfo);
        account = StringUtil.getAccount();
        dismissWaitDialog();
        initUI();
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // Skips the removal when no unbind is pending or its entry was not found (-1).
        if (index > -1) {
            // Removal uses List.remove(int), so an index of 2 drops the third row; resetting to -1
            // afterwards keeps a later, unrelated response from removing another row.
            MainActivity.getActivity().getAccount();
            account.remove(index);
            recyclerAdapter.setmDatas(account);
            index = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showWaitDialog();
        // This starts the fetch; the list on screen changes only when the UserAccountInfo event
        // arrives and calls initUI.
        MainActivity.getActivity().getAccount();
        account = StringUtil.getAccount();
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        MainActivity.setTAG(this.getClass());
        TitleManageUitl uitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        uitl.setMainTitleText("号码绑定");
        uitl.setLeftImage(R.drawable.tittle_back_button_img);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.setRightImage(R.drawable.refresh_img);
        uitl.isShowRightImage(View.VISIBLE);
        uitl.initTitleClickListener(this);
        // Accounts handed over statically by BindingNubFragment are appended; the adapter is built
        // first if needed so addAll has a target, and the handoff is cleared so the next initData
        // does not add them again.
        List<AccountInfo> accountInfos = BindingNubFragment.getAccountInfos();
        if (accountInfos != null) {
            if (recyclerAdapter == null) {
                account = StringUtil.getAccount();
                initUI();
            }
            recyclerAdapter.addAll(accountInfos);
            BindingNubFragment.setAccountInfos(null);
        }
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.activity_number);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.numb_recyclerview);

        // initData sets MainActivity's TAG to this class, so the value read here is the previous
        // screen only if createView runs before initData.
        TAG = MainActivity.getTAG();

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

}

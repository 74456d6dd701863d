/*
 * Shows the detail rows for one code and lets the user replace its ONT SN value. initListener
 * registers the fragment as the activity's back hook and starts the fetch through OrderImp, with
 * cGetType 56 or 57 chosen from the TYPE argument. The reply in onEventMainThread keeps the row
 * list and builds an adapter whose listener, AskNewSnCode, opens a prompt. SubmitNewSnCode passes
 * the entered text to change, which sends an "msn" order through the Retrofit service.
 * SnChangeCallback writes the new value into the kept rows on success. Tapping a row opens a
 * full-width dialog showing an image loaded with Glide.
 */
package com.et.module.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.LoginBean;
import com.et.beans.OrderInfoBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.OrderImp;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.DisplayParams;
import com.et.common.util.L;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.common.view.dialog.ThePromptDialog;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.OnRecyclerViewItemClickListener;
import com.et.module.holder.AccountInfoHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchMyFragment extends BaseFragment implements View.OnClickListener,MainActivity.OnCodeBack,OnRecyclerViewItemClickListener {
    public static final String TAG="SearchMyFragment";
    @Bind(R.id.search_recycler)
    RecyclerView mRecyclerView;
    BaseRecyclerAdapter adapter;
    ThePromptDialog promptDialog;
    /**
     * Shared with SnChangeCallback, which edits these same objects so the adapter shows the change
     * without a new fetch.
     */
    List<OrderInfoBean> infoBeanList;
    private ServerAPIService serverAPIService;
    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(this);
        // getData uses mRecyclerView, so the view binding has to be done before this call.
        getData();
    }
    private void getData(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // Each call adds one more divider decoration to the same RecyclerView.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.line_device_details));
        int type=getArguments().getInt("TYPE");
        String codeNo=getArguments().getString("vcCodeNo");
        // A TYPE other than 0 or 1 sends no request, so the list stays empty.
        if (type==0){
           Map map=new HashMap();
            map.put("Order","get");
            map.put("vcLoginName",loginBean.getVcLoginName());
            map.put("vcLoginTicket",loginBean.getVcLoginTicket());
            map.put("cGetType","56");
            map.put("vcCodeNo",codeNo);
            businessInterface = BusinessFactory
                    .getInstance().getBusinessInstance(OrderImp.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }else if (type==1){
            L.w(TAG,"检查是否执行到了这里");
            Map map=new HashMap();
            map.put("Order","get");
            map.put("vcLoginName",loginBean.getVcLoginName());
            map.put("vcLoginTicket",loginBean.getVcLoginTicket());
            map.put("cGetType","57");
            map.put("vcCodeNo",codeNo);
            // the login ticket is left out of the log
            Map logMap=new HashMap(map);
            logMap.remove("vcLoginTicket");
            L.w(TAG,"查看当前上传的数据"+new Gson().toJson(logMap));
            businessInterface = BusinessFactory
                    .getInstance().getBusinessInstance(OrderImp.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }

    }
    @Override
    public void onEventMainThread(EtResponse etResponse) {
        L.w(TAG,"response "+new Gson().toJson(etResponse));
         // The list is kept so SnChangeCallback can edit rows in place after an SN change.
         infoBeanList=etResponse.getDatas();
        adapter=new BaseRecyclerAdapter<OrderInfoBean>(getActivity(),infoBeanList,R.layout.item_account_info,AccountInfoHolder.class,this);
        adapter.setListener(new AskNewSnCode(this));
        mRecyclerView.setAdapter(adapter);
    }

    public void change(String CardId){
        // The login is read from UserAccountManger here rather than from the inherited loginBean.
        LoginBean loginBean=UserAccountManger.getUserInfo();
        serverAPIService=HttpRestService.getInstance().getRetrofitService(true);
        HashMap map=new HashMap<>();
        map.put("Order","msn");
        map.put("vcLoginName",loginBean.getVcLoginName());
        map.put("vcLoginTicket",loginBean.getVcLoginTicket());
        // Both preference values fall back to an empty string when they have not been stored.
        map.put("vcCodeNo",SPTool.getString("THEPHONE",""));//手机号码
        map.put("vcSubject", SPTool.getString("THEUSER",""));
        map.put("vcCardIds",CardId);
        // Every path of SnChangeCallback dismisses this dialog: code 1, any other code, an
        // unsuccessful HTTP reply, and a failure.
        showWaitDialog();
        serverAPIService.getVFCODE(map).enqueue(new SnChangeCallback(this, CardId));
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                onCodeBack();
                break;
        }
    }
    @Override
    public void onCodeBack() {
        // Goes back to the fragment class last stored with MainActivity.setTAG; SearchFragment
        // stores itself there in initData.
        FragmentFactory.startFragment(MainActivity.getTAG());
        FragmentFactory.removeFragment(getClass());
    }
    @Override
    protected void createView() {
        rootView=UIUtils.inflate(R.layout.search_page_two);
        // initTitleClickListener routes title taps to onClick, where the left image leads to
        // onCodeBack.
        TitleManageUitl titleManageUitl=new TitleManageUitl(MainActivity.getActivity(),View.VISIBLE);
        titleManageUitl.setMainTitleText("用户详情");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.nav_bt_back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, Object data, int position) {
        Dialog dialog = new Dialog(getContext(),R.style.imageviewer);
        View container = UIUtils.inflate(R.layout.imageviewer);
        ImageView imageView = (ImageView) container.findViewById(R.id.imageview);
        container.findViewById(R.id.progressbar).setVisibility(View.GONE);
        // The image URL is the stored http_url prefix, then "userService/", then the tapped row's
        // data value.
        Glide.with(context).load(SPTool.getString("http_url","") +"userService/"+ data)
                .crossFade().into(imageView);
        dialog.setContentView(container);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the full screen width and sizes its height to the image.
        lp.width = DisplayParams.getInstance(UIUtils.getContext()).screenWidth; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    static class AskNewSnCode implements MyListener<OrderInfoBean> {
        final SearchMyFragment fragment;

        AskNewSnCode(SearchMyFragment searchMyFragment) {
            fragment = searchMyFragment;
        }

        @Override
        public void setText(String str) {
        }

        @Override
        public void callBack(OrderInfoBean orderInfoBean, int position) {
            fragment.promptDialog = new ThePromptDialog(fragment.context);
            fragment.promptDialog.setTwoBtnOut();
            fragment.promptDialog.setTitleTxt("请填写新的SN码");
            fragment.promptDialog.setLeftOnOkClickListener(new CancelSnDialog(this));
            fragment.promptDialog.setRightOnOkClickListener(new SubmitNewSnCode(this));
            fragment.promptDialog.show();
        }
    }

    static class CancelSnDialog implements View.OnClickListener {
        final AskNewSnCode listener;

        CancelSnDialog(AskNewSnCode onCallBackListener) {
            listener = onCallBackListener;
        }

        @Override
        public void onClick(View view) {
            listener.fragment.promptDialog.dismiss();
        }
    }

    static class SubmitNewSnCode implements View.OnClickListener {
        final AskNewSnCode listener;

        SubmitNewSnCode(AskNewSnCode onCallBackListener) {
            listener = onCallBackListener;
        }

        @Override
        public void onClick(View view) {
            // The entered text is read before dismiss, and change starts the request while the
            // prompt is still open.
            listener.fragment.change(listener.fragment.promptDialog.getMsg());
            listener.fragment.promptDialog.dismiss();
        }
    }

    static class SnChangeCallback implements Callback<EtResponse<String>> {
        final SearchMyFragment fragment;
        final String cardId;

        SnChangeCallback(SearchMyFragment searchMyFragment, String str) {
            fragment = searchMyFragment;
            cardId = str;
        }

        @Override
        public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
            if (response.isSuccess()) {
                // Only code 1 counts as success; every row whose name equals "ONT-SN码" gets the
                // new value, so more than one matching row is updated.
                if (response.body().getCode() == 1) {
                    for (OrderInfoBean infoBean : fragment.infoBeanList) {
                        if (infoBean.getVcName().equals("ONT-SN码")) {
                            infoBean.setVcInfo(cardId);
                        }
                    }
                    // The adapter holds the same list objects, so this refresh shows the edited
                    // values.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.dismissWaitDialog();
                    L.w(SearchMyFragment.TAG, "修改指令成功");
                    return;
                }
                L.w(SearchMyFragment.TAG, "修改指令失败");
            }
            fragment.dismissWaitDialog();
        }

        @Override
        public void onFailure(Throwable throwable) {
            fragment.dismissWaitDialog();
        }
    }
}

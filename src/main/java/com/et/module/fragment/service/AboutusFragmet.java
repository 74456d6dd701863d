/*
 * Shows the about page: the app version, a call link, a link to the service agreement, and text
 * content loaded from the server. createView binds the views and fills in the version, and
 * initData sets up the title bar. initListener wires the clicks and registers this fragment as the
 * back-key handler, and initViews loads the content only when a login is present. The content can
 * arrive through the ChangeContent callback or through onEventMainThread, and both write it to
 * tv_content. Leaving by the title back button or by the back key both go through onCodeBack.
 */
package com.et.module.fragment.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.PackageUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.fragment.login.SercetFragment;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AboutusFragmet extends BaseFragment implements View.OnClickListener,MainActivity.OnCodeBack{

    private TextView tv_about_version,tv_call_phone,tv_sercet;
    TextView tv_content;
    private ServerAPIService serverAPIService;

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.tv_call_phone).setOnClickListener(this);
        // Registering this fragment makes the back key call onCodeBack, the same path as the title
        // back button.
        MainActivity.getActivity().setCodeBack(this);
        tv_sercet.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                onCodeBack();
                break;
            case R.id.tv_call_phone:
                String phoneNo=tv_call_phone.getText().toString();
                // ACTION_CALL places the call directly with whatever number the label shows, which
                // on Android needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                startActivity(intent);
                break;
            case R.id.tv_sercet://跳转到服务协议页面
                BaseFragment fragment= FragmentFactory.getFragment(SercetFragment.class);
                Bundle  bundle=new Bundle();
                // The agreement page receives flag "0", and this fragment is removed after that
                // page is started.
                bundle.putString("flag","0");
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                FragmentFactory.removeFragment(AboutusFragmet.class);
                break;
            default:break;
        }
    }
    @Override
    public void onCodeBack() {
        // Returns to the fragment named by MainActivity.getTAG(), then removes this one.
        FragmentFactory.startFragment(MainActivity.getTAG());
        FragmentFactory.removeFragment(this.getClass());
    }
    //获取页面内容
    public void ChangeContent(){
        // Needs loginBean set, which initViews checks before calling this.
        serverAPIService= HttpRestService.getInstance().getRetrofitService(true);
        HashMap map=new HashMap();
        map.put("Order","get");
        map.put("vcLoginName",loginBean.getVcLoginName());
        map.put("vcLoginTicket",loginBean.getVcLoginTicket());
        // cGetType "28" selects the page content, and the request goes through the
        // VerificationCode endpoint.
        map.put("cGetType","28");
        Call<EtResponse<String>> responseCall=serverAPIService.VerificationCode(map);
        responseCall.enqueue(new Callback<EtResponse<String>>() {
            @Override
            public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
                if(response.isSuccess()){
                    // Only a code of 1 updates the text. Other codes and network failures leave
                    // tv_content unchanged.
                    if(response.body().getCode()==1){
                        L.d("AboutusFragmet",response.body().getData());
                        tv_content.setText(response.body().getData());
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onEventMainThread(EtResponse event) {
        if (event.getData() instanceof String) {
            tv_content.setText((String) event.getData());
        }
        // Dismissed even when the event carries no string.
        dismissWaitDialog();
    }



    @Override
    protected void initData() {
        MainActivity.getActivity().setMenuMode(false);
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl =new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("关于我们");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.left_back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView= UIUtils.inflate(R.layout.fragment_about_us);
        tv_about_version=(TextView)rootView.findViewById(R.id.tv_about_version);
        tv_content=(TextView)rootView.findViewById(R.id.tv_content);
        tv_call_phone=(TextView)rootView.findViewById(R.id.tv_call_phone);
        tv_sercet=(TextView)rootView.findViewById(R.id.tv_sercet);
        String PackName=PackageUtils.getVersionName(UIUtils.getContext());
        // Fills the version name into the about_us_version format string.
        String Version= String.format(UIUtils.getString(R.string.about_us_version),PackName);//版本号
        tv_about_version.setText(Version);
    }

    @Override
    protected void initViews() {
        if(loginBean!=null){
            ChangeContent();//获取页面内容
        }
    }
}

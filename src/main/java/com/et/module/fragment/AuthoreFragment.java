package com.et.module.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.MyTVBean;
import com.et.beans.ProgramBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.module.Interface.EtScrollListener;
import com.et.module.holder.MyProgramHolder;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 节目授权的调度任务界面
 */
public class AuthoreFragment extends BaseFragment implements View.OnClickListener{

    private EditText program_number;
    private RecyclerView programrecycle;
    private MyTVBean tvBean;
    List<ProgramBean> tvProgramBeanList;
    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Index of the last tapped row. authorization and its response handler both read it.
     */
    int Position;
    /**
     * Set only after a successful first-page response, so paging and authorization use the code
     * whose programs are shown.
     */
    String CodeNumber;
    /**
     * Reset to 1 by getProgram and raised by one before each load-more request.
     */
    int currentpage=1;

    TextView program_name;//刷新标题


    private PercentRelativeLayout tv_name_layout;
    private LinearLayoutManager fullyLinearLayoutManager;
    /**
     * While true, LoadingMore returns at once. It is set when a page brings fewer than 5 rows.
     */
    boolean isLoadingMore;//上拉刷新
    DateUtil date;
    View fenge;
    public static final String TAG="ProgramFragment";

    @Override
    protected void initListener() {
        // The back key does the same as the left title button: shows ProgramFragment and removes
        // this one.
        MainActivity.getActivity().setCodeBack(new AuthoreFragment$2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The left title button shows a scan icon but navigates back to ProgramFragment.
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(ProgramFragment.class);
                FragmentFactory.removeFragment(AuthoreFragment.class);
                break;

        }
    }

    @Override
    protected void initData() {
        MainActivity.getActivity().setMenuMode(false);//关闭菜单拉动
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(),0);
        titleManageUitl.setMainTitleText("节目授权");
        titleManageUitl.setLeftImage(R.drawable.scan);
        titleManageUitl.isShowRightText(View.GONE);//隐藏右侧文字按钮
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        // Requires arguments holding a MyTVBean under "fragment_params". Without them this throws
        // a NullPointerException.
        Bundle bundle=getArguments();
        tvBean = (MyTVBean) bundle.getSerializable("fragment_params");
        // program_number and program_name must already have been set by createView.
        program_number.setText(tvBean.getVcCodeNo());
        program_name.setText(tvBean.getVcName());
        getProgram(tvBean.getVcCodeNo());

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.program_layout);
        programrecycle = (RecyclerView) rootView.findViewById(R.id.programrecycle);

        tv_name_layout= (PercentRelativeLayout) rootView.findViewById(R.id.tv_name_layout);
        tv_name_layout.setVisibility(View.VISIBLE);

        fullyLinearLayoutManager = new LinearLayoutManager(programrecycle.getContext());
        programrecycle.setLayoutManager(fullyLinearLayoutManager);
        // Passes the current value of isLoadingMore (false) by value. The paging gate is the field
        // checked inside LoadingMore.
        programrecycle.addOnScrollListener(new EtScrollListener(fullyLinearLayoutManager, isLoadingMore, new AuthoreFragment$1(this)));//上拉刷新监听

        fenge=rootView.findViewById(R.id.fenge);

        program_number = (EditText) rootView.findViewById(R.id.program_number);
        program_name = (TextView) rootView.findViewById(R.id.program_name);

        if(StringUtil.isEmpty(SPTool.getString("http_url",""))) {
        }

        if(SPTool.getBoolean("up_verservice",true)){
        }

    }


    /**
     * Loads page 1 for the given code and replaces whatever list is shown.
     */
    private void getProgram(String codeNumber) {
        currentpage=1;
        L.e(TAG, "查看当前number:" + codeNumber);
        RequestParams requestParams = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(requestParams);//添加请求头
        requestParams.addBodyParameter("Order", "get");
        requestParams.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        requestParams.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
        requestParams.addBodyParameter("cGetType", "17");
        // Page size 5. The callbacks treat fewer than 5 rows as the last page.
        requestParams.addBodyParameter("nPageSize", "5");
        requestParams.addBodyParameter("vcCodeNo", codeNumber);
        requestParams.addBodyParameter("nCurrPage", currentpage + "");
        // The code is handed to the callback and only becomes CodeNumber if the response succeeds.
        x.http().post(requestParams, new AuthoreFragment$3(this, codeNumber));
    }

    /**
     * Requires a non-empty tvProgramBeanList, because the title is taken from element 0. The
     * adapter keeps this list object, so later in-place changes show after notify.
     */
    final void setAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<ProgramBean>(tvProgramBeanList, R.layout.program_item, MyProgramHolder.class);
        baseRecyclerAdapter.setListener(new AuthoreFragment$4(this));
        programrecycle.setAdapter(baseRecyclerAdapter);
        program_name.setText(tvProgramBeanList.get(0).getVcName());
        baseRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 发送节目授权
     */
    final void authorization(final String param) {
        // Uses the row chosen by the last tap. param is the due date to send.
        ProgramBean bean = tvProgramBeanList.get(Position);

        L.e(TAG, "查看请求授权的位置" + Position + "==查看请求时间：" + param);
        RequestParams requestParams = new RequestParams(XhttpHelper.getUrl() + "userService/servlet");
        XhttpHelper.addHeader(requestParams);//添加请求头
        requestParams.addBodyParameter("Order", "biz");
        requestParams.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
        requestParams.addBodyParameter("vcProductType", "电视");
        requestParams.addBodyParameter("vcBusinessType", "9");
        requestParams.addBodyParameter("vcCodeNo", CodeNumber);
        requestParams.addBodyParameter("vcTvPackageTimes", param);
        requestParams.addBodyParameter("vcTvPackage", bean.getVcPackage());
        requestParams.addBodyParameter("vcPerformType", "0");
        L.w(TAG, "查看节目授权上传的数据：" + new Gson().toJson(requestParams));
        // Passes the due date on, so a successful reply updates the row locally without reloading.
        x.http().post(requestParams, new AuthoreFragment$5(this, param));
    }

}

/*
 * Shows one existing complaint read-only: its number, category, content, creation time, status and
 * reply. initData takes the AdviceBean from the "fragment_params" argument, sets up the title bar
 * and calls initParam, which needs both that bean and the views bound in createView. Both the
 * title back button and the back key start AdviceFragment.
 */
package com.et.module.fragment.service;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.AdviceBean;
import com.et.common.base.BaseFragment;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

public class AdviceDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_advice_selected;//投诉号码
    private TextView tv_category_selected;//类别
    private TextView et_content;//内容
    private TextView tv_time;
    private TextView et_advice_static;//状态
    private TextView tv_advice_replay;//回复
    private AdviceBean adviceBean;

    @Override
    protected void initListener() {
        // Unlike the add page, going back here does not remove this fragment.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(AdviceFragment.class);
            }
        });
    }
    /**
     * Copies each AdviceBean field into its view. adviceBean must be set and createView must have
     * run.
     */
    public void initParam(){
        tv_advice_selected.setText(adviceBean.getVccomplaintType());
        tv_category_selected.setText(adviceBean.getVcOpinionType());
        et_content.setText(adviceBean.getVcContent());
        // The creation time is shown through StringUtil.DateFormat rather than as stored.
        tv_time.setText(StringUtil.DateFormat(adviceBean.getDtCreatTime()));
        et_advice_static.setText(adviceBean.getcStatus());
        tv_advice_replay.setText(adviceBean.getVcReply());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(AdviceFragment.class);
                break;
            default:break;
        }
    }

    @Override
    protected void initData() {
        // The caller must put an AdviceBean under "fragment_params", or the cast throws a
        // ClassCastException for any other Serializable.
        adviceBean=(AdviceBean) getArguments().getSerializable("fragment_params");
        TitleManageUitl titleManageUitl =new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("投诉建议");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.left_back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.initTitleClickListener(this);
        // Called last, after adviceBean has been read above.
        initParam();
    }

    @Override
    protected void createView() {
        rootView= UIUtils.inflate(R.layout.fragment_advice_detail);
        tv_advice_selected=(TextView)rootView.findViewById(R.id.tv_advice_selected);
        tv_category_selected=(TextView)rootView.findViewById(R.id.tv_category_selected);
        et_content=(TextView)rootView.findViewById(R.id.et_content);
        tv_time=(TextView)rootView.findViewById(R.id.tv_time);
        et_advice_static=(TextView)rootView.findViewById(R.id.et_advice_static);
        tv_advice_replay=(TextView)rootView.findViewById(R.id.tv_advice_replay);
    }

    @Override
    protected void initViews() {

    }
}

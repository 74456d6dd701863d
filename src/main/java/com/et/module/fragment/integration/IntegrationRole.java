/*
 * Screen that shows one block of text fetched from the server. initViews sends a single request
 * through CodeBusiness with cGetType 27 and no paging fields. onEventMainThread takes the reply's
 * single data value as a String and puts it in the TextView found in createView. The back key and
 * left title icon both return to IntegrationMain.
 */
package com.et.module.fragment.integration;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

import java.util.HashMap;
import java.util.Map;

//兑换规则页面
public class IntegrationRole extends BaseFragment implements View.OnClickListener {
    private TextView tv_integration_role;
    private Map map;
    /**
     * Keeps the last text received; it is only written and read in onEventMainThread.
     */
    private String string;


    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(IntegrationMain.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(IntegrationMain.class);
                break;
        }

    }

    @Override
    public void onEventMainThread(EtResponse baseResponse) {
        // getData must hold a String here; any other type makes the cast throw ClassCastException.
        string = (String) baseResponse.getData();
        tv_integration_role.setText(string);
        dismissWaitDialog();
    }


    @Override
    protected void initData() {

        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        //设置标题栏内容
        titleManageUitl.setMainTitleText("兑换规则");
        //设置是否显示
        titleManageUitl.isShowTitle(View.VISIBLE);
        //设置左边图标
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);


        // Title clicks come to onClick, whose only case is the left icon.
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.integration_role);

        tv_integration_role = (TextView) rootView.findViewById(R.id.tv_integration_role);

    }

    @Override
    protected void initViews() {
        map = new HashMap();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        // Unlike the list screens, no nCurrPage or nPageSize is sent, and cGetType is 27 rather
        // than 25 or 26.
        map.put("cGetType", 27);
        showWaitDialog();
        //从网络异步获取数据
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }
}

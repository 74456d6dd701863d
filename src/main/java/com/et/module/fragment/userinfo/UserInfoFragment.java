package com.et.module.fragment.userinfo;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

/**
 * Shows the logged-in user's profile from loginBean: a header name, user name, real name, sex, ID
 * number, mobile, postal address, full address and credit points. createView inflates the layout
 * and keeps the class that MainActivity's TAG held then in TAG. initData sets the title bar and
 * records this class as MainActivity's TAG. The back image and the code-back callback both start
 * TAG's fragment, and the "修改" action opens UpdataFragment, which goes back to MainActivity's TAG
 * when it leaves. onResume rewrites every text view, so values saved while editing show when this
 * screen resumes.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView icon_userName;

    private TextView tv_vcUserName;
    private TextView tv_vcRealName;
    private TextView tv_sex;
    private TextView tv_vcIdNo;
    private TextView tv_vcMobileNmb;
    private TextView tv_vcPostAddr;
    private TextView tv_address;
    private TextView tv_nCreditPoint;
    /**
     * Holds the class that MainActivity.getTAG returned when createView ran. Back navigation from
     * this screen starts that class.
     */
    Class TAG;


    @Override
    protected void initListener() {
        // Unlike UpdataFragment.onCodeBack, this callback only starts TAG's fragment and does not
        // remove this one.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(TAG);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(TAG);
                break;
            case R.id.bar_title_right_tv://修改资料
                // UpdataFragment goes back to MainActivity.getTAG(), which initData here sets to
                // this class.
                FragmentFactory.startFragment(UpdataFragment.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header shows the real name when there is one, otherwise the user name.
        if (StringUtil.isEmpty(loginBean.getVcRealName())) {
            // The same userName1 template is used again below for tv_vcUserName, so with no real
            // name the header and that row show the same text.
            icon_userName.setText(String.format(UIUtils.getString(R.string.userName1), loginBean.getVcUserName()));//用户名
        } else {
            icon_userName.setText(String.format(UIUtils.getString(R.string.User_name), loginBean.getVcRealName()));//昵称
        }
        // An empty credit point is passed to the template as "" rather than as the bean's value.
        // The mobile number below gets the same treatment.
        if (StringUtil.isEmpty(loginBean.getnCreditPoint())) {
            tv_nCreditPoint.setText(String.format(UIUtils.getString(R.string.vcNetWorkRate), ""));//积分
        } else {
            tv_nCreditPoint.setText(String.format(UIUtils.getString(R.string.vcNetWorkRate), loginBean.getnCreditPoint()));//积分
        }
        // These rows pass the bean's values to their templates without any emptiness check.
        tv_vcUserName.setText(String.format(UIUtils.getString(R.string.userName1), loginBean.getVcUserName()));
        tv_vcRealName.setText(String.format(UIUtils.getString(R.string.NickName), loginBean.getVcRealName()));
        tv_sex.setText(String.format(UIUtils.getString(R.string.sex), loginBean.getVcSex()));
        tv_vcIdNo.setText(String.format(UIUtils.getString(R.string.IdNo), loginBean.getVcIdNo()));
        if (StringUtil.isEmpty(loginBean.getVcMobileNmb())) {
            tv_vcMobileNmb.setText(String.format(UIUtils.getString(R.string.vcMobileNmb), ""));
        } else {
            tv_vcMobileNmb.setText(String.format(UIUtils.getString(R.string.vcMobileNmb), loginBean.getVcMobileNmb()));
        }
        tv_vcPostAddr.setText(String.format(UIUtils.getString(R.string.vcPostAddr), loginBean.getVcPostAddr()));
        // The full address is set as it is, with no template around it.
        tv_address.setText(loginBean.getVcFullAddr());
    }


    @Override
    protected void initData() {
        // Sets MainActivity's TAG to this class, so a fragment that later goes back to getTAG()
        // comes here. The TAG field keeps the value read in createView.
        MainActivity.setTAG(this.getClass());
        TitleManageUitl titleManageUitl = new TitleManageUitl(
                MainActivity.getActivity(), 0);
        titleManageUitl.setMainTitleText("我的");
        titleManageUitl.setLeftImage(R.drawable.backbtn);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setRightText("修改");
        titleManageUitl.isShowRightText(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_userinfo_layout);
        // Read here, next to the view lookups. This is the class that back navigation from this
        // screen returns to.
        TAG = MainActivity.getTAG();
        icon_userName = (TextView) rootView.findViewById(R.id.icon_userName);//用户名
        tv_vcUserName = (TextView) rootView.findViewById(R.id.tv_vcUserName);//用户名
        tv_vcRealName = (TextView) rootView.findViewById(R.id.tv_vcRealName);//昵称
        tv_sex = (TextView) rootView.findViewById(R.id.tv_sex);//性别
        tv_vcIdNo = (TextView) rootView.findViewById(R.id.tv_vcIdNo);//证件号
        tv_vcMobileNmb = (TextView) rootView.findViewById(R.id.tv_vcMobileNmb);//手机号码
        tv_vcPostAddr = (TextView) rootView.findViewById(R.id.tv_vcPostAddr);//邮寄地址
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);//完整地址
        tv_nCreditPoint = (TextView) rootView.findViewById(R.id.tv_nCreditPoint);//用戶积分
    }

    @Override
    protected void initViews() {

    }
}

/*
 * Builds the business handling screen. It has three tabs: fixed line "固话", broadband "宽带" and TV
 * "电视", and each tab shows its own set of service rows. When the logged-in user type is "0",
 * initViews sends a cGetType 51 request. onEventMainThread then splits each product's
 * comma-separated vcFunc into a flag array for that tab and applies the flags of the selected tab.
 * onClick switches tabs in three steps (reset the indicators, set the default rows, then apply the
 * flags) and records in isOnclick whether the account holds lines of that type. A row click then
 * opens a sub-fragment or shows a refusal toast.
 */
package com.et.module.fragment.businessProcessing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BusinessInfo;
import com.et.beans.LoginBean;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BusinessInfoImp;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

import java.util.HashMap;
import java.util.List;

/**
 * 业务办理
 */
public class BusinessProcessing extends BaseFragment implements View.OnClickListener {
    /**
     * Per-tab flag arrays from vcFunc, null until a reply arrives. Positions: fixed_lines 0
     * install/shift, 1 on/off, 2 phone functions, 3 caller ID, 4 ringing tone; broadband 0
     * install/shift, 1 on/off, 2 tariff, 3 password; tvStrs 0 install/shift, 1 on/off, 2 program
     * order.
     */
    private String[] tvStrs;
    private String[] fixed_lines;
    private String[] broadband;
    /**
     * Their selected state marks the current tab; onEventMainThread reads it to decide which flag
     * array to apply.
     */
    private TextView tv_fixed_line_business, tv_broadband_business, tv_TV_business;

    /**
     * Underline indicators under the tabs: v_silver for fixed line, v_cards for broadband, v_vadio
     * for TV.
     */
    private View v_silver, v_cards, v_vadio;

    //修改资费
    private View modify_tariff_layout;

    //修改密码
    private View change_pwd_layout;

    //节目订购
    private View program_order_layout;

    //话机功能
    private View telephone_functions_layout;

    //来电显示
    private View caller_ID_display_layout;

    //固话个性铃声
    private View fixed_customized_ringing_tone_layout;

    //安装移机
    private View installation_shift_layout;

    //开关机
    private View on_and_off_layout;

    //标题的业务
    private String businessType = "固话";

    /**
     * True when the account has at least one product of the selected tab's type; it gates every
     * row except installation shift.
     */
    private boolean isOnclick = false;

    //隐藏所有界面的字体和线
    private void goneView() {
        // Clears every tab before one is reselected. INVISIBLE, unlike GONE, keeps each
        // indicator's space, so the tab row keeps its size while switching.
        tv_fixed_line_business.setSelected(false);
        tv_broadband_business.setSelected(false);
        tv_TV_business.setSelected(false);
        v_silver.setVisibility(View.INVISIBLE);
        v_cards.setVisibility(View.INVISIBLE);
        v_vadio.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置界面可见
     */
    private void visibiBroadband() {

        // Positions 0 to 3 are read, so the array must hold at least four entries. "1" shows a row
        // and any other value hides it; while the array is null the rows keep the defaults set by
        // onClick. Example: "1,0,1,1" shows install, tariff and password and hides on/off.
        if (broadband != null && broadband.length > 0) {

            if ("1".equals(broadband[0])) {
                installation_shift_layout.setVisibility(View.VISIBLE);
            } else {
                installation_shift_layout.setVisibility(View.GONE);
            }

            if ("1".equals(broadband[1])) {
                on_and_off_layout.setVisibility(View.VISIBLE);
            } else {
                on_and_off_layout.setVisibility(View.GONE);
            }

            if ("1".equals(broadband[2])) {
                modify_tariff_layout.setVisibility(View.VISIBLE);
            } else {
                modify_tariff_layout.setVisibility(View.GONE);
            }
            if ("1".equals(broadband[3])) {
                change_pwd_layout.setVisibility(View.VISIBLE);
            } else {
                change_pwd_layout.setVisibility(View.GONE);
            }

        }
    }


    private void visibiFixedLine() {


        // Positions 0 to 4 are read. Example: "1,1,0,1,0" shows install, on/off and caller ID and
        // hides phone functions and ringing tone.
        if (fixed_lines != null && fixed_lines.length > 0) {

            if ("1".equals(fixed_lines[0])) {
                installation_shift_layout.setVisibility(View.VISIBLE);
            } else {
                installation_shift_layout.setVisibility(View.GONE);
            }

            if ("1".equals(fixed_lines[1])) {
                on_and_off_layout.setVisibility(View.VISIBLE);
            } else {
                on_and_off_layout.setVisibility(View.GONE);
            }

            if ("1".equals(fixed_lines[2])) {
                telephone_functions_layout.setVisibility(View.VISIBLE);
            } else {
                telephone_functions_layout.setVisibility(View.GONE);
            }

            if ("1".equals(fixed_lines[3])) {
                caller_ID_display_layout.setVisibility(View.VISIBLE);
            } else {
                caller_ID_display_layout.setVisibility(View.GONE);
            }

            if ("1".equals(fixed_lines[4])) {
                fixed_customized_ringing_tone_layout.setVisibility(View.VISIBLE);
            } else {
                fixed_customized_ringing_tone_layout.setVisibility(View.GONE);
            }


        }
    }

    private void visibiTV() {

        // Positions 0 to 2 are read. Example: "0,1,1" hides install and shows on/off and program
        // order.
        if (tvStrs != null && tvStrs.length > 0) {

            if ("1".equals(tvStrs[0])) {
                installation_shift_layout.setVisibility(View.VISIBLE);
            } else {
                installation_shift_layout.setVisibility(View.GONE);
            }

            if ("1".equals(tvStrs[1])) {
                on_and_off_layout.setVisibility(View.VISIBLE);
            } else {
                on_and_off_layout.setVisibility(View.GONE);
            }

            if ("1".equals(tvStrs[2])) {
                program_order_layout.setVisibility(View.VISIBLE);
            } else {
                program_order_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
        // Every tab and row routes to onClick, which picks the action by view id.
        tv_fixed_line_business.setOnClickListener(this);
        tv_broadband_business.setOnClickListener(this);
        tv_TV_business.setOnClickListener(this);

        installation_shift_layout.setOnClickListener(this);
        on_and_off_layout.setOnClickListener(this);
        telephone_functions_layout.setOnClickListener(this);
        caller_ID_display_layout.setOnClickListener(this);
        fixed_customized_ringing_tone_layout.setOnClickListener(this);

        modify_tariff_layout.setOnClickListener(this);
        change_pwd_layout.setOnClickListener(this);
        program_order_layout.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loaded on attach so the account's product lists are ready for createView and the tab
        // clicks that compute isOnclick.
        userAccountInfo = UserAccountManger.getAccountInfo();

    }

    @Override
    public void onClick(View v) {
        // Tab cases run only when the tab is not already selected, so tapping the current tab does
        // nothing. Each sets that tab's default rows first, then lets the server flags override
        // them if they have arrived.
        switch (v.getId()) {
            case R.id.tv_fixed_line_business:
                if (!tv_fixed_line_business.isSelected()) {
                    goneView();
                    tv_fixed_line_business.setSelected(true);
                    v_silver.setVisibility(View.VISIBLE);
                    modify_tariff_layout.setVisibility(View.GONE);
                    change_pwd_layout.setVisibility(View.GONE);
                    program_order_layout.setVisibility(View.GONE);
                    telephone_functions_layout.setVisibility(View.VISIBLE);
                    caller_ID_display_layout.setVisibility(View.VISIBLE);
                    fixed_customized_ringing_tone_layout.setVisibility(View.VISIBLE);
                    businessType = "固话";
                    visibiFixedLine();
                    // Example: an account with two fixed lines gives true; a null or empty list
                    // gives false, and the gated rows then show a toast.
                    isOnclick = userAccountInfo.getFixedLines() != null && userAccountInfo.getFixedLines().size() > 0;
                }
                break;
            case R.id.tv_broadband_business:
                if (!tv_broadband_business.isSelected()) {
                    goneView();
                    tv_broadband_business.setSelected(true);
                    v_cards.setVisibility(View.VISIBLE);
                    telephone_functions_layout.setVisibility(View.GONE);
                    caller_ID_display_layout.setVisibility(View.GONE);
                    fixed_customized_ringing_tone_layout.setVisibility(View.GONE);
                    program_order_layout.setVisibility(View.GONE);
                    modify_tariff_layout.setVisibility(View.VISIBLE);
                    change_pwd_layout.setVisibility(View.VISIBLE);
                    businessType = "宽带";
                    visibiBroadband();
                    isOnclick = userAccountInfo.getBroadBeans() != null && userAccountInfo.getBroadBeans().size() > 0;

                }
                break;
            case R.id.tv_TV_business:
                if (!tv_TV_business.isSelected()) {
                    goneView();
                    tv_TV_business.setSelected(true);
                    v_vadio.setVisibility(View.VISIBLE);
                    telephone_functions_layout.setVisibility(View.GONE);
                    caller_ID_display_layout.setVisibility(View.GONE);
                    fixed_customized_ringing_tone_layout.setVisibility(View.GONE);
                    modify_tariff_layout.setVisibility(View.GONE);
                    change_pwd_layout.setVisibility(View.GONE);
                    program_order_layout.setVisibility(View.VISIBLE);
                    businessType = "电视";
                    visibiTV();
                    isOnclick = userAccountInfo.getTVBeans() != null && userAccountInfo.getTVBeans().size() > 0;
                }
                break;
            // Not gated by isOnclick. businessType is saved under "fragment_tag" so the opened
            // fragment can tell which product it is for.
            case R.id.installation_shift_layout:
                SPTool.saveString("fragment_tag", businessType);
                // Menu mode is turned off before each sub-fragment opens; initData here and the
                // sub-fragments' back handlers turn it on again.
                MainActivity.getActivity().setMenuMode(false);
                FragmentFactory.startFragment(InstallationReservation.class);
                break;
            case R.id.on_and_off_layout:
                //点击去判断用户是否有权限
                if (isOnclick) {
                    // Same "fragment_tag" hand-off as installation shift, but only after the
                    // permission check.
                    SPTool.saveString("fragment_tag", businessType);
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(OnAndOffFragment.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }

                break;
            case R.id.telephone_functions_layout:
                //点击去判断用户是否有权限
                if (isOnclick) {
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(TelephoneFunctions.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }
                break;
            case R.id.caller_ID_display_layout:
                if (isOnclick) {
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(CallerIDdisplay.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }
                break;
            case R.id.fixed_customized_ringing_tone_layout:
                if (isOnclick) {
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(FixedCustomizedRingingTone.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }
                break;
            case R.id.modify_tariff_layout:
                if (isOnclick) {
                    SPTool.saveString("fragment_tag", businessType);
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(ModifyTariffFragment.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }
                break;
            case R.id.change_pwd_layout:
                //点击去判断用户是否有权限
                if (isOnclick) {
                    // The password page gets the "lable" flag set to false rather than the
                    // business type.
                    SPTool.saveBoolean("lable",false);
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(ChangePwdFragment.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }
                break;
            case R.id.program_order_layout:
                //点击去判断用户是否有权限
                if (isOnclick) {
                    MainActivity.getActivity().setMenuMode(false);
                    FragmentFactory.startFragment(ProgramOrderFragment.class);
                } else {
                    ToastUtil.showShort(UIUtils.getContext(), "您不能办理该业务");
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EtResponse response) {
        // Two reply shapes arrive here. A single data object is a LoginBean, stored before this
        // fragment is restarted; otherwise the list of BusinessInfo items carries the per-product
        // flags.
        if (response.getData() != null) {
            loginBean = (LoginBean) response.getData();
            FragmentFactory.startFragment(BusinessProcessing.class);
        } else {
            if (response.getDatas() != null && response.getDatas().size() > 0) {
                List<BusinessInfo> datas = response.getDatas();
                for (BusinessInfo data : datas) {
                    // Unknown product types are skipped, and a repeated type overwrites the
                    // earlier array. Example: vcFunc "1,1,0" under "电视" gives tvStrs
                    // {"1","1","0"}.
                    switch (data.getVcProductType()) {
                        case "固话":
                            fixed_lines = data.getVcFunc().split(",");
                            break;
                        case "宽带":
                            broadband = data.getVcFunc().split(",");
                            break;
                        case "电视":
                            tvStrs = data.getVcFunc().split(",");
                            break;
                    }
                }

            }
            // Only the flags of the tab selected now are applied here. The other arrays take
            // effect when their tab is clicked.
            if (tv_broadband_business.isSelected()) {
                this.visibiBroadband();
            } else if (tv_TV_business.isSelected()) {
                this.visibiTV();
            } else {
                this.visibiFixedLine();
            }
        }
    }


    @Override
    protected void initData() {
        // Registers this class as the current tag and turns menu mode on, since the sub-fragments
        // turn it off when opened.
        MainActivity.setTAG(getClass());
        MainActivity.getActivity().setMenuMode(true);
        MainActivity.getActivity().resetCodeBack();
        setActionBarVisible(true);
        // Title bar shows "业务办理" with the left image hidden and no right text.
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("业务办理");
        titleManageUitl.isShowLeftImage(View.INVISIBLE);
        titleManageUitl.isShowRightText(View.GONE);

    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_business_processing);
        v_silver = rootView.findViewById(R.id.v_silver);
        v_cards = rootView.findViewById(R.id.v_cards);
        v_vadio = rootView.findViewById(R.id.v_vadio);
        tv_fixed_line_business = (TextView) rootView.findViewById(R.id.tv_fixed_line_business);
        tv_broadband_business = (TextView) rootView.findViewById(R.id.tv_broadband_business);
        tv_TV_business = (TextView) rootView.findViewById(R.id.tv_TV_business);
        //修改资费
        modify_tariff_layout = rootView.findViewById(R.id.modify_tariff_layout);
        //修改密码
        change_pwd_layout = rootView.findViewById(R.id.change_pwd_layout);
        //节目定购
        program_order_layout = rootView.findViewById(R.id.program_order_layout);
        //话机功能
        telephone_functions_layout = rootView.findViewById(R.id.telephone_functions_layout);
        //来电显示
        caller_ID_display_layout = rootView.findViewById(R.id.caller_ID_display_layout);
        //固话个性铃声
        fixed_customized_ringing_tone_layout = rootView.findViewById(R.id.fixed_customized_ringing_tone_layout);

        installation_shift_layout = rootView.findViewById(R.id.installation_shift_layout);

        on_and_off_layout = rootView.findViewById(R.id.on_and_off_layout);

        // The fixed-line tab starts selected, matching the default businessType "固话", and
        // isOnclick is computed the same way the fixed-line tab click does.
        tv_fixed_line_business.setSelected(true);
        isOnclick = userAccountInfo.getFixedLines() != null && userAccountInfo.getFixedLines().size() > 0;
    }

    @Override
    protected void initViews() {

        // The flag request goes out only for a logged-in user whose type is "0"; for anyone else
        // the arrays stay null and the rows keep their layout visibility.
        if (loginBean != null && StringUtil.isEqual("0", loginBean.getVcUserType())) {
            HashMap map = new HashMap();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("vcCustNo", loginBean.getVcCustNo());
            // cGetType 51 selects this query; the handling in onEventMainThread expects
            // BusinessInfo items carrying vcProductType and vcFunc.
            map.put("cGetType", 51);
            businessInterface = BusinessFactory.getInstance().getBusinessInstance(BusinessInfoImp.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }

    }
}

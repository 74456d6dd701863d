/*
 * Fault declaration form: the user chooses a product type and a fault category from drop-down
 * popups, then types a number, description, contact name, contact phone and address, and submits
 * them as an "frt" request. The chosen product's index is stored in toInt, and getFaoultData uses
 * it to pick which string array supplies the fault categories. initViews loads the products and
 * the categories for the first product, and shows the first entry of each. On submit,
 * isNotEmptyTwo checks the contact and number fields. A reply whose info is "成功" clears the typed
 * fields and returns to the main fragment.
 */
package com.et.module.fragment.fault;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.DeclarationHolder;
import com.et.module.popView.SelectView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 故障申告页面
 */
public class Declaration extends BaseFragment implements View.OnClickListener {

    private TitleManageUitl uitl;

    TextView tv_prodcut_type;
    private EditText et_numb_selected;//固话课话号码
    TextView tv_fault_selected;
    private EditText et_fault;
    private EditText et_contact;
    private EditText et_contact_numb;
    private EditText et_address;
    /**
     * Rebuilt from the current field text on each submit.
     */
    private Map map;

    private SelectView selectView;
    /**
     * A new popup and SelectView are made on each tap; the field lets the item listener dismiss
     * the popup it belongs to.
     */
    BasePopupWindow basePopupWindow;

    @Override
    protected void initListener() {
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {

            @Override
            public void onCodeBack() {
                // Returns to the fragment identified by MainActivity.getTAG(), the same target as
                // the title back button.
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(Declaration.class);
            }
        });

        // The submit button is wired here; title-bar clicks reach onClick through
        // initTitleClickListener in initData.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
        tv_prodcut_type.setOnClickListener(this);
        tv_fault_selected.setOnClickListener(this);
        et_numb_selected.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //后退
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(MainActivity.getTAG());
                FragmentFactory.removeFragment(Declaration.class);
                break;
            //选择产品类型
            case R.id.tv_prodcut_type:
                // The popup is made as wide as the field it drops down from.
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_prodcut_type.getWidth());
                selectView = new SelectView(R.layout.fragment_telemoney, new MyListener() {
                    @Override
                    public void callBack(Object data, int pos) {

                    }

                    @Override
                    public void setText(String msg) {
                        // Here the popup passes the item's index as text: "1" gives
                        // prodcuts.get(1), and toInt must be set before getFaoultData, which
                        // switches on it.
                        toInt = StringUtil.toInt(msg);
                        tv_prodcut_type.setText(prodcuts.get(toInt));
                        //选择产品后，故障类别数据也要刷新
                        getFaoultData();
                        basePopupWindow.dismiss();
                    }
                });
                selectView.setmClass(DeclarationHolder.class);
                selectView.setmData(prodcuts);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            //选择故障类别
            case R.id.tv_fault_selected:
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_fault_selected.getWidth());
                selectView = new SelectView(R.layout.fragment_telemoney, new MyListener() {
                    @Override
                    public void callBack(Object data, int pos) {

                    }

                    @Override
                    public void setText(String msg) {
                        // The category popup passes the item text itself, which is shown as is.
                        tv_fault_selected.setText(msg);
                        basePopupWindow.dismiss();
                    }
                });
                selectView.setmData(faults);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            //提交申告
            case R.id.tv_submit:
                // Only the contact name, number, contact phone and address are checked here; the
                // category and the description can be empty.
                if (isNotEmptyTwo()) {
                    showWaitDialog();
                    map = new HashMap();
                    map.put("Order", "frt");
                    // Each value is sent as the text currently shown in its field.
                    map.put("vcProductType", tv_prodcut_type.getText().toString());
                    map.put("vcCodeNo", et_numb_selected.getText().toString());
                    map.put("vcFaultType", tv_fault_selected.getText().toString());
                    map.put("vcFaultDesc", et_fault.getText().toString());
                    map.put("vcLinkMan", et_contact.getText().toString());
                    map.put("vcLinkTel", et_contact_numb.getText().toString());
                    map.put("vcAddr", et_address.getText().toString());

                    businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();
                }

                break;
        }
    }

    //初始化故障类别数据
    int toInt;

    final void getFaoultData() {
        // For an index other than 0, 1 or 2, faults and the category field keep their previous
        // values.
        switch (toInt) {
            case 0:
                faults = Arrays.asList(UIUtils.getStringArray(R.array.固话故障申告类别));
                // Resets the category to the first entry of the new list, so a category from
                // another product does not remain selected.
                tv_fault_selected.setText(faults.get(0));
                break;
            case 1:
                faults = Arrays.asList(UIUtils.getStringArray(R.array.课话故障申告类别));
                tv_fault_selected.setText(faults.get(0));
                break;
            case 2:
                faults = Arrays.asList(UIUtils.getStringArray(R.array.iphage故障申告类别));
                tv_fault_selected.setText(faults.get(0));
                break;
        }
    }

    private boolean isNotEmptyOne() {
        if (StringUtil.isEmpty(et_numb_selected.getText()) || StringUtil.isEmpty(tv_fault_selected.getText()) || StringUtil.isEmpty(et_fault.getText())) {
            ToastUtil.showShort(UIUtils.getContext(), "请补充未填选项");
            return false;
        } else {
            return true;
        }
    }

    private boolean isNotEmptyTwo() {
        // Shows the same toast as any other failed check and returns false, which stops the
        // submit.
        if (StringUtil.isEmpty(et_contact.getText()) || StringUtil.isEmpty(et_numb_selected.getText().toString()) || StringUtil.isEmpty(et_contact_numb.getText()) || StringUtil.isEmpty(et_address.getText())) {
            ToastUtil.showShort(UIUtils.getContext(), "请补充未填选项");
            return false;
        } else {
            return true;
        }
    }

    //申请成功，清楚数据
    private void removeData() {
        // The number field and the two selections are left as they are.
        et_fault.setText("");
        et_contact.setText("");
        et_contact_numb.setText("");
        et_address.setText("");
    }

    @Override
    public void onEventMainThread(EtResponse etResponse) {
        // Success is recognised only when info is exactly "成功"; on any other reply the form stays
        // open with its input intact.
        if (etResponse.getInfo() != null && etResponse.getInfo().equals("成功")) {
            removeData();
            ToastUtil.showShort(UIUtils.getContext(), etResponse.getInfo());
            FragmentFactory.startFragment(MainActivity.getTAG());
            FragmentFactory.removeFragment(Declaration.class);
        }
        // Runs for every reply, so the wait dialog from submit closes on failure as well.
        dismissWaitDialog();
    }

    List<String> prodcuts;

    @Override
    protected void initData() {
        setActionBarVisible(false);
        //禁止侧滑menu,手势冲突
        MainActivity.getActivity().setMenuMode(false);
        uitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        uitl.setMainTitleText("故障申告");
        uitl.setLeftImage(R.mipmap.icon_title_back);
        uitl.isShowLeftImage(View.VISIBLE);
        uitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.declaration);
        tv_prodcut_type = (TextView) rootView.findViewById(R.id.tv_prodcut_type);
        et_numb_selected = (EditText) rootView.findViewById(R.id.et_numb_selected);
        tv_fault_selected = (TextView) rootView.findViewById(R.id.tv_fault_selected);
        et_fault = (EditText) rootView.findViewById(R.id.et_fault);
        et_contact = (EditText) rootView.findViewById(R.id.et_contact);
        et_contact_numb = (EditText) rootView.findViewById(R.id.et_contact_numb);
        et_address = (EditText) rootView.findViewById(R.id.et_address);

    }

    @Override
    protected void initViews() {
        // prodcuts must be loaded before the get(0) calls below, and getFaoultData relies on toInt
        // still being 0 to fill faults.
        prodcuts = Arrays.asList(UIUtils.getStringArray(R.array.产品类型));
        getFaoultData();
        //初始化故障类别
        tv_prodcut_type.setText(prodcuts.get(0));
        tv_fault_selected.setText(faults.get(0));

    }

    /**
     * Replaced by getFaoultData each time the product changes, and used as the data for the
     * category popup.
     */
    private List<String> faults;
    private List<String> userNo;

}

/*
 * Builds and submits a complaint. The user picks a complaint type from the bind_phone string
 * array, then a category from a list fetched for that type, and fills in content, name and phone.
 * initViews fetches categories for the first type, and each new type choice fetches them again.
 * Submit requires a two-second gap since the last accepted tap and all four fields filled before
 * it sends. Replies come back through onEventMainThread, which either fills the category list or,
 * after a submit, leaves for AdviceFragment.
 */
package com.et.module.fragment.service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.AdviceBean;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.AdviceBusiness;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One AdviceBusiness serves two requests: Order "get" loads the category list and Order "cps"
 * submits a complaint. onEventMainThread tells the replies apart by the Order of the last request.
 */
public class AddAdviceFragment extends BaseFragment implements View.OnClickListener{

    TextView tv_advice_selected,tv_category_selected;
    private List<AdviceBean> adviceList;
    private EditText et_content,et_name,et_numb;
    private Button bt_succes;
    /**
     * phoneNo holds the bind_phone entries that are sent as vcComplaintType. adviceStr holds the
     * category names from the last non-empty reply.
     */
    List<String>  phoneNo,adviceStr;
    /**
     * Time of the last accepted submit tap. Starting at 0 lets the first tap through.
     */
    private long firstTime;
    BasePopupWindow advicePop,basePopupWindow;
    /**
     * Index of the chosen entry in phoneNo. It stays 0 until the user picks another, so the first
     * load uses the first entry.
     */
    int  toInt;
    /**
     * Overwritten by every request, so it always holds the parameters of the latest one.
     */
    private Map map;
    /**
     * cType indexes phoneNo and must be within its size. For example, 2 sends the third bind_phone
     * entry as vcComplaintType.
     */
    final void getData(int cType){//投诉建议
        map =new HashMap<>();
        map.put("Order","get");
        map.put("vcLoginName",loginBean.getVcLoginName());
        map.put("vcLoginTicket",loginBean.getVcLoginTicket());
        map.put("vcCustNo",loginBean.getVcCustNo());
        // cGetType is put as an Integer here, while the submit map carries only strings.
        map.put("cGetType",46);
        map.put("vcComplaintType",phoneNo.get(cType));
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(AdviceBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }


    @Override
    protected void initListener() {
        tv_advice_selected.setOnClickListener(this);
        tv_category_selected.setOnClickListener(this);
        bt_succes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(AdviceFragment.class);
                FragmentFactory.removeFragment(AddAdviceFragment.class);
                break;
            case R.id.bt_succes:
                long secondTime = System.currentTimeMillis();
                // Example: with taps at t and t+1500 ms, only the first goes through, and a tap at
                // t+2000 passes. firstTime is updated before the empty-field check, so a rejected
                // form also starts the two-second wait.
                if (secondTime - firstTime >= 2000){
                    firstTime = secondTime;
                    String content=tv_category_selected.getText().toString().trim();
                    String feed_back=et_content.getText().toString().trim();
                    String username=et_name.getText().toString().trim();
                    String phone=et_numb.getText().toString().trim();
                    // All four trimmed values must be non-empty, so whitespace-only input counts
                    // as empty.
                    if(StringUtil.isEmpty(content)||StringUtil.isEmpty(feed_back)||StringUtil.isEmpty(username)||StringUtil.isEmpty(phone)){
                        ToastUtil.showLong(UIUtils.getContext(),"请补充未填选项");
                    }else{
                        map =new HashMap<>();
                        map.put("Order","cps");
                        map.put("vcLoginName",loginBean.getVcLoginName());
                        map.put("vcLoginTicket",loginBean.getVcLoginTicket());
                        map.put("vcCustNo",loginBean.getVcCustNo());
                        // Sends the type currently chosen, which is the same entry whose
                        // categories were last requested.
                        map.put("vcComplaintType",phoneNo.get(toInt));
                        map.put("vcOpinionType",content);
                        map.put("vcComplaintContent",feed_back);
                        map.put("vcComplainant",username);
                        map.put("vcComplaintTel",phone);
                        businessInterface = BusinessFactory.getInstance().getBusinessInstance(AdviceBusiness.class);
                        businessInterface.setParameters(map);
                        businessInterface.doBusiness();
                    }
                }
                break;
            case R.id.tv_advice_selected:
                // Built once and reused, since phoneNo does not change after createView.
                if(basePopupWindow==null){
                    basePopupWindow=new BasePopupWindow(UIUtils.getContext(),tv_advice_selected.getWidth());
                    //设置listview中的文字
                    SelectView selectView=new SelectView(R.layout.pop_show, new MyListener() {
                        @Override
                        public void callBack(Object object, int position) {

                        }
                        @Override
                        public void setText(String str) {
                            // The popup passes the chosen position as a string. Picking the third
                            // entry gives "2", so toInt becomes 2, the label shows phoneNo.get(2)
                            // and the categories reload for it.
                            toInt=Integer.parseInt(str);
                            tv_advice_selected.setText(phoneNo.get(toInt));
                            getData(toInt);
                            basePopupWindow.dismiss();
                        }
                    });
                    selectView.setmClass(DeclarationHolder.class);
                    selectView.setmData(phoneNo);
                    basePopupWindow.setSelectView(selectView);
                }
                basePopupWindow.showAsDropDown(v);
                break;
            case R.id.tv_category_selected:
                // Rebuilt on each tap so it lists the current adviceStr, which changes whenever a
                // new type's categories arrive.
                advicePop=new BasePopupWindow(UIUtils.getContext(),tv_advice_selected.getWidth());
                SelectView selectView=new SelectView(R.layout.pop_show, new MyListener() {
                    @Override
                    public void callBack(Object object, int position) {

                    }
                    @Override
                    public void setText(String str) {
                        // str is the chosen position in adviceStr, not the category name itself.
                        tv_category_selected.setText(adviceStr.get(Integer.parseInt(str)));//设置
                        advicePop.dismiss();
                    }
                });
                selectView.setmClass(DeclarationHolder.class);
                selectView.setmData(adviceStr);
                advicePop.setSelectView(selectView);
                advicePop.showAsDropDown(v);
                break;
            default:break;
        }
    }
    @Override
    public void onEventMainThread(EtResponse event) {
        // A non-empty list is the category list, and its first entry is preselected. An empty reply
        // to a submit means the complaint went in, and leaves the page.
        adviceList=event.getDatas();
        if(adviceList.size()>0){
            tv_category_selected.setText(adviceList.get(0).getVcOpinionType());
            // Rebuilt from scratch, so a reply with three entries leaves exactly three names in
            // adviceStr, with the first one shown.
            adviceStr=new ArrayList<>();
            for(int i=0;i<adviceList.size();i++){
                adviceStr.add(adviceList.get(i).getVcOpinionType());
            }
        }else if ("cps".equals(map.get("Order"))){
            ToastUtil.showShort(UIUtils.getContext(),"投诉成功");
            FragmentFactory.startFragment(AdviceFragment.class);
            FragmentFactory.removeFragment(AddAdviceFragment.class);
        }

    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl =new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("投诉建议");
        titleManageUitl.setLeftImage(R.mipmap.left_back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.isShowRightText(View.GONE);
        titleManageUitl.initTitleClickListener(this);
        // The back key takes the same path as the title back button: to AdviceFragment, removing
        // this page.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(AdviceFragment.class);
                FragmentFactory.removeFragment(AddAdviceFragment.class);
            }
        });
    }

    @Override
    protected void createView() {
        rootView =UIUtils.inflate(R.layout.fragment_add_advice);
        tv_advice_selected=(TextView)rootView.findViewById(R.id.tv_advice_selected);
        tv_category_selected=(TextView)rootView.findViewById(R.id.tv_category_selected);
        et_content=(EditText)rootView.findViewById(R.id.et_content);
        et_name=(EditText)rootView.findViewById(R.id.et_name);
        et_numb=(EditText)rootView.findViewById(R.id.et_numb);
        bt_succes=(Button)rootView.findViewById(R.id.bt_succes);
        // Loaded once here. getData, the type popup and the submit all index into it.
        phoneNo = new ArrayList<>(Arrays.asList(UIUtils.getStringArray(R.array.bind_phone)));
    }

    @Override
    protected void initViews() {
        getData(toInt);
    }
}

/*
 * Shows a list of recent monthly phone charges for one number and lets the user switch numbers or
 * open a month's details. createView binds the list and number selector, reads the selectable
 * numbers from the "ArrayList" argument and allocates datas. initData then shows the "phone"
 * argument and loads it through getData. getData refills datas in place, and the adapter built on
 * that same list redraws from it. Picking a number from the popup reloads the list, and tapping a
 * row opens ConsumptionDetailsFragment with that row's month and the number currently shown.
 */
package com.et.module.fragment.query;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.FixedLineTotal;
import com.et.beans.LoginBean;
import com.et.common.adapter.RecentConsumAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.fragment.FragmentFactory;
import com.et.module.popView.SelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/*近期话费查询*/
public class RecentConsumptionFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG="RecentConsumptionFragment";
    private ServerAPIService serverAPIService;
    private Map map;
    /**
     * Created on the first successful reply and bound to datas, so later replies only need a
     * redraw.
     */
    RecentConsumAdapter adapter;
    private String codeNo;
    ListView  recycler_view;
    TextView tv_advice_selected;
    private String phone;
    Bundle  bundle;
    BaseFragment  fragment;
    /**
     * Numbers offered in the selector popup, taken from the "ArrayList" argument.
     */
    private ArrayList<String> arrayNo;
    /**
     * Shared with the adapter, so it must be refilled in place rather than replaced, or the
     * adapter keeps showing the old list.
     */
    List<FixedLineTotal>  datas;

    /**
     * Requests charges for the given number, sending the stored login name, ticket and customer
     * number with cGetType "5". The reply arrives later on the callback below.
     */
    public void getData(String code){
        // Every callback path dismisses this dialog, so it closes on success, on an unsuccessful
        // reply and on a network failure.
        showWaitDialog();
        L.w(TAG,"获取当月话费");
        serverAPIService= HttpRestService.getInstance().getRetrofitService(true);
        LoginBean loginBean=UserAccountManger.getUserInfo();
        HashMap map=new HashMap();
        map.put("Order","get");
        map.put("vcLoginName",loginBean.getVcLoginName());
        map.put("vcLoginTicket",loginBean.getVcLoginTicket());
        map.put("vcCustNo",loginBean.getVcCustNo());
        map.put("cGetType","5");
        map.put("vcCodeNo",code);
        Call<EtResponse<FixedLineTotal>> call=serverAPIService.getFixedToal(map);
        call.enqueue(new Callback<EtResponse<FixedLineTotal>>() {
            @Override
            public void onResponse(Response<EtResponse<FixedLineTotal>> response, Retrofit retrofit) {
                if(response.isSuccess() && response.body().getDatas() != null){
                    // Clearing and copying instead of reassigning means the adapter created with
                    // datas sees the new rows.
                    datas.clear();
                    List<FixedLineTotal> dataLis=response.body().getDatas();
                    for (FixedLineTotal dataness:dataLis){
                        datas.add(dataness);
                    }
                    if(adapter==null){
                        adapter=new RecentConsumAdapter(getActivity(),datas);
                        recycler_view.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // An unsuccessful reply, or one without data, keeps the rows already shown,
                    // while onFailure below empties the list.
                    L.w(TAG,"获取历史缴费失败"+response.message());
                }
                dismissWaitDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                L.w(TAG,"获取历史缴费失败"+t.getMessage());
                datas.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                dismissWaitDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        tv_advice_selected.setOnClickListener(this);
        // The back key returns to QueryCostFragment without the menu-mode change that the title
        // back button makes.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(QueryCostFragment.class);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                FragmentFactory.startFragment(QueryCostFragment.class);
                break;
            case R.id.tv_advice_selected : //点击出现列表选择电话
                // A new popup is built on every tap, sized to the selector's width.
                final BasePopupWindow basePopupWindow=new BasePopupWindow(UIUtils.getContext(),tv_advice_selected.getWidth());
                SelectView selectView=new SelectView(R.layout.pop_show, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {

                    }
                    @Override
                    public void setText(String str) {
                        tv_advice_selected.setText(str);
                        // Reloads for the number just chosen, so the list and the number later
                        // passed to the details page stay in step.
                        getData(tv_advice_selected.getText().toString());
                        basePopupWindow.dismiss();
                    }
                });
                selectView.setmData(arrayNo);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(tv_advice_selected);
                break;
            default:break;
        }
    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl =new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setLeftImage(R.mipmap.left_back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.setMainTitleText("近6个月历史话费");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
        //获取电话号码
        phone=getArguments().getString("phone");
        tv_advice_selected.setText(phone);
        // Relies on datas and the views bound in createView, so createView has to have run first.
        getData(phone);
    }
    @Override
    protected void createView() {
        rootView= UIUtils.inflate(R.layout.fragment_regent_consumption);
        recycler_view=(ListView)rootView.findViewById(R.id.recycler_view);
        recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly, which is the list the adapter was built on.
                L.w(TAG,datas.get(position).getDtMonth());
                fragment =FragmentFactory.getFragment(ConsumptionDetailsFragment.class);
                bundle=new Bundle();
                bundle.putString("date",datas.get(position).getDtMonth());//传月份做月份数据
                // The number is read from the selector label, so the details page gets the number
                // last chosen rather than the original "phone" argument.
                bundle.putString("phone",tv_advice_selected.getText().toString());
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
            }
        });
        tv_advice_selected=(TextView)rootView.findViewById(R.id.tv_advice_selected);
        arrayNo=getArguments().getStringArrayList("ArrayList");
        datas=new ArrayList<>();
    }

    @Override
    protected void initViews() {
        L.w(TAG,"initdata");
    }
}

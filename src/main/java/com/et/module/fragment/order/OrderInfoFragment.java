/*
 * Shows the detail entries of one order. initViews reads the job number, kind and an origin marker
 * from the arguments and requests the entries through OrderImp. onEventMainThread puts the
 * returned list into a new adapter with this fragment as the click listener. Tapping an entry
 * opens a full-width dialog that loads an image for it, and the back key and the left title image
 * both leave through onCodeBack.
 */
package com.et.module.fragment.order;

import android.app.Dialog;
import android.os.Bundle;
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
import com.et.beans.OrderInfoBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.OrderImp;
import com.et.common.http.response.EtResponse;
import com.et.common.util.DisplayParams;
import com.et.common.util.L;
import com.et.common.util.RecycleViewDivider;
import com.et.common.util.SPTool;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.OnRecyclerViewItemClickListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.OrderInfoHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoFragment extends BaseFragment implements MainActivity.OnCodeBack, View.OnClickListener, OnRecyclerViewItemClickListener {
    private static final String TAG = "OrderInfoFragment";
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<OrderInfoBean> infoBeanList;//回调查看结果
    private BaseRecyclerAdapter adapter;
    /**
     * Holds the argument stored under the key MyNewOrderFragment. The value ceshi makes onCodeBack
     * return to MyNewOrderFragment.
     */
    private String type = "";  //是否是测试
    private String kind = "";
    private String jobNo = "";//工单编号






    @Override
    protected void initListener() {
        // Registers this fragment itself, so the back key runs onCodeBack.
        MainActivity.getActivity().setCodeBack(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                onCodeBack();
                break;
        }
    }

    //回退键
    @Override
    public void onCodeBack() {
        if (type.equals("ceshi")) {
            // MyNewOrderFragment is given an empty vckind argument before it is started.
            BaseFragment fragment = FragmentFactory.getFragment(MyNewOrderFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("vckind", "");
            fragment.setArguments(bundle);
            FragmentFactory.startFragment(fragment);
        } else {
            // Otherwise returns to the class last passed to MainActivity.setTAG. This fragment
            // never sets it, so it names the screen that set it last, such as MyOrderFragment.
            FragmentFactory.startFragment(MainActivity.getTAG());
        }
        // On both paths, this fragment is removed only after the next one has been started.
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onEventMainThread(EtResponse objectResponse) {
        L.w(TAG, "查看回调结果：" + new Gson().toJson(objectResponse));
        infoBeanList = objectResponse.getDatas();
        // A new adapter is built for each response, and passing this makes item clicks call
        // onItemClick.
        adapter = new BaseRecyclerAdapter(getActivity(), infoBeanList, R.layout.item_orderinfo, OrderInfoHolder.class, this);
        mRecyclerView.setAdapter(adapter);
    }

    //图片
    @Override
    public void onItemClick(View view, Object data, int postion) {
        L.w(TAG, "是否有点击效果");
        final Dialog builder = new Dialog(getContext(), R.style.MyDialog);
        View dialogView = UIUtils.inflate(R.layout.dialog_pic);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.pic_img);
        View button = dialogView.findViewById(R.id.dialog_btn);
        button.setVisibility(View.GONE);
        // The image address is the stored http_url value followed by userService/ and then the
        // clicked data.
        Glide.with(context).load(SPTool.getString("http_url", "") + "userService/" + data).crossFade().into(imageView);
        builder.setContentView(dialogView);
        builder.setCancelable(true);
        Window dialogWindow = builder.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog spans the full screen width and is only as tall as its content.
        lp.width = DisplayParams.getInstance(UIUtils.getContext()).screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        builder.show();
    }

    @Override
    protected void initData() {
        TitleManageUitl titleManageUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("工单详情");
        titleManageUitl.setLeftImage(R.mipmap.left);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(this);
    }

    @Override
    protected void createView() {
        // Only inflates the layout. The recycler field is filled by the view binder, not here.
        rootView = UIUtils.inflate(R.layout.fragment_home);
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.red));
        // Without arguments no request is sent, type stays empty and the list is never set.
        if (getArguments() == null) return;
        L.w(TAG, "开始加载相关数据");
        Map map = new HashMap<>();
        // type is read here, so the choice onCodeBack makes depends on these arguments.
        type = getArguments().getString("MyNewOrderFragment", "");
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        // Unlike the list screens, cGetType is sent as the string 54, with the kind as
        // vcProductType and the job number as vcCodeNo.
        map.put("cGetType", "54");
        map.put("vcProductType", getArguments().getString("vcKind"));
        map.put("vcCodeNo", getArguments().getString("vcJobNo"));
        map.put("vcUseType", "");
        L.w(TAG, "查看相关map:" + new Gson().toJson(map));
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderImp.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }


}

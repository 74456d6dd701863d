/*
 * Shows order details for a number passed in the fragment arguments: TYPE 0 sends cGetType 56 and
 * TYPE 1 sends cGetType 57 through an OrderImp business object. Each response reaching
 * onEventMainThread replaces the list and its adapter. Tapping an item opens a full-width dialog
 * with an image loaded from the stored base URL. The title-bar back image and the activity's
 * code-back both open the fragment named by MainActivity.getTAG() and remove this one.
 */
package com.et.module.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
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
import com.et.module.holder.OrderInfoHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDetailFragment extends BaseFragment implements View.OnClickListener, MainActivity.OnCodeBack,OnRecyclerViewItemClickListener {

    public static final String TAG = "SearchDetailFragment";

    /**
     * Filled by the generated ViewBinder's bind and set to null in its unbind.
     */
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Replaced by the data of each response, never merged.
     */
    private List<OrderInfoBean> infoBeanList;
    private BaseRecyclerAdapter adapter;


    /**
     * Sets up the list, then sends one request chosen by TYPE; a TYPE other than 0 or 1 sends
     * nothing.
     */
    private void getData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.md_grey_400));
        // Bundle.getInt returns 0 when the key is absent, so a missing TYPE takes the cGetType 56
        // branch.
        int type = getArguments().getInt("TYPE");
        String vcCodeNo = getArguments().getString("vcCodeNo");
        if (type == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("cGetType", "56");
            map.put("vcCodeNo", vcCodeNo);
            businessInterface = BusinessFactory.getInstance()
                    .getBusinessInstance(OrderImp.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        } else if (type == 1) {
            L.w(TAG, "检查是否执行到了这里");
            Map<String, String> map = new HashMap<>();
            map.put("Order", "get");
            map.put("vcLoginName", loginBean.getVcLoginName());
            map.put("vcLoginTicket", loginBean.getVcLoginTicket());
            map.put("cGetType", "57");
            map.put("vcCodeNo", vcCodeNo);
            // the login ticket is kept out of the log
            Map<String, String> logMap = new HashMap<>(map);
            // Removing the key from the copy leaves vcLoginTicket in map, which is still sent.
            logMap.remove("vcLoginTicket");
            L.w(TAG, "查看当前上传的数据" + new Gson().toJson(logMap));
            businessInterface = BusinessFactory.getInstance()
                    .getBusinessInstance(OrderImp.class);
            businessInterface.setParameters(map);
            businessInterface.doBusiness();
        }

    }


    @Override
    protected void initListener() {
        // Registers this fragment as the code-back handler before starting the request.
        MainActivity.getActivity().setCodeBack(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Both back paths go through here: open the main activity's named fragment, then drop this
        // one.
        FragmentFactory.startFragment(MainActivity.getTAG());
        FragmentFactory.removeFragment(this.getClass());
    }


    @Override
    public void onEventMainThread(EtResponse response) {
        Log.e("TAG", "response " + new Gson().toJson(response));
        infoBeanList = response.getDatas();
        adapter = new BaseRecyclerAdapter<OrderInfoBean>(getActivity(), infoBeanList, R.layout.item_orderinfo, OrderInfoHolder.class,this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        Dialog dialog = new Dialog(getContext(),R.style.AlertDialogStyle);
        View view1 = UIUtils.inflate(R.layout.dialog_large_image);
        ImageView imageView= (ImageView) view1.findViewById(R.id.large_imageview);
        // The cancel control is hidden, and setCancelable(true) leaves the back key as the way to
        // close the dialog.
        view1.findViewById(R.id.cancel).setVisibility(View.GONE);
        Glide.with(context).
                load(SPTool.getString("http_url", "")+"userService/"+data).crossFade().into(imageView);
        dialog.setContentView(view1);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lay = window.getAttributes();
        // Full screen width, with height wrapped to the image.
        lay.width= DisplayParams.getInstance(UIUtils.getContext()).screenWidth;
        lay.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        dialog.show();
    }

    @Override
    protected void initData() {
        TitleManageUitl mainTitleUitl = new TitleManageUitl(MainActivity.getActivity(), View.VISIBLE);
        // Any TYPE other than 0 gets the second title, even one for which getData sends no
        // request.
        if (getArguments().getInt("TYPE") == 0) {
            mainTitleUitl.setMainTitleText("用户详情");
        } else {
            mainTitleUitl.setMainTitleText("号线详情");
        }
        mainTitleUitl.setLeftImage(R.drawable.ref_back);
        mainTitleUitl.isShowLeftImage(View.VISIBLE);
        mainTitleUitl.initTitleClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void createView() {
        // Only inflates the layout; mRecyclerView is assigned by the ViewBinder, not looked up
        // here.
        rootView = UIUtils.inflate(R.layout.et_fragment_searchdetail);
    }
}

/*
 * Shows one label/value row of an order's details, either as text with an optional call action or
 * as a two-column grid of photos. initView binds the views with ButterKnife, gives the
 * RecyclerView a two-column GridLayoutManager and makes the three text views clickable. setData
 * picks the mode from the value: a value containing "upload" is split on commas and fed to a
 * nested BaseRecyclerAdapter of OrderItemHolder cells. This holder is the cells' item listener, so
 * photo taps are forwarded outward through onItemClick. Tapping any of the three text views of a
 * "联系电话" row with a non-empty value asks for confirmation before dialling.
 */
package com.et.module.holder;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.et.beans.OrderInfoBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.view.dialog.PromptDialog;
import com.et.module.OnRecyclerViewItemClickListener;

import java.util.Arrays;
import java.util.List;

public class OrderInfoHolder extends BaseHolder<OrderInfoBean> implements View.OnClickListener, OnRecyclerViewItemClickListener {


    @Bind(R.id.tv_vcName)
    TextView tvVcName;
    @Bind(R.id.tv_vcInfo)
    TextView tvVcInfo;
    @Bind(R.id.tv_vclogo)
    TextView tvVclogo;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Replaced with a new adapter on each bind of a photo row; it holds that row's comma-split
     * photo paths.
     */
    private BaseRecyclerAdapter adapter;

    /**
     * Kept in a field so the two button listeners can dismiss the dialog they belong to.
     */
    PromptDialog promptDialog;

    public OrderInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        tvVcName.setOnClickListener(this);
        tvVcInfo.setOnClickListener(this);
        tvVclogo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vcName:
            case R.id.tv_vcInfo:
            case R.id.tv_vclogo:
                // getVcName must not be null. This is the same condition setData uses to show
                // tvVclogo, so only rows that display the call icon open the dialog, and other
                // taps do nothing.
                if (data.getVcName().equals("联系电话")&&data.getVcInfo()!=null&&!data.getVcInfo().equals("")) {
                    promptDialog = new PromptDialog(context);
                    promptDialog.setTwoBtnOut();
                    promptDialog.setMsg("是否要直接拨打电话?");
                    promptDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //直接拨打电话给工单用户
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The stored value goes through getPhone before it becomes a tel: URI.
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity.
                            String phone = StringUtil.getPhone(data.getVcInfo());
                            L.w("查看当前要拨打的电话" , phone);
                            intent.setData(Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            promptDialog.dismiss();

                        }
                    });
                    promptDialog.show();

                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(View v, Object data, int position) {

        // Forwards a tap on a nested photo cell, with its path and grid position, to this holder's
        // own onItemClickListener. That listener must have been set, because it is called without
        // a null check.
        onItemClickListener.onItemClick(v, data, position);

    }


    @Override
    public void setData(OrderInfoBean data) {
        super.setData(data);
        tvVcName.setText(data.getVcName());

        // "upload" anywhere in the value switches to the photo grid and hides the call icon.
        if (data.getVcInfo() != null && data.getVcInfo().contains("upload")) {
            tvVcInfo.setVisibility(View.GONE);
            tvVclogo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Example: "x/upload/1.jpg,x/upload/2.jpg" becomes two entries, one grid cell each.
            // tvVcInfo's text is not updated in this branch.
            List datas = Arrays.asList(data.getVcInfo().split(","));
            adapter = new BaseRecyclerAdapter(context, datas, R.layout.item_order_detail_photo, OrderItemHolder.class, this);
            recyclerView.setAdapter(adapter);

        } else {
            tvVcInfo.setVisibility(View.VISIBLE);
            // Each branch sets the visibility of all three views, so a recycled row never keeps
            // the grid or the icon from an earlier bind.
            recyclerView.setVisibility(View.GONE);
            if (data.getVcName().equals("联系电话")&&data.getVcInfo()!=null&&!data.getVcInfo().equals("")) {
                tvVclogo.setVisibility(View.VISIBLE);

            }else{
                tvVclogo.setVisibility(View.GONE);
            }
            tvVcInfo.setText(data.getVcInfo());

        }

    }
}

/*
 * Binds one label/value detail row as plain text, with a confirm-then-dial action for
 * contact-phone rows. initView binds the three TextViews with ButterKnife and routes their taps to
 * onClick. setData sets the label, then either hides the value and the call icon, or shows the
 * value and shows the icon only for a non-empty "联系电话" row. onClick repeats that condition, so a
 * tap opens the PromptDialog only when the icon is visible. The dialog's right button starts an
 * ACTION_CALL intent for the number StringUtil.getPhone extracts.
 */
package com.et.module.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.et.beans.OrderInfoBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.view.dialog.PromptDialog;

/**
 * Detail row like OrderInfoHolder but without the photo grid. A value containing "upload" only
 * hides the text and the call icon.
 */
public class OrderInfoMyHolder extends BaseHolder<OrderInfoBean> implements View.OnClickListener {


    @Bind(R.id.tv_vcName)
    TextView tvVcName;
    @Bind(R.id.tv_vcInfo)
    TextView tvVcInfo;
    @Bind(R.id.tv_vclogo)
    TextView tvVclogo;

    /**
     * A field so the anonymous button listeners can dismiss it; each qualifying tap replaces it
     * with a new dialog.
     */
    PromptDialog promptDialog;


    public OrderInfoMyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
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
                // getVcName must be non-null here, since equals is called on it directly.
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
                            //拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            String phone = StringUtil.getPhone(data.getVcInfo());
                            L.w("查看当前要拨打的电话" , phone);
                            // The value passes through getPhone before it becomes a tel: URI.
                            // NEW_TASK lets the call start from a context that is not an Activity.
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
    public void setData(OrderInfoBean data) {
        super.setData(data);
        tvVcName.setText(data.getVcName());

        // This branch hides tvVcInfo and tvVclogo. The text keeps whatever an
        // earlier bind set.
        if (data.getVcInfo() != null && data.getVcInfo().contains("upload")) {
            tvVcInfo.setVisibility(View.GONE);
            tvVclogo.setVisibility(View.GONE);
        } else {
            tvVcInfo.setVisibility(View.VISIBLE);
            // Example: label "联系电话" with an empty value hides the icon, while any non-empty value
            // shows it.
            if (data.getVcName().equals("联系电话")&&data.getVcInfo()!=null&&!data.getVcInfo().equals("")) {
                tvVclogo.setVisibility(View.VISIBLE);
            }else{
                tvVclogo.setVisibility(View.GONE);
            }
            tvVcInfo.setText(data.getVcInfo());

        }

    }

}

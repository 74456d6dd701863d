package com.et.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;
import com.et.beans.MethodPayBean;
import com.et.common.adapter.BaseHolder;

/**
 * 支付方式的holder
 */
public class MethodPayHolder extends BaseHolder<MethodPayBean> {
    private TextView tv_methodPay;
    private ImageView tv_paycheck;

    public MethodPayHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tv_methodPay = (TextView) view.findViewById(R.id.tv_methodPay);
        tv_paycheck = (ImageView) view.findViewById(R.id.tv_paycheck);
    }

    @Override
    public void setData(MethodPayBean data) {
        super.setData(data);
        // Both views are set on every bind, to true or false, so a recycled row never keeps the
        // selection of the item it showed before.
        if (data.isSelect()) {
            tv_methodPay.setSelected(true);
            tv_paycheck.setSelected(true);
        } else {
            tv_methodPay.setSelected(false);
            tv_paycheck.setSelected(false);
        }
        tv_methodPay.setText(data.getVcTypeName());
        if (listener != null) {
            tv_methodPay.setOnClickListener(new PayMethodClick(this, data));
        }
    }

    static class PayMethodClick implements View.OnClickListener {
        final MethodPayHolder holder;
        final MethodPayBean bean;

        PayMethodClick(MethodPayHolder holder, MethodPayBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // The position argument is always 0 here, so the receiver must tell the choice apart
            // by the bean.
            holder.listener.callBack(bean, 0);
        }
    }
}

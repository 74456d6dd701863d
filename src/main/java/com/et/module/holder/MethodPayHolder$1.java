package com.et.module.holder;

import android.view.View;

import com.et.beans.MethodPayBean;

class MethodPayHolder$1 implements View.OnClickListener {
    final MethodPayHolder holder;
    final MethodPayBean bean;

    MethodPayHolder$1(MethodPayHolder holder, MethodPayBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Always reports position 0, so the receiver has to tell methods apart by the bean.
        holder.listener.callBack(bean, 0);
    }
}

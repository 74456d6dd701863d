package com.et.module.holder;

import android.view.View;

import com.et.beans.IntegrationBean;
import com.et.common.db.UserAccountManger;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

/**
 * Cart click for MyConverHolder. It adds the captured bean and confirms with a long toast.
 */
class MyConverHolder$1 implements View.OnClickListener {
    final MyConverHolder holder;
    final IntegrationBean bean;

    MyConverHolder$1(MyConverHolder holder, IntegrationBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Nothing here stops the same bean being added on repeated clicks.
        UserAccountManger.add(bean);
        ToastUtil.showLong(UIUtils.getContext(), "添加成功");
    }
}

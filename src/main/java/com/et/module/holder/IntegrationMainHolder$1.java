package com.et.module.holder;

import android.view.View;

import com.et.beans.IntegrationBean;
import com.et.common.db.UserAccountManger;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

/**
 * Cart click for IntegrationMainHolder. The captured bean is the one bound when the listener was
 * created.
 */
class IntegrationMainHolder$1 implements View.OnClickListener {
    final IntegrationMainHolder holder;
    final IntegrationBean bean;

    IntegrationMainHolder$1(IntegrationMainHolder holder, IntegrationBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Each click adds the bean again and shows a long toast. Repeated clicks are not filtered
        // here.
        UserAccountManger.add(bean);
        ToastUtil.showLong(UIUtils.getContext(), "添加成功");
    }
}

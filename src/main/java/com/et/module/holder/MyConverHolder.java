/*
 * Shows a goods item as a row with its name and credit cost, and adds that item to the user's
 * stored cart, with a long toast, when the cart icon is tapped. initView must run before setData
 * so that the views exist.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;
import com.et.beans.IntegrationBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.db.UserAccountManger;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

public class MyConverHolder extends BaseHolder<IntegrationBean> {
    private ImageView iv_integration_picture;
    private TextView tv_card_name;
    private TextView tv_integration_number;
    private ImageView iv_shopping_car;

    public MyConverHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        iv_integration_picture = (ImageView) view.findViewById(R.id.iv_integration_picture);
        tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
        tv_integration_number = (TextView) view.findViewById(R.id.tv_integration_number);
        iv_shopping_car = (ImageView) view.findViewById(R.id.iv_shopping_car);

    }

    @Override
    public void setData(IntegrationBean data) {
        super.setData(data);
        tv_card_name.setText(data.getVcGoodsName());
        tv_integration_number.setText(data.getnCredits());
        // Rebinding replaces the listener, which keeps the cart icon tied to the item the row now
        // shows.
        iv_shopping_car.setOnClickListener(new AddToCartClick(this, data));

    }

    static class AddToCartClick implements View.OnClickListener {
        final MyConverHolder holder;
        final IntegrationBean bean;

        AddToCartClick(MyConverHolder holder, IntegrationBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Each tap calls add again; nothing here checks whether the item is already in the
            // cart.
            UserAccountManger.add(bean);
            ToastUtil.showLong(UIUtils.getContext(), "添加成功");
        }
    }
}

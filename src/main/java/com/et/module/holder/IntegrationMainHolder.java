/*
 * Row holder for a redeemable goods item that shows its name and credit cost. Tapping the cart
 * icon adds that item to the user's stored cart through UserAccountManger and shows a long
 * confirmation toast. Views are looked up once in initView and filled on each setData.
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

public class IntegrationMainHolder extends BaseHolder<IntegrationBean> {
    private TextView tv_card_name;
    private TextView tv_integration_number;
    private ImageView iv_integration_picture;
    private ImageView iv_shopping_car;

    public IntegrationMainHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        iv_integration_picture = (ImageView) view.findViewById(R.id.iv_integration_picture);
        tv_integration_number = (TextView) view.findViewById(R.id.tv_integration_number);
        tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
        iv_shopping_car = (ImageView) view.findViewById(R.id.iv_shopping_car);
    }

    @Override
    public void setData(IntegrationBean data) {
        super.setData(data);
        tv_card_name.setText(data.getVcGoodsName());
        tv_integration_number.setText(data.getnCredits());
        // A new listener on every bind ties the cart icon to the bean now shown, so a recycled row
        // adds its current item and not the one it showed before.
        iv_shopping_car.setOnClickListener(new AddToCartClick(this, data));
    }

    static class AddToCartClick implements View.OnClickListener {
        final IntegrationMainHolder holder;
        final IntegrationBean bean;

        AddToCartClick(IntegrationMainHolder holder, IntegrationBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // No check for an item already added is made here; each tap calls add again.
            UserAccountManger.add(bean);
            ToastUtil.showLong(UIUtils.getContext(), "添加成功");
        }
    }
}

/*
 * Shows one card entry as its card number and its price followed by the yuan sign, with the views
 * found once in initView and filled in setData.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.CardCheck;
import com.et.common.adapter.BaseHolder;

public class CardHolder extends BaseHolder<CardCheck> {


    private TextView tv_card_number;
    private TextView tv_price;

    public CardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
    }

    @Override
    public void setData(CardCheck data) {
        super.setData(data);

        tv_card_number.setText(data.getVcCardNo());
        // String.valueOf turns the price into text before the sign is appended.
        tv_price.setText(String.valueOf(data.getPrice())+"元");
    }
}

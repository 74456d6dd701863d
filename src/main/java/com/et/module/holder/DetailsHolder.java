/*
 * Shows one FixedLineTotal as a name and amount row. A name containing a pipe is cut to the part
 * before the first pipe and reveals a flag view. Tapping the flag fills a reused popup, created in
 * initView, with the whole name minus its pipes and shows it below the flag.
 */
package com.et.module.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.et.beans.FixedLineTotal;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.L;
import com.et.common.util.UIUtils;

public class DetailsHolder extends BaseHolder<FixedLineTotal> {
    public DetailsHolder(View itemView) {
        super(itemView);
    }

    private TextView tv_content;
    private TextView tv_name;
    private TextView flag;
    PopupWindow mWeiboPop;
    TextView text;

    private void initWeiboPop() {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(
                R.layout.list_pop_item, null);
        text = (TextView) view.findViewById(R.id.tv_name);
        mWeiboPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        mWeiboPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWeiboPop.setFocusable(true);
        // Outside touches are not passed to the popup, while being focusable keeps focus on it
        // while it is showing.
        mWeiboPop.setOutsideTouchable(false);

    }
    @Override
    public void initView(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_one);
        tv_content = (TextView) view.findViewById(R.id.tv_two);
        flag = (TextView) view.findViewById(R.id.flag);
        initWeiboPop();
    }

    @Override
    public void setData(final FixedLineTotal total) {
        super.setData(total);
        if (total.getVcName().contains("|")) {
            // Split takes a regular expression, hence the escaped pipe; A|B|C gives three parts
            // and only A is shown.
            String[] str = total.getVcName().split("\\|");
            tv_name.setText(str[0]);
            flag.setVisibility(View.VISIBLE);
        } else {
            L.w("CESHI","正常的");
            tv_name.setText(total.getVcName());
            flag.setVisibility(View.GONE);
        }
        // Unlike the custom item row, the amount is shown as is, with no cut at a parenthesis.
        tv_content.setText(total.getmAmount());
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (total.getVcName().contains("|")){
                    text.setText(total.getVcName().replace("|",""));
                }

                mWeiboPop.showAsDropDown(v);
            }
        });
    }
}

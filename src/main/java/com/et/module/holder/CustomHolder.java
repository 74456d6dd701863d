/*
 * Shows a name and amount pair for a custom item. A name containing a pipe is shortened to its
 * first part, and a flag view is shown for it. Tapping the flag opens a drop-down popup that shows
 * the full name with its pipes removed; the popup is built once per holder in initView and reused
 * on every bind.
 */
package com.et.module.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.et.beans.CustomBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.L;
import com.et.common.util.UIUtils;

public class CustomHolder extends BaseHolder<CustomBean> {

    private TextView tv_content;
    private TextView tv_name;
    private TextView flag;
    PopupWindow mWeiboPop;
    TextView text;

    public CustomHolder(View itemView) {
        super(itemView);

    }

    private void initWeiboPop() {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(
                R.layout.list_pop_item, null);
        text = (TextView) view.findViewById(R.id.tv_name);
        mWeiboPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        mWeiboPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable lets the popup take focus while it is open, and outside touches are not
        // delivered to it.
        mWeiboPop.setFocusable(true);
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
    public void setData(final CustomBean bean) {
        super.setData(bean);
        L.w("CESHI",bean.getVcName());
        if (bean.getVcName().contains("|")) {
            // The pipe is escaped because split takes a regular expression; for example, A|B gives
            // A and B, and only A is shown.
            String[] str = bean.getVcName().split("\\|");
            L.w("ahhaha", str.length + "");
            tv_name.setText(str[0]);
            flag.setVisibility(View.VISIBLE);
        } else {
            L.w("CESHI","正常的");
            tv_name.setText(bean.getVcName());
            flag.setVisibility(View.GONE);

        }
        if (bean.getmAmount().contains("(")) {
            // Text from the first opening parenthesis onward is dropped, so 30.00(x) shows as
            // 30.00.
            tv_content.setText(bean.getmAmount().substring(0, bean.getmAmount().indexOf("(")));
        } else {
            tv_content.setText(bean.getmAmount());
        }
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getVcName().contains("|")){
                    // Every pipe is removed, so A|B appears as AB; without a pipe, the popup keeps
                    // whatever text it showed before.
                    text.setText(bean.getVcName().replace("|",""));
                }

                mWeiboPop.showAsDropDown(v);
            }
        });
    }


}

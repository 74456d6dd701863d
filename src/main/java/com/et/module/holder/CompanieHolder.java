/*
 * Renders a selectable company name row whose selected look follows the bean's select flag;
 * tapping the row flips that flag and posts the bean on the default EventBus so other code can
 * react.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.CompanieBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.DisplayParams;
import com.et.common.util.UIUtils;

import de.greenrobot.event.EventBus;

public class CompanieHolder extends BaseHolder<CompanieBean> {
    public CompanieHolder(View itemView) {
        super(itemView);
    }

    private TextView tvCorpname;

    @Override
    public void initView(View view) {
        tvCorpname = (TextView) view.findViewById(R.id.tv_Corpname);
    }

    @Override
    public void setData(final CompanieBean data) {
        super.setData(data);

        tvCorpname.setText(data.getCorpname());
        if (data.isSelect()) {
            tvCorpname.setSelected(true);
        } else {
            tvCorpname.setSelected(false);
        }
        // The integer division by 100 happens first, so a 1920-pixel-high screen gives 19 and a
        // row height of 114 pixels rather than 115.
        int screenHeight = DisplayParams.getInstance(UIUtils.getContext()).
                screenHeight/ 100;
       tvCorpname.setHeight(screenHeight*6);
        // The click only changes the bean and posts it; the TextView's selected state is updated
        // only when setData runs again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                }
                EventBus.getDefault().post(data);
            }
        });
    }
}

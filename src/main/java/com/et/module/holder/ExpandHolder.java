/*
 * Fills the group and child rows of an expandable list: the create methods look up the views and
 * the set methods write text, so each create method must run before its setter or the field is
 * still null.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.common.adapter.BaseExoandHolder;

public class ExpandHolder extends BaseExoandHolder {
    private TextView tv_group_title;
    private TextView tv_content;
    private ImageView iv_extend;

    @Override
    public void createChildView(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void createGroupView(View view) {
        tv_group_title = (TextView) view.findViewById(R.id.tv_group_title);
        iv_extend = (ImageView) view.findViewById(R.id.iv_extend);
    }

    @Override
    public void setChildViewData(String data) {
        tv_content.setText(data);
    }

    @Override
    public void setGroupData(String data, boolean isExtend) {
        tv_group_title.setText(data);
        // The indicator image's selected state mirrors whether the group is expanded.
        if (isExtend){
            iv_extend.setSelected(true);
        }else {
            iv_extend.setSelected(false);
        }
    }
}

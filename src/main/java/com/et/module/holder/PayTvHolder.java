/*
 * Fills one pay-TV package row from a TVProgramBean by formatting three string resources with its
 * fields. initConvertView finds the three TextViews once. invalidateConvertView rewrites all three
 * for each bean: the getVcPackage value, the due date and the package name.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.beans.TVProgramBean;
import com.et.common.adapter.ExViewHolderBase;
import com.et.common.util.L;
import com.et.common.util.StringUtil;
import com.et.common.util.UIUtils;

public class PayTvHolder extends ExViewHolderBase<TVProgramBean> {
    private static final String TAG = "PayTvHolder";
    private TextView tv_numb;
    private TextView tv_date;
    private TextView tv_dueDate;

    @Override
    public void initConvertView(View inflate) {
        tv_numb = (TextView) inflate.findViewById(R.id.tv_numb);
        tv_date = (TextView) inflate.findViewById(R.id.tv_date);
        tv_dueDate = (TextView) inflate.findViewById(R.id.tv_dueDate);
    }

    @Override
    public void invalidateConvertView(TVProgramBean data) {
        String msg_tvNumb = UIUtils.getString(R.string.msg_tvNumb);
        String text = String.format(msg_tvNumb, data.getVcPackage());
        tv_numb.setText(text);

        // Only a non-empty due date is written. Otherwise tv_dueDate is cleared.
        if (StringUtil.isNotEmpty(data.getDtDueDate())) {
            L.w(TAG, "查看日期：" + data.getDtDueDate());
            // The due date is formatted by StringUtil.DateFormat and every '-' is then replaced
            // with '.', so dash-separated output shows as dot-separated.
            String dueData = StringUtil .DateFormat(data.getDtDueDate()).replace("-",".");

            String msg_dueDate = UIUtils.getString(R.string.msg_dueDate);
            text = String.format(msg_dueDate, dueData);
            tv_dueDate.setText(text);
        } else {
            tv_dueDate.setText("");
        }

        // tv_date receives the msg_tvData text built from the package name, not a date.
        String msg_tvData = UIUtils.getString(R.string.msg_tvData);
        text = String.format(msg_tvData, data.getVcPackageName());
        tv_date.setText(text);
    }
}

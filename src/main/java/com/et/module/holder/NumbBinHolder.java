/*
 * Row holder for one bound account in a list grouped by type name. It shows a type header only on
 * the first row of each group, fills the account number and user name through string resource
 * templates, and reports taps on unbind to the holder's listener.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.AccountInfo;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;
import com.et.common.util.UIUtils;

public class NumbBinHolder extends BaseHolder<AccountInfo> {


    private TextView tv_tag;
    private TextView tv_numb;
    private TextView tv_unbund;
    /**
     * Static, so every holder shares it: it holds the type name of the last row bound. setTAG lets
     * callers reset it; without a reset, a row whose type matches the last bound row hides its
     * header.
     */
    private static String TAG;
    private TextView tv_name;

    public static void setTAG(String TAG) {
        NumbBinHolder.TAG = TAG;
    }

    public NumbBinHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_numb = (TextView) view.findViewById(R.id.tv_numb);
        tv_unbund = (TextView) view.findViewById(R.id.tv_unbund);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void setData(AccountInfo data) {
        super.setData(data);
        // Headers depend on the order in which rows are bound, not on their position. Rows A, A, B
        // bound in order show headers on the first A and on B only.
        if (StringUtil.isEqual(TAG, data.getVcTypeName())) {
            tv_tag.setVisibility(View.GONE);
        } else {
            TAG = data.getVcTypeName();
            tv_tag.setText(data.getVcTypeName());
            tv_tag.setVisibility(View.VISIBLE);
        }

        String format = String.format(UIUtils.getString(R.string.account_number), data.getVcCodeNo());
        tv_numb.setText(format);
        String name = String.format(UIUtils.getString(R.string.comf_user_name), data.getUserName());
        tv_name.setText(name);

        tv_unbund.setOnClickListener(new UnbindClick(this, data));

    }

    static class UnbindClick implements View.OnClickListener {
        final NumbBinHolder holder;
        final AccountInfo info;

        UnbindClick(NumbBinHolder holder, AccountInfo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Always reports position 0, so the receiver must find the account from the
            // AccountInfo it is given.
            holder.listener.callBack(info, 0);
        }
    }
}

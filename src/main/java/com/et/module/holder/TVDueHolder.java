/*
 * Shows one TV account in the due list, building most lines by inserting a bean value into a
 * string resource with String.format: the package into ciphertext, the name into user_name, the
 * address into address_tv, the due date into deadline and the package name into audit. The package
 * description goes to tv_type as given.
 */
package com.et.module.holder;

import android.view.View;
import android.widget.TextView;

import com.et.R;
import com.et.beans.TVBean;
import com.et.common.adapter.BaseHolder;
import com.et.common.util.StringUtil;
import com.et.common.util.UIUtils;

/**
 * 电视到期列表
 */
public class TVDueHolder  extends BaseHolder<TVBean> {

    private TextView tv_numb,tv_type,tv_date,tv_name,tv_address,tv_dueDate;
    public TVDueHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_numb = (TextView) view.findViewById(R.id.tv_numb);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_dueDate = (TextView) view.findViewById(R.id.tv_dueDate);
    }

    @Override
    public void setData(TVBean data) {
        super.setData(data);
        String value = UIUtils.getString(R.string.ciphertext);
        String s = String.format(value, data.getVcPackage());
        tv_numb.setText(s);
        value = UIUtils.getString(R.string.user_name);
        s = String.format(value, data.getVcName());
        tv_name.setText(s);
        value = UIUtils.getString(R.string.address_tv);
        String address = String.format(value, data.getVcAddr());
        tv_address.setText(address);
        // With no due date, tv_dueDate is cleared.
        if (StringUtil.isNotEmpty(data.getDtDueDate())) {
            // The deadline text is built only when a due date exists.
            value = UIUtils.getString(R.string.deadline);
            s = String.format(value, data.getDtDueDate());
            tv_dueDate.setText(s);
        } else {
            tv_dueDate.setText("");
        }
        tv_type.setText(data.getVcPackageDesc());
        // value and s are reused here: the audit text built from the package name goes to tv_date,
        // and tv_address is set again to the address built above.
        value = UIUtils.getString(R.string.audit);
        s = String.format(value, data.getVcPackageName());
        tv_address.setText(address);
        tv_date.setText(s);
    }
}

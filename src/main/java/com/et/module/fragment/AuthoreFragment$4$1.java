package com.et.module.fragment;

import android.view.View;

import com.et.common.util.L;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class AuthoreFragment$4$1 implements View.OnClickListener {

  final AuthoreFragment$4 outer;
    AuthoreFragment$4$1(AuthoreFragment$4 o) {
        outer = o;
    }

    /**
     * Confirm button of the date picker.
     */
    @Override
    public void onClick(View v) {
        if (this.outer.fragment.date.getBirthday() != null) {
            String date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
            // A plain string comparison, which matches date order only while both sides use the
            // fixed-width yyyy-MM-dd form. The picked date must be strictly after today.
            if (this.outer.fragment.date.getBirthday().compareTo(date) > 0) {
               this.outer.fragment.authorization(this.outer.fragment.date.getBirthday());
                L.e("ProgramFragment", "查看所选的的时间" + this.outer.fragment.date.getBirthday());
            } else {
                ToastUtil.showShort(UIUtils.getContext(), "不能小于当前时间");
            }
        }

        // The popup closes whether or not a date was accepted.
        this.outer.fragment.date.getPopup().dismiss();
    }
}

package com.et.module.fragment;

import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.module.Interface.MyListener;

class AuthoreFragment$4 implements MyListener {
    final   AuthoreFragment fragment;

    AuthoreFragment$4(AuthoreFragment authoreFragment) {
        fragment=authoreFragment;
    }

    @Override
    public void setText(String str) {
    }

    /**
     * Records the tapped row first, so authorization targets it in either mode.
     */
    @Override
    public void callBack(Object obj, int position) {
        L.e("ProgramFragment", "触发了点击时间" + position);
        String authoreMode = SPTool.getString("authore", "1");
        fragment.Position = position;
        // In mode "2" the row's current due date is resent as-is, using the text before the first
        // space.
        if (authoreMode.equals("2")) {
            String dueDate = fragment.tvProgramBeanList.get(position).getDtDueDate().split(" ")[0];
            fragment.authorization(dueDate);
        } else if (fragment.date == null) {
            fragment.date = new DateUtil(fragment.fenge);
            fragment.date.setDay(true);
            fragment.date.getComplete().setOnClickListener(new AuthoreFragment$4$1(this));
        } else {
            fragment.date.showPop(fragment.fenge);
        }

    }
}

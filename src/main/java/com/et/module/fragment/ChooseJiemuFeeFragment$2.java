package com.et.module.fragment;

import com.et.beans.TVProgramBean;
import com.et.module.Interface.MyListener;

class ChooseJiemuFeeFragment$2 implements MyListener {
    final /* synthetic */ ChooseJiemuFeeFragment this$0;

    ChooseJiemuFeeFragment$2(ChooseJiemuFeeFragment this$0) {
        this.this$0 = this$0;
    }

    public void callBack(Object o, int position) {
    }

    public void setText(String text) {
        this.this$0.money = "0";
        for (TVProgramBean bean : ChooseJiemuFeeFragment.tvProgramBeanList) {
            this.this$0.money = String.valueOf(Integer.parseInt(this.this$0.money) + bean.getTotalmFee());
        }
        //多个节目的统计，并且显示统计的金额
        this.this$0.tv_money.setText(this.this$0.money + "元");
    }
}

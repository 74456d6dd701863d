package com.et.module.fragment;

import com.et.activity.MainActivity;
import com.et.module.fragment.homefee.HomeFeeFragment;

class ChooseJiemuFeeFragment$1 implements MainActivity.OnCodeBack {
    final /* synthetic */ ChooseJiemuFeeFragment this$0;

    ChooseJiemuFeeFragment$1(ChooseJiemuFeeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onCodeBack() {
        FragmentFactory.startFragment(HomeFeeFragment.class);
        FragmentFactory.removeFragment(ChooseJiemuFeeFragment.class);
    }
}

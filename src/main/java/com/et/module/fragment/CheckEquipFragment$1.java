package com.et.module.fragment;

import com.et.activity.MainActivity;
import com.et.module.fragment.query.QueryFragment;

class CheckEquipFragment$1 implements MainActivity.OnCodeBack {
    final /* synthetic */ CheckEquipFragment this$0;

    CheckEquipFragment$1(CheckEquipFragment this$0) {
        this.this$0 = this$0;
    }

    public void onCodeBack() {
        FragmentFactory.startFragment(QueryFragment.class);
        FragmentFactory.removeFragment(CheckEquipFragment.class);
    }
}

package com.et.module.fragment.homefee;

import com.et.activity.MainActivity;
import com.et.common.util.L;
import com.et.module.fragment.FragmentFactory;

class HomeChoiceFragment$2 implements MainActivity.OnCodeBack {
	final HomeChoiceFragment fragment;

	HomeChoiceFragment$2(HomeChoiceFragment fragment) {
		this.fragment = fragment;
	}

    public void onCodeBack() {
        L.w(HomeChoiceFragment.TAG, "是否执行了返回" + MainActivity.getTAG());
        // 8 and 0 are View.GONE and View.VISIBLE. This repeats the title_left_image branch of
        // onClick, so change both together.
        if (this.fragment.choice_layout.getVisibility() == 8) {
            this.fragment.instance.setRightText("确定");
            this.fragment.Image_layout.setVisibility(8);
            this.fragment.choice_layout.setVisibility(0);
            this.fragment.stopTimer();
        } else {
            FragmentFactory.startFragment(MainActivity.getTAG());
            FragmentFactory.removeFragment(HomeChoiceFragment.class);
        }

    }
}

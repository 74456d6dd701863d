package com.et.module.fragment.homefee;

import com.et.common.util.L;

import java.util.TimerTask;

class HomeChoiceFragment$4 extends TimerTask {
	final HomeChoiceFragment fragment;

	HomeChoiceFragment$4(HomeChoiceFragment fragment) {
		this.fragment = fragment;
	}

    public void run() {
        L.e(HomeChoiceFragment.TAG, "正在执行定时操作");
        // Runs on the Timer thread, not the UI thread. It passes 0 so unpaid results stay silent.
        this.fragment.getPayResult(0);
    }
}

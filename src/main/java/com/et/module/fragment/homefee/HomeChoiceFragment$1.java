package com.et.module.fragment.homefee;

import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.Utils;

class HomeChoiceFragment$1 implements Runnable {
	final HomeChoiceFragment fragment;

	HomeChoiceFragment$1(HomeChoiceFragment fragment) {
		this.fragment = fragment;
	}

    public void run() {
        // Runs off the UI thread. The IP is fetched twice, once to store and once to log.
        SPTool.saveString("REALIP", Utils.gettheNetIp());
        L.w(HomeChoiceFragment.TAG, "查看获取的ip:" + Utils.gettheNetIp());
    }
}

package com.et.module.fragment.homefee;

import android.view.View;

class HomeChoiceFragment$3 implements View.OnClickListener {
	final HomeChoiceFragment fragment;

	HomeChoiceFragment$3(HomeChoiceFragment fragment) {
		this.fragment = fragment;
	}

    public void onClick(View v) {
        // Only closes the failure dialog, and the method list stays on screen.
        this.fragment.promptDialog.dismiss();
    }
}

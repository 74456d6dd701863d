package com.et.module.fragment.homefee;

import android.view.View;

import com.et.activity.MainActivity;
import com.et.module.fragment.FragmentFactory;

class HomeChoiceFragment$6$1 implements View.OnClickListener {
	final HomeChoiceFragment$6 callback;

	HomeChoiceFragment$6$1(HomeChoiceFragment$6 callback) {
		this.callback = callback;
	}

    public void onClick(View v) {
        // After a successful payment, OK closes the dialog and leaves this screen for
        // MainActivity's current fragment.
        this.callback.fragment.promptDialog.dismiss();
        FragmentFactory.startFragment(MainActivity.getTAG());
        FragmentFactory.removeFragment(HomeChoiceFragment.class);
    }
}

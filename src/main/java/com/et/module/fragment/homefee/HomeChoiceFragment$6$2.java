package com.et.module.fragment.homefee;

import android.view.View;

class HomeChoiceFragment$6$2 implements View.OnClickListener {
	final HomeChoiceFragment$6 callback;

	HomeChoiceFragment$6$2(HomeChoiceFragment$6 callback) {
		this.callback = callback;
	}

    public void onClick(View v) {
        // Closes the not-paid dialog only. Polling continues and the QR code stays.
        this.callback.fragment.promptDialog.dismiss();
    }
}

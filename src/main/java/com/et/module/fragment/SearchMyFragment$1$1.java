package com.et.module.fragment;

import android.view.View;

/**
 * Left button: closes the dialog without sending anything.
 */
class SearchMyFragment$1$1 implements View.OnClickListener {
    final SearchMyFragment$1 listener;

    SearchMyFragment$1$1(SearchMyFragment$1 onCallBackListener) {
        listener = onCallBackListener;
    }

    @Override
    public void onClick(View view) {
        listener.fragment.promptDialog.dismiss();
    }
}

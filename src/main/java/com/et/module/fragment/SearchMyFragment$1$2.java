package com.et.module.fragment;

import android.view.View;

/**
 * Right button: sends the entered text as the new card id.
 */
class SearchMyFragment$1$2 implements View.OnClickListener {
    final SearchMyFragment$1 listener;

    SearchMyFragment$1$2(SearchMyFragment$1 onCallBackListener) {
        listener = onCallBackListener;
    }

    @Override
    public void onClick(View view) {
        // The text is read before dismiss closes the dialog.
        listener.fragment.change(listener.fragment.promptDialog.getMsg());
        listener.fragment.promptDialog.dismiss();
    }
}

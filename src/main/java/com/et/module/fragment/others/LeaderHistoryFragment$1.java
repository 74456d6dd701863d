package com.et.module.fragment.others;

import android.util.Log;
import android.view.View;

class LeaderHistoryFragment$1 implements View.OnClickListener {

    final LeaderHistoryFragment fragment;

    LeaderHistoryFragment$1(LeaderHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        // The chosen date goes into the field first, since updateDateDispaly reads dtSearch from
        // it.
        Log.e("History","date.getBirthday() "+fragment.date.getBirthday());
        fragment.showDate.setText(fragment.date.getBirthday());
        fragment.updateDateDispaly();
        // The popup is dismissed only after the new request has been sent.
        fragment.date.getPopup().dismiss();
    }
}

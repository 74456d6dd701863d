package com.et.module.fragment.others;

import android.util.Log;
import android.view.View;

class HistoryFragment$1 implements View.OnClickListener{

    final HistoryFragment fragment;

    HistoryFragment$1(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        // The picked date is written to the field before querying, because updateDateDispaly reads
        // dtSearch from that field.
        Log.e("History", "date.getBirthday() " + this.fragment.date.getBirthday());
        this.fragment.showDate.setText(this.fragment.date.getBirthday());
        this.fragment.updateDateDispaly();
        // The popup is closed only after the new request has been sent.
        this.fragment.date.getPopup().dismiss();
    }
}

package com.et.module.holder;

import android.view.View;

import com.et.beans.AccountInfo;

class NumbBinHolder$1 implements View.OnClickListener {
    final NumbBinHolder holder;
    final AccountInfo info;

    NumbBinHolder$1(NumbBinHolder holder, AccountInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Always reports position 0, and listener is called without a null check, so one must be
        // set before this row is clicked.
        holder.listener.callBack(info, 0);
    }
}

/*
 * On every message it pushes the fragment's current photo list into its grid adapter, so the
 * refresh runs on the thread whose looper the handler was created on.
 */
package com.et.module.fragment.businessProcessing;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
    final InstallationReservation outer;

    AdapterRefreshHandler(final InstallationReservation reservation) {
        super();
        outer = reservation;
    }

    @Override
    public void handleMessage(final Message msg) {
        outer.adapter.setmDatas(outer.bitmaps);
    }
}

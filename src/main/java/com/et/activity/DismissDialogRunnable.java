/*
 * Posted by dismissWaitDialog; it dismisses the activity's waiting dialog only if showing and
 * clears the field, so repeated calls do nothing.
 */
package com.et.activity;

class DismissDialogRunnable implements Runnable{

    final DeviceDetailListActivity activity;

    DismissDialogRunnable(DeviceDetailListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.waitDialog != null && activity.waitDialog.isShowing())
        {
            activity.waitDialog.dismiss();
            activity.waitDialog = null;
        }
    }

}

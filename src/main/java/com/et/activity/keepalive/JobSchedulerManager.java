/*
 * Holds one lazily made instance that wraps the system JobScheduler. startJobScheduler schedules
 * AliveJobService as a periodic job under a fixed id, then logs whether scheduling succeeded.
 */
package com.et.activity.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.et.common.util.L;

/**
 * Schedules AliveJobService every 15 minutes (the shortest period the system allows).
 */
@TargetApi(21)
public class JobSchedulerManager {
    private static final String TAG = "JobSchedulerManager";
    private static final int JOB_ID = 1;
    /**
     * 15 × 60 × 1000 = 900000 ms.
     */
    private static final long PERIOD_MS = 15 * 60 * 1000L;
    private static JobSchedulerManager mJobManager;
    private Context mContext;
    private JobScheduler mJobScheduler;

    private JobSchedulerManager(Context context) {
        // Keeps the application context, so the long-lived instance holds no Activity; the context
        // passed on the first call is used from then on.
        mContext = context.getApplicationContext();
        mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (mJobManager == null) {
            mJobManager = new JobSchedulerManager(context);
        }
        return mJobManager;
    }

    /**
     * Scheduling again with the same JOB_ID replaces the pending job instead of adding one, so
     * repeated calls still leave a single periodic job.
     */
    public void startJobScheduler() {
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, AliveJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        int result = mJobScheduler.schedule(jobInfo);
        L.w(TAG, "schedule " + (result == JobScheduler.RESULT_SUCCESS ? "成功" : "失败"));
    }
}

/*
 * Runs on each periodic job tick: asks SystemUtils whether KeepService is running, and starts that
 * service again when it is not.
 */
package com.et.activity.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.et.common.util.L;

/**
 * The periodic job of JobSchedulerManager: starts KeepService again when it is not running.
 */
@TargetApi(21)
public class AliveJobService extends JobService {
    private static final String TAG = "AliveJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!SystemUtils.isServiceWork(this, KeepService.class.getName())) {
            L.w(TAG, "KeepService 未运行，重新启动");
            startService(new Intent(this, KeepService.class));
        }
        // false means all the work finished inside this call, so the system does not wait for
        // jobFinished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

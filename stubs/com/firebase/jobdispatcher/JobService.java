// Stand-in for Firebase JobDispatcher's JobService (SDK not served): starting the service runs the job at once;
// a job that asks to be rescheduled runs again after 30 seconds.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {
    private static final long RESCHEDULE_DELAY_MS = 30_000;
    private final Map<JobParameters, Integer> running = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent != null && intent.getAction() != null ? intent.getAction() : getClass().getName();
        JobParameters job = new JobParameters(tag);
        running.put(job, startId);
        if (!onStartJob(job)) jobFinished(job, false);
        return START_NOT_STICKY;
    }

    public final void jobFinished(final JobParameters job, boolean needsReschedule) {
        Integer startId = running.get(job);
        if (startId == null) return;
        if (needsReschedule) {
            // Retries after a fixed 30 seconds, while the library follows the job's retry
            // strategy, exponential by default.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!onStartJob(job)) jobFinished(job, false);
                }
            }, RESCHEDULE_DELAY_MS);
        } else {
            running.remove(job);
            stopSelf(startId);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // onStopJob is called only when the service is destroyed here.
        for (JobParameters job : running.keySet()) onStopJob(job);
        running.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Firebase JobDispatcher (SDK not served): a job is an alarm that starts its JobService, with the job's tag
// as the intent's action, when the job's window opens; a recurring job's alarm repeats at the window's start.
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

public class FirebaseJobDispatcher {
    private final Context context;
    private final AlarmManager alarms;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Sets the job's alarm; a job of the same tag that waits stays as it is unless the new one replaces it. */
    public void mustSchedule(Job job) {
        // Nothing throws here when scheduling fails, unlike the library's ScheduleFailedException.
        Intent execute = new Intent(job.tag).setClass(context, job.service);
        if (!job.replaceCurrent && PendingIntent.getService(context, 0, execute, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        PendingIntent operation = PendingIntent.getService(context, 0, execute, PendingIntent.FLAG_UPDATE_CURRENT);
        long start = job.trigger.windowStart * 1000L;
        if (job.recurring) {
            // The alarm repeats every windowStart seconds and ignores windowEnd, while the library
            // runs a recurring job once in each window.
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + start, start, operation);
        } else {
            alarms.setWindow(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + start,
                    job.trigger.windowEnd * 1000L - start, operation);
        }
    }

    /** Drops the waiting job of the tag, whichever of the app's job services (those taking ACTION_EXECUTE) runs it. */
    public void cancel(String tag) {
        // Returns nothing here; the library's cancel returns a result code.
        Intent services = new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(services, 0)) {
            PendingIntent operation = PendingIntent.getService(context, 0,
                    new Intent(tag).setClassName(context, service.serviceInfo.name), PendingIntent.FLAG_NO_CREATE);
            if (operation != null) {
                alarms.cancel(operation);
                operation.cancel();
            }
        }
    }
}

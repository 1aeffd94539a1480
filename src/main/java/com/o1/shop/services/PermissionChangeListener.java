/*
 * Polls the overlay permission on the main looper with a self-reposting Runnable. onStartCommand
 * notes the caller and the start time and begins polling. Each check brings the caller back and
 * stops the service, stops it on timeout, or schedules the next check. onDestroy removes any check
 * still waiting, so nothing runs after the service is gone.
 */
package com.o1.shop.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.util.AppUtils;

/**
 * Watches for the "draw over other apps" permission while the system settings screen for it is
 * open (started just before that screen with the same request code). As soon as the permission is
 * granted it brings the asking screen (named by its simple class name in com.o1.shop.ui.activity)
 * back to the front, so the user need not press back; it gives up after two minutes.
 */
public class PermissionChangeListener extends Service {

    public static final String EXTRA_REQUEST_CODE = "com.PermissionChangeListener.EXTRA_REQUEST_CODE";
    public static final String EXTRA_CALLER_CLASS = "com.PermissionChangeListener.EXTRA_CALLER_CLASS";
    /**
     * 500 ms between checks, so a grant is noticed within about half a second.
     */
    public static final long CHECK_INTERVAL_MS = 500L;
    public static final long TIMEOUT_MS = 120_000L;

    /**
     * Main-looper handler; all checks and the activity start run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String callerClassName;
    /**
     * Set on every start, so a second start during polling restarts the two-minute clock.
     */
    public long startedAt;

    public static Intent newIntent(Context context, int requestCode, String callerClassSimpleName) {
        Intent intent = new Intent(context, PermissionChangeListener.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_CALLER_CLASS, callerClassSimpleName);
        return intent;
    }

    /**
     * The permission is checked before the timeout, so a grant seen on the last poll still returns
     * to the caller.
     */
    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.canDrawOverlays(PermissionChangeListener.this)) {
                returnToCaller();
                stopSelf();
            } else if (System.currentTimeMillis() - startedAt > TIMEOUT_MS) {
                stopSelf();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Without an intent the previous caller name is kept and only the clock restarts.
            callerClassName = intent.getStringExtra(EXTRA_CALLER_CLASS);
        }
        startedAt = System.currentTimeMillis();
        // Drops any pending check first, so repeated starts never run two polling loops side by
        // side.
        handler.removeCallbacks(check);
        handler.post(check);
        // If the process is killed, polling is not restarted.
        return START_NOT_STICKY;
    }

    public final void returnToCaller() {
        if (callerClassName == null) {
            return;
        }
        try {
            // The simple name is joined to a fixed package: a caller named "Foo" resolves to
            // com.o1.shop.ui.activity.Foo.
            Class<?> caller = Class.forName("com.o1.shop.ui.activity." + callerClassName);
            Intent intent = new Intent(this, caller);
            // NEW_TASK is needed to start an activity from a Service. REORDER_TO_FRONT and
            // SINGLE_TOP bring the existing screen forward instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // An unknown caller is left where it is; its own result handling still runs.
        }
    }

    @Override
    public void onDestroy() {
        // Stops a check still waiting, so nothing polls after the service is gone.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

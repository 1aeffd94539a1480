/*
 * Receives a nudge value as a Kotlin one-argument function and marks the store setup activity as
 * having a save pending, keeping the nudge's image URL. It then schedules the activity's
 * save-on-exit for 30 seconds later.
 */
package app.ui.listeners;

import android.os.Handler;

import com.o1.shop.ui.activity.StoreSetupActivity;
import com.ixneto.WABusinessNudge;

import kotlin.jvm.functions.Function1;

public final class BusinessNudgeCallback implements Function1 {
    public final StoreSetupActivity activity;

    public BusinessNudgeCallback(StoreSetupActivity storeSetupActivity) {
        this.activity = storeSetupActivity;
    }

    @Override
    public final Object invoke(Object value) {
        StoreSetupActivity activity = this.activity;
        WABusinessNudge nudge = (WABusinessNudge) value;
        activity.hasPendingSave = Boolean.TRUE;
        activity.pendingImagePath = nudge.getImageUrl();
        // new Handler() binds to the calling thread's looper, so the save runs on that thread
        // after 30000 ms.
        new Handler().postDelayed(() -> activity.saveOnExit(), 30000L);
        return null;
    }
}

/*
 * Base class for services that must stop when airplane mode is switched on. It registers
 * airplaneModeReceiver in onCreate and unregisters it in onDestroy, so subclasses that call super
 * in both keep the pair balanced. Each subclass decides in stopAllServices what to stop. It also
 * lets services check whether an incoming intent carries the app's mandatory extras.
 */
package app.services.callbacks;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.ui.listeners.BaseActivity;

/**
 * Base of the overlay services: when airplane mode is switched on they stop, through
 * stopAllServices, since nothing they show can work offline.
 */
public abstract class BaseAirplaneModeService extends Service {

    public final BroadcastReceiver airplaneModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's "state" extra is true when airplane mode was turned on; turning it
            // off, or a missing extra (read as false), does nothing.
            if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())
                    && intent.getBooleanExtra("state", false)) {
                stopAllServices();
            }
        }
    };

    /**
     * The extras every intent built inside the app carries (as for activities).
     */
    public static Bundle createMandatoryExtras() {
        return BaseActivity.createMandatoryExtras();
    }

    /** Whether the intent was built inside the app, i.e. carries createMandatoryExtras(). */
    public boolean hasMandatoryExtras(Intent intent) {
        // False for a null intent, for an intent without extras, and for any value under the key
        // other than the exact constant string.
        return intent != null && intent.getExtras() != null
                && "MANDATORY_INTENT_EXTRA_VALUE".equals(intent.getExtras().getString("MANDATORY_INTENT_EXTRA_KEY"));
    }

    public abstract void stopAllServices();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(airplaneModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration made in onCreate.
        unregisterReceiver(airplaneModeReceiver);
        super.onDestroy();
    }
}

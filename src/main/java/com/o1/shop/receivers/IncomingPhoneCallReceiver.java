/*
 * Reacts to phone-state broadcasts when caller ID is enabled and an auth token is stored. A new
 * ringing call is either sent on as a local phone_state_changed broadcast or handed to
 * ProcessIncomingPhoneCallService, depending on the onboarding flag. Idle and off-hook states are
 * sent on locally without a number. A static last-state field filters out repeated states.
 */
package com.o1.shop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.shop.services.ProcessIncomingPhoneCallService;

import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;

public class IncomingPhoneCallReceiver extends BroadcastReceiver {

    /**
     * Static because a new receiver instance handles each broadcast; it holds the last state acted
     * on, so RINGING, RINGING, OFFHOOK handles only the first RINGING and the OFFHOOK. It lives
     * only in memory.
     */
    public static String lastPhoneState = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("IncomingPhoneCall", "Received");
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (!AppPreferences.getInstance(context).preferences.getBoolean("is_caller_id_enabled", false)
                || AppUtils.getAuthToken(context).equals("")
                || state == null || state.equalsIgnoreCase(lastPhoneState)) {
            return;
        }
        // Recorded only after every early-return check passes, so a state seen while caller ID is
        // off does not suppress that state later.
        lastPhoneState = state;
        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
            // With onboarding shown, in-process listeners receive the normalised number; otherwise
            // the number and the current time go to the service.
            if (AppConfig.isOnboardingShown) {
                final String phoneNumber = ShopUtilsKt.normalizePhoneNumber(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                Intent phoneStateIntent = new Intent();
                phoneStateIntent.setAction("phone_state_changed");
                phoneStateIntent.putExtra("latest_phone_status", state);
                phoneStateIntent.putExtra("phone_number", phoneNumber);
                LocalBroadcastManager.getInstance(context).sendBroadcast(phoneStateIntent);
            } else {
                String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // From API 26 a background app must use startForegroundService, which requires the
                // service to call startForeground shortly after starting.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(ProcessIncomingPhoneCallService.createStartIntent(context,
                            ShopUtilsKt.normalizePhoneNumber(incomingNumber),
                            System.currentTimeMillis()));
                } else {
                    context.startService(ProcessIncomingPhoneCallService.createStartIntent(context,
                            ShopUtilsKt.normalizePhoneNumber(incomingNumber),
                            System.currentTimeMillis()));
                }
            }

        } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
            Intent phoneStateIntent = new Intent();
            phoneStateIntent.setAction("phone_state_changed");
            phoneStateIntent.putExtra("latest_phone_status", state);
            LocalBroadcastManager.getInstance(context).sendBroadcast(phoneStateIntent);

        } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            Intent phoneStateIntent = new Intent();
            phoneStateIntent.setAction("phone_state_changed");
            phoneStateIntent.putExtra("latest_phone_status", state);
            LocalBroadcastManager.getInstance(context).sendBroadcast(phoneStateIntent);
        }
    }
}

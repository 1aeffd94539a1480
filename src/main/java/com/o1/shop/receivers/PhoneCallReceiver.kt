/*
 * Auto-replies to callers by SMS. On each phone-state broadcast after the preference setup flag is
 * set, a change from ringing to idle counts as missed and a change from ringing to offhook counts
 * as received. Either case requests an auto-responder message for this store and caller, and
 * SmsResponseCallback texts that message back. The previous state lives in a static field shared
 * across broadcasts.
 */
package com.o1.shop.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import app.api.callbacks.SuccessCallback
import app.util.AppPreferences
import app.util.AppUtils
import com.melvevia.client.AppClient
import com.ixneto.autoresponder.CALL_STATUS

class PhoneCallReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Null before the first usable broadcast; equals on a null receiver returns false, so no
         * call is classified then.
         */
        private var lastCallState: String? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action.isNullOrEmpty() || intent?.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            return

        val pattern = AppUtils.INVALID_SLUG_PATTERN
        val preferences = AppPreferences.getInstance(context)
        val isTelecomWidgetSetupDone = preferences.preferences.getBoolean("IS_CTW_SETUP_DONE", false)
        if (!isTelecomWidgetSetupDone) return

        val callState = intent?.extras?.getString(TelephonyManager.EXTRA_STATE)
        val incomingPhoneNumber = intent?.extras?.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
        // Returning here leaves lastCallState unchanged, so a broadcast without a number does not
        // break the ringing-to-idle pairing.
        if (incomingPhoneNumber.isNullOrEmpty() || callState.isNullOrEmpty()) return

        // The plus sign is removed only for the API lookup; the SMS goes to the number as
        // received.
        val phoneNumber = incomingPhoneNumber.replace("+", "")
        val smsManager = SmsManager.getDefault()
        var call = CALL_STATUS.NONE
        if (lastCallState.equals(TelephonyManager.EXTRA_STATE_RINGING)
            && callState == TelephonyManager.EXTRA_STATE_IDLE
        ) call = CALL_STATUS.MISSED
        else if (lastCallState.equals(TelephonyManager.EXTRA_STATE_RINGING)
            && callState == TelephonyManager.EXTRA_STATE_OFFHOOK
        ) call = CALL_STATUS.RECEIVED

        if (call != CALL_STATUS.NONE) {
            AppClient.getApiClient()
                .getAutoResponderMessage(
                    AppUtils.getAuthToken(context),
                    AppUtils.getStoreId(context),
                    call.value,
                    phoneNumber
                ).enqueue(SuccessCallback(SmsResponseCallback(smsManager, incomingPhoneNumber)))

        }
        lastCallState = callState
    }
}

/*
 * Handles the auto-responder API result. Errors are only logged. A success with a non-empty
 * message is sent as one SMS to the caller's number, with no sent or delivery intents.
 */
package com.o1.shop.receivers

import android.telephony.SmsManager
import android.util.Log
import app.api.callbacks.ApiError
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

class SmsResponseCallback(private val smsManager: SmsManager, private val incomingNumber: String?) : AppClient.ApiCallback<Any> {
    override fun onError(error: ApiError) {
        Log.e("PHONE_CALLBACK", error.message)
    }

    override fun onSuccess(response: Any?) {
        val successResponse = response as SuccessResponse?
        if (!successResponse?.message.isNullOrEmpty())
            smsManager.sendTextMessage(
                incomingNumber,
                null,
                successResponse?.message,
                null,
                null
            )
    }

}

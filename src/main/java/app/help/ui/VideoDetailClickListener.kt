/*
 * Handles a tap inside VideoDetailActivity with up to three independent steps chosen by
 * constructor flags. It can open bank details after sending analytics, open GarlaVoMainActivity
 * with the activity's content filter and type, and close the activity with a result. The steps do
 * not exclude each other, so one tap can start both screens and then finish.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.shop.ui.bankDetails.BankDetailsActivity
import com.o1.shop.ui.help.VideoDetailActivity
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity

class VideoDetailClickListener(val activity: VideoDetailActivity, val showBankDetails:Boolean,
                               val garlaVoFlag: Boolean,
                               val closeOnSuccess:Boolean,
                               val closeOnError:Boolean,
                               val closeOnCancel:Boolean,
                               val closeOnTimeout:Boolean,
                               val closeOnBack:Boolean) : View.OnClickListener {
        override fun onClick(view: View?) {
        // Analytics go out before the screen starts; any exception from the tracker, Gson or
        // logAnalyticsEvent is reported and swallowed, so bank details still open.
        if(showBankDetails) {
            val eventProperties = hashMapOf<String, Any>("VIEW_NAME" to "PROVIDE_BANK_DETAILS",
                "VIEW_TYPE" to "HELP")
            try {
                val tracker = AnalyticsTracker.getInstance(activity)
                tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventProperties), true)
                // The same event name and properties are also serialised to JSON for
                // logAnalyticsEvent.
                val eventMap = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                logAnalyticsEvent(activity, Gson().toJson(eventMap), Gson().toJson(eventProperties))
            } catch (e: Exception) {
                AnalyticsErrorReporter.report(e)
            }
            activity.startActivity(BankDetailsActivity.createIntent(activity))
        }
        if(garlaVoFlag)
            activity.startActivity(GarlaVoMainActivity.createIntentWithExtras(activity, activity.contentFilter, activity.contentType, "VideoDetailActivity"))

        // Any one of the five close flags is enough, and all end the same way: result code 89 with
        // an empty intent, then finish.
        if (closeOnSuccess || closeOnError || closeOnCancel || closeOnTimeout || closeOnBack){
            val returnIntent = Intent()
            activity.setResult(89, returnIntent)
            activity.finish()
        }
    }




}

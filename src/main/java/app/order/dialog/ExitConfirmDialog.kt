/*
 * A dialog whose back-press handler dismisses it, records an app-exit user action to two analytics
 * sinks, and then finishes the host activity. The context passed in must be a MainFeedActivity,
 * because the handler casts it before finishing.
 */
package app.order.dialog

import android.app.Dialog
import android.content.Context
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.shop.ui.mainFeed.MainFeedActivity

/**
 * Back press is the only exit path handled here; the image URL is shown by the activity that
 * builds the dialog.
 */
class ExitConfirmDialog(val mContext: Context, val imageUrl: String) : Dialog(mContext) {

    override fun onBackPressed() {
        this.dismiss()
        val attributesMap: HashMap<String?, Any?> = hashMapOf("APP_EXITED" to true, "POPUP_CLICKED" to false, "POPUP_DISMISSED" to false)
        // Any analytics failure is reported and swallowed, so the activity still finishes and the
        // back press still goes through.
        try {
            val tracker = AnalyticsTracker.getInstance(mContext)
            tracker.trackEvent("USER_ACTION_TAKEN", tracker.toEventProperties(attributesMap), true)
            val eventNameMap = hashMapOf("eventName" to "USER_ACTION_TAKEN")
            logAnalyticsEvent(mContext, Gson().toJson(eventNameMap), Gson().toJson(attributesMap))
        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
        (mContext as MainFeedActivity).finish()
        super.onBackPressed()
    }
}

package app.popup.rating

import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform

/**
 * Shared singleton runnable; it shows a new dialog on whatever currentActivity holds when it runs.
 */
object ShowReviewRunnable: Runnable {

    override fun run() {
        RatingReviewDialog()
            .show(RatingReviewDialog.currentActivity.supportFragmentManager, RatingReviewDialog.TAG)
        // Tracked after show(), so the event follows the dialog being committed.
        AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("FEEDBACK_POPUP_SHOWN").forPlatforms(Platform.CLEVER_TAP))
    }
}

package app.popup.rating

import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform

/**
 * Shared singleton runnable; it shows a new dialog on whatever currentActivity holds when it runs.
 */
object ShowReviewRunnable: Runnable {

    override fun run() {
        val activity = RatingReviewDialog.currentActivity
        if (activity.isFinishing || activity.isDestroyed) return
        // After the activity's state is saved show() would throw; the dialog is then added
        // allowing state loss, so it shows when the activity comes back.
        if (activity.supportFragmentManager.isStateSaved) {
            activity.supportFragmentManager.beginTransaction()
                .add(RatingReviewDialog(), RatingReviewDialog.TAG).commitAllowingStateLoss()
        } else {
            RatingReviewDialog()
                .show(activity.supportFragmentManager, RatingReviewDialog.TAG)
        }
        // Tracked after show(), so the event follows the dialog being committed.
        AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("FEEDBACK_POPUP_SHOWN").forPlatforms(Platform.CLEVER_TAP))
    }
}

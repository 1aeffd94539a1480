/*
 * Handles the back arrow on the track-bonus screen: each click logs a DISMISS_TRACK_BONUS_SCREEN
 * analytics event that describes the arrow and its host fragment, then closes the host activity.
 */
package app.bonus

import android.view.View
import android.widget.ImageView
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R

class BackArrowClickListener(private val navigationBar: View,
                             private val trackBonusEarningsFragment: TrackBonusEarningsFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    val context = trackBonusEarningsFragment.view!!.context
    val backArrowView: ImageView = navigationBar.findViewById(R.id.backArrow)
    val className = TrackBonusEarningsFragment::class.java.simpleName
    // If the resource name lookup or the analytics send throws an exception, it is only reported,
    // and the finish call below still runs.
    try {
      val resourceId = context.resources.getResourceEntryName(backArrowView.id)
      val properties = HashMap<String, Any>()
      properties["DISMISS_TRACK_BONUS_SCREEN"] = "DISMISS_TRACK_BONUS_SCREEN"
      properties["VIEW_RESOURCE_ID"] = resourceId
      properties["VIEW_TYPE"] = "IMAGE_VIEW"
      properties["VIEW_HOLDING_PARENT_NAME"] = className

      val analyticsTracker = AnalyticsTracker.getInstance(context)
      analyticsTracker.sendEvent("DISMISS_TRACK_BONUS_SCREEN", analyticsTracker.buildEventProperties(properties), true)
    } catch (e: java.lang.Exception) {
      AnalyticsErrorReporter.reportException(e)
    }
    // Runs after the try block on every click. If the fragment is detached, activity is null and
    // nothing closes.
    trackBonusEarningsFragment.activity?.finish()
  }
}

/*
 * Handles clicks on the help screen by casting the held fragment to HelpFragment and branching on
 * mode. The drawer case records a USER_CLICKED_VIEW event through AnalyticsTracker and again
 * through logAnalyticsEvent, then asks the hosting MainFeedActivity to open its drawer.
 */
package unnamed

import android.view.View
import app.factory.logAnalyticsEvent
import app.help.ui.HelpFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.shop.ui.mainFeed.MainFeedActivity

/** Clicks on the help screen: [mode] 0 opens the drawer, 1 goes back, 2 and 3 pick the language. */
class DrawerClickListener(@JvmField val mode: Int, @JvmField val fragment: Any) : View.OnClickListener {
    /**
     * Casts happen inside each branch, so a fragment that is not a HelpFragment fails with
     * ClassCastException only when clicked.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                with(fragment as HelpFragment) {
                    val context = requireContext()
                    val map = HashMap<String, Any>()
                    map["VIEW_NAME"] = "RIGHT_SIDE_DRAWER"
                    map["VIEW_TYPE"] = "SUPPLY_NAV_BAR"
                    // Analytics failures are reported and swallowed so the drawer still opens; the
                    // activity cast below is outside the try.
                    try {
                        val tracker = AnalyticsTracker.getInstance(context)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(map), true)
                        val eventNameMap = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(map))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                    (activity as MainFeedActivity).openDrawer()
                }
            }
            1 -> {
                (fragment as HelpFragment).activity?.onBackPressed()
            }
            2 -> {
                with(fragment as HelpFragment) {
                    // Modes 2 and 3 show the same dialog under one tag in the child fragment
                    // manager.
                    selectLanguageBottomSheetDialog.show(childFragmentManager, "selectLanguageBottomSheetDialog")
                }
            }
            3 -> {
                with(fragment as HelpFragment) {
                    selectLanguageBottomSheetDialog.show(childFragmentManager, "selectLanguageBottomSheetDialog")
                }
            }
            else -> throw NullPointerException()
        }
    }
}

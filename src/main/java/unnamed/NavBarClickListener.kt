/*
 * Routes a click from the popular catalog feed screen to one of two actions picked by the integer
 * given at construction: launching speech recognition for voice search, or sending a click
 * analytics event and then opening the host activity's drawer. The fragment is stored untyped and
 * cast on each click, so the caller must pass a PopularCatalogFeedFragment, and for the drawer
 * action its activity must be a MainFeedActivity.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.o1.dash101.R
import app.factory.logAnalyticsEvent
import app.catalog.feed.PopularCatalogFeedFragment
import com.o1.shop.ui.mainFeed.MainFeedActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import java.util.Locale

// clickType 0 starts voice search, 1 opens the right side drawer
class NavBarClickListener : View.OnClickListener {
    val clickType: Int
    val fragment: Any?

    constructor(supplyOrderNavBar: Int, popularCatalogFeedFragment: Any?) {
        this.clickType = supplyOrderNavBar
        this.fragment = popularCatalogFeedFragment
    }

    override fun onClick(view: View?) {
        if (this.clickType != 0) {
            if (this.clickType != 1) {
                // Any value other than 0 or 1 is accepted at construction but throws on the first
                // click.
                throw NullPointerException()
            }
            val popularCatalogFeedFragment = this.fragment as PopularCatalogFeedFragment
            // A detached fragment has no context, so the click throws here instead of being
            // ignored.
            val activity = popularCatalogFeedFragment.context ?: throw NullPointerException()
            val hashMapOf = hashMapOf<String, Any>("VIEW_NAME" to "RIGHT_SIDE_DRAWER", "VIEW_TYPE" to "SUPPLY_NAV_BAR")
            // The event goes to both the tracker and logAnalyticsEvent; any exception is reported
            // and swallowed so the drawer still opens.
            try {
                val analyticsToolManager = AnalyticsTracker.getInstance(activity)
                analyticsToolManager.sendEvent("USER_CLICKED_VIEW", analyticsToolManager.buildEventProperties(hashMapOf), true)
                val hashMapOf2 = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                logAnalyticsEvent(activity, Gson().toJson(hashMapOf2), Gson().toJson(hashMapOf))
            } catch (th: Exception) {
                AnalyticsErrorReporter.reportException(th)
            }
            ((popularCatalogFeedFragment.activity as MainFeedActivity).openDrawer())
        } else {
            val popularCatalogFeedFragment2 = this.fragment as PopularCatalogFeedFragment
            val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
            val context = popularCatalogFeedFragment2.context
            // Checking for an activity that handles the intent first avoids
            // ActivityNotFoundException on devices without a speech recognizer; the toast is shown
            // instead.
            if (intent.resolveActivity((context ?: throw NullPointerException()).packageManager) != null) {
                // The recognized speech comes back to the fragment's onActivityResult under
                // voiceSearchRequestCode.
                popularCatalogFeedFragment2.startActivityForResult(intent, popularCatalogFeedFragment2.voiceSearchRequestCode)
            } else {
                Toast.makeText(popularCatalogFeedFragment2.context, popularCatalogFeedFragment2.getString(R.string.voice_search_error), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

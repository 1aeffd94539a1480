/*
 * Handles the buttons around the RTO suborder list in WelroRelFragment, with clickType choosing
 * between moving the list back one item, moving it forward one item, and opening
 * AvoidFailedDeliveryActivity. The fragment's pendingCount goes up on each forward click that has
 * items left to reveal and down on each back click while it is positive, and the forward value is
 * sent as SCROLL_PERFORMED in a click event. Every click looks the RecyclerView up again through
 * requireView, so the fragment must have a view when it is clicked.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.o1.dash101.R
import app.factory.logAnalyticsEvent
import app.welrorel.ui.WelroRelFragment
import com.o1.shop.ui.rto.AvoidFailedDeliveryActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
// clickType 0 scrolls back one item, 1 scrolls forward one item, 2 opens the failed delivery screen
class RtoScrollClickListener : View.OnClickListener {
    val clickType: Int
    val fragment: Any?

    constructor(welroRelFragment: Int, welroRelFragment2: Any?) {
        this.clickType = welroRelFragment
        this.fragment = welroRelFragment2
    }

    override fun onClick(view: View?) {
        if (this.clickType != 0) {
            if (this.clickType != 1) {
                if (this.clickType != 2) {
                    // Unknown clickType values throw at click time, not at construction.
                    throw NullPointerException()
                }
                val welroRelFragment = this.fragment as WelroRelFragment
                val context = welroRelFragment.requireContext()
                context.startActivity(Intent(context, AvoidFailedDeliveryActivity::class.java))
                return
            }
            val welroRelFragment2 = this.fragment as WelroRelFragment
            // An unset adapter is reported as an uninitialized property, naming the adapter.
            val numAdded = welroRelFragment2.peldaLioAdapter ?: throw UninitializedPropertyAccessException("peldaLioAdapter")
            val numAdded2 = numAdded.itemCount

            // Counting and logging happen only when an item lies past the last visible one: with 5
            // items and position 3 last visible, 5 > 4 logs, but with position 4 last visible, 5 >
            // 5 fails and only the scroll below runs.
            if (numAdded2 > ((welroRelFragment2.requireView().findViewById<View>(R.id.recycler_view_rto_suborders) as RecyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1) {
                val requireContext = welroRelFragment2.requireContext()
                val i = welroRelFragment2.pendingCount + 1
                welroRelFragment2.pendingCount = i
                // The page name is the tracker's current source page, read before the event is
                // built.
                val sourcePage = AnalyticsTracker.getInstance(welroRelFragment2.requireContext()).sourcePage
                val properties = hashMapOf<String, Any>("SCROLL_PERFORMED" to i, "PAGE_NAME" to sourcePage)
                try {
                    val analyticsToolManager = AnalyticsTracker.getInstance(requireContext)
                    analyticsToolManager.sendEvent("USER_CLICKED_VIEW", analyticsToolManager.buildEventProperties(properties), true)
                    logAnalyticsEvent(requireContext, Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW")), Gson().toJson(properties))
                } catch (th: Exception) {
                    AnalyticsErrorReporter.reportException(th)
                }
            }
            (welroRelFragment2.requireView().findViewById<View>(R.id.recycler_view_rto_suborders) as RecyclerView).scrollToPosition(((welroRelFragment2.requireView().findViewById<View>(R.id.recycler_view_rto_suborders) as RecyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1)
        } else {
            val welroRelFragment3 = this.fragment as WelroRelFragment

            val i2 = welroRelFragment3.pendingCount

            // The counter never drops below zero, so extra back clicks leave it at 0.
            if (i2 > 0) {
                val i3 = i2 - 1
                welroRelFragment3.pendingCount = i3
            }
            (welroRelFragment3.requireView().findViewById<View>(R.id.recycler_view_rto_suborders) as RecyclerView).scrollToPosition(((welroRelFragment3.requireView().findViewById<View>(R.id.recycler_view_rto_suborders) as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1)
        }
    }
}

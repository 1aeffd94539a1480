/*
 * Sends one View click to one of three search-screen actions, chosen by the integer kind fixed at
 * construction. In every branch owner must be a SearchResultsFragment. Kind 0 logs an image-upload
 * click and opens the image picker. Kind 1 logs the filter-icon click, opens the filter screen
 * with the view model's current filter, then logs a filter-button event. Kind 2 clears the filter
 * and runs the text search again. Analytics calls sit in try blocks, so their exceptions go to
 * AnalyticsErrorReporter and never stop the navigation that follows.
 */
package app.search

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.ixreTra.IxreTraMainActivity
import com.o1.shop.ui.gallery.TelroTiaActivity
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

// Click handler for the search screen; [kind] picks the action.
class SearchClickListener constructor(val kind: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for any other owner type. A detached fragment
                // has a null activity, which skips the logging.
                val activity = (owner as SearchResultsFragment).activity
                if (activity != null) {
                    val logProperties = hashMapOf<String, Any>()
                    logProperties["VIEW_NAME"] = "IMAGE_SEARCH"
                    logProperties["VIEW_TYPE"] = "UPLOAD_IMAGE"
                    try {
                        // The event is recorded twice: once by the tracker and once by
                        // logAnalyticsEvent, which takes the event name and properties as JSON
                        // strings.
                        val tracker = AnalyticsTracker.getInstance(activity)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(logProperties), true)
                        val eventMap = hashMapOf(Pair("eventName", "USER_CLICKED_VIEW"))
                        logAnalyticsEvent(activity, Gson().toJson(eventMap), Gson().toJson(logProperties))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.report(e)
                    }
                }
                // owner is already smart-cast from the earlier cast. Because the picker is started
                // from the activity, its result comes back to the activity's onActivityResult with
                // request code 12.
                val galleryActivity = owner.activity
                if (galleryActivity != null) {
                    galleryActivity.startActivityForResult(TelroTiaActivity.createIntent(galleryActivity, "single_selection_image"), 12)
                }
            }
            1 -> {
                val fragment = owner as SearchResultsFragment
                val filterLayout = view as LinearLayout?
                try {
                    val layoutContext = filterLayout!!.context
                    // The layout's id entry name becomes VIEW_RESOURCE_ID. An id with no resource
                    // entry throws here, and the catch below reports it.
                    val resourceEntryName = layoutContext.resources.getResourceEntryName(filterLayout.id)
                    val filterProperties = hashMapOf<String, Any>()
                    filterProperties["VIEW_TYPE"] = "IMAGE_VIEW"
                    filterProperties["SOURCE"] = "CATALOG_SEARCH"
                    filterProperties["VIEW_RESOURCE_ID"] = resourceEntryName
                    filterProperties["ACTION_NAME"] = "FILTER_ICON_CLICKED"
                    val tracker = AnalyticsTracker.getInstance(filterLayout.context)
                    tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildProperties(filterProperties), true)
                } catch (e: Exception) {
                    AnalyticsErrorReporter.report(e)
                }
                // The boolean argument is left at its default value.
                fragment.startActivityForResult(IxreTraMainActivity.newIntent(view!!.context, (fragment.viewModel as SearchViewModel).appliedFilter, pageName = "CATALOG_SEARCH"), 16)
                // This runs after the filter screen launches, whose result returns to the fragment
                // with request code 16. The !! throws if the fragment has no context.
                val fragmentContext: Context = fragment.context!!
                val pageProperties = hashMapOf<String, Any>()
                pageProperties["PAGE_NAME"] = "CATALOG_SEARCH"
                try {
                    val tracker = AnalyticsTracker.getInstance(fragmentContext)
                    // As in kind 0, the event goes to both the tracker and logAnalyticsEvent.
                    tracker.trackEvent("REACT_FILTER_BUTTON_PRESSED", tracker.buildProperties(pageProperties), true)
                    val eventMap = hashMapOf(Pair("eventName", "REACT_FILTER_BUTTON_PRESSED"))
                    logAnalyticsEvent(fragmentContext, Gson().toJson(eventMap), Gson().toJson(pageProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.report(e)
                }
            }
            // Both adapters are emptied before the new search, so stale rows don't stay on screen.
            2 -> {
                (owner as SearchResultsFragment).searchCatalogsAdapter.clearItems()
                owner.productListAdapter.clearItems()
                (owner.viewModel as SearchViewModel).appliedFilter = null
                // This passes the just-cleared value, null, so the label matches the reset filter
                // before searchByText reruns with the current search term.
                owner.updateFilterLabel((owner.viewModel as SearchViewModel).appliedFilter)
                (owner.viewModel as SearchViewModel).searchByText(owner.mSearchTerm, false)
                // The !! throws if the cached view lookup finds no no-results layout.
                owner.findCachedViewById(R.id.layout_filter_no_results)!!.visibility = View.GONE
            }
            else -> throw KotlinNullPointerException()
        }
    }
}

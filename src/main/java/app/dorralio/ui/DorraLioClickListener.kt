/*
 * Handles taps on the wallet screen's explore-catalogue buttons, picking its behaviour from the
 * integer type given at construction. Each branch logs an analytics event through
 * sendExploreCatalogueClickEvent. It then starts either a collection feed or the main feed from
 * the fragment's activity and finishes that activity. Type 0 reads the collection id, collection
 * name and wallet amount that DorraLioFragment's data observer stored, so its outcome depends on
 * the latest response.
 */
package app.dorralio.ui

import android.content.Context
import android.view.View
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.collections.CollectionFeedActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomTextView
import java.math.BigDecimal
import java.util.HashMap

class DorraLioClickListener(
    private val type: Int,
    private val fragment: DorraLioFragment,
    private val view: View
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // context of the fragment's root view, not of the clicked view
        val context = this.view.context
        // A type other than 0, 1 or 2 matches no branch, so the tap does nothing.
        when(type) {
            0 -> {
                // Both fields are overwritten by each data response, possibly with null, and while
                // either is null this tap does nothing at all.
                if((fragment.exploreCatalogueCollectionId != null) && (fragment.exploreCatalogueCollectionName != null)){
                    val walletAmount = fragment.walletAmount
                    // compareTo is used because BigDecimal.equals also compares scale: with an
                    // amount of 0.00, equals(ZERO) is false but compareTo is 0, so the wallet
                    // counts as empty and the main feed opens.
                    if (walletAmount != null && walletAmount.compareTo(BigDecimal.ZERO) != 0) {
                        sendBurntWalletExploreCatalogueClickEvent(context, fragment.requireView().findViewById<CustomTextView>(R.id.buttonExploreCatalogsEmpty)!!)
                        fragment.requireActivity().startActivity(CollectionFeedActivity.newIntent(fragment.requireActivity(), fragment.exploreCatalogueCollectionId!!, fragment.exploreCatalogueCollectionName!!))
                        // Finishing after starting the new activity removes the wallet screen, so
                        // pressing back from the feed does not return here.
                        fragment.requireActivity().finish()
                    }
                    else{
                        sendEmptyWalletExploreCatalogueClickEvent(context, fragment.requireView().findViewById<CustomTextView>(R.id.buttonExploreCatalogsEmpty)!!)
                        fragment.requireActivity().startActivity(MainFeedActivity.Intents.createFeedIntent(context))
                        fragment.requireActivity().finish()
                    }
                }
            }
            1 ->{
                sendEmptyWalletExploreCatalogueClickEvent(context, fragment.requireView().findViewById<CustomTextView>(R.id.buttonExploreCatalogsEmpty)!!)
                fragment.requireActivity().startActivity(MainFeedActivity.Intents.createFeedIntent(context))
                fragment.requireActivity().finish()
            }
            2 -> {
                sendFullWalletExploreCatalogueClickEvent(context, fragment.requireView().findViewById<CustomTextView>(R.id.buttonExploreCatalogsFull)!!)

                fragment.requireActivity().startActivity(MainFeedActivity.Intents.createFeedIntent(context))
                fragment.requireActivity().finish()
            }
        }
    }

    /**
     * The three senders differ only in the event name they pass on.
     */
    private fun sendBurntWalletExploreCatalogueClickEvent(context: Context, view: View) =
        sendExploreCatalogueClickEvent(context, view, "WALLET_HEADER_EXPLORE_CATALOGS_CLICKED")

    private fun sendEmptyWalletExploreCatalogueClickEvent(context: Context, view: View) =
        sendExploreCatalogueClickEvent(context, view, "EMPTY_WALLET_EXPLORE_CATALOGS_CLICKED")

    private fun sendFullWalletExploreCatalogueClickEvent(context: Context, view: View) =
        sendExploreCatalogueClickEvent(context, view, "FULL_WALLET_EXPLORE_CATALOGS_CLICKED")

    // reports the clicked text view; tracking failures are only logged
    private fun sendExploreCatalogueClickEvent(context: Context, view: View, pageType: String) {
        // The holder name is always the fragment class's simple name, whichever activity hosts it.
        val activityName = DorraLioFragment::class.java.simpleName
        try {
            // getResourceEntryName throws Resources.NotFoundException for a view without a
            // resource id; the catch below then logs it and no event is sent.
            val viewResourceIdString = context.resources.getResourceEntryName(view.id)
            val eventProperties = HashMap<String, Any>()
            // The event name is used as both key and value, so each event carries a property named
            // after itself.
            eventProperties[pageType] = pageType
            eventProperties["VIEW_RESOURCE_ID"] = viewResourceIdString
            eventProperties["VIEW_TYPE"] = "TEXT_VIEW"
            eventProperties["VIEW_HOLDING_PARENT_NAME"] = activityName
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.trackEvent(pageType, tracker.toEventProperties(eventProperties), true)
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
    }
}

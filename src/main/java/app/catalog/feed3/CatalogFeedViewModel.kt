/*
 * List-item view model for the catalog feed whose one working method turns a leaf-category tap
 * into a local broadcast. SubCategoryViewHolder creates one per holder and calls
 * openProductListingPage on click. The intent carries the leaf id and name so that a receiver
 * listening for the same action can open the listing.
 */
package app.catalog.feed3

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper

class CatalogFeedViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
        Log.d("sdf", "sdf")
    }

    // Broadcasts the picked leaf category locally so the feed can open its listing.
    fun openProductListingPage(
        context: Context,
        leafCategoryId: Long,
        ixbeTixLeafCategoryName: String
    ) {
        // Only receivers registered with LocalBroadcastManager for this exact action string get
        // it; a globally registered receiver does not.
        val intent = Intent("EVENT_LEAF_ITEM_CLICKED")
        intent.putExtra("leafCategoryId", leafCategoryId)
        intent.putExtra("ixbeTixLeafCategoryName", ixbeTixLeafCategoryName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

}

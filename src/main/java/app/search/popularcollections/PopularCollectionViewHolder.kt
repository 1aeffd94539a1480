/*
 * Shows one popular collection tile and opens its feed when tapped. Observers on the view model
 * cache the collection name, cover URL and id in fields while updating the name and thumbnail. The
 * click handler reads those fields to adjust the source real estate, log the click and start
 * CollectionFeedActivity. The view model is built in injectComponent from the screen component.
 */
package app.search.popularcollections

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.collections.CollectionFeedActivity
import com.melvevia.client.remote.response.searchsummary.TrendingCollectionDetail

import app.util.AppUtils
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsTracker
import kotlinx.android.synthetic.main.item_row_popular_collections.view.*

class PopularCollectionViewHolder(parent: ViewGroup) : BaseViewHolder<TrendingCollectionDetail,
        PopularCollectionsViewModel>(R.layout.item_row_popular_collections, parent) {

    // Filled by the observers below and read on click; until data arrives, a tap uses id 0 and an
    // empty name.
    private var selectedCollectionId: Long = 0
    private var collectionNameText: String = ""
    private var coverUrl: String = ""

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent as ScreenComponent
        viewModel = PopularCollectionsViewModel(viewHolderComponent.parentComponent.schedulerProvider(),
                viewHolderComponent.parentComponent.compositeDisposable(),
                viewHolderComponent.parentComponent.networkErrorMapper())
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null names and URLs are skipped, so the previous text and image stay in place.
        viewModel.collectionName?.observe(this, Observer {
            it?.let {
                collectionNameText = it
                itemView.popularCollectionName.text = collectionNameText
            }
        })
        viewModel.collectionCoverUrl?.observe(this, Observer {
            it?.let {
                coverUrl = it
                // DiskCacheStrategy.DATA keeps the downloaded source image on disk rather than
                // resized results.
                val requestBuilder = Glide.with(itemView.context).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                requestBuilder.into(itemView.popularCollectionThumbnail)
            }
        })
        viewModel.collectionDetail.observe(this, Observer {
            if (it != null) {
                selectedCollectionId=it.collectionId
            }
        })
    }

    override fun bindView(view: View) {

        itemView.setOnClickListener {

            val analyticsTracker= AnalyticsTracker.getInstance(itemView.context)
            val sourceRealEstate=analyticsTracker.sourceRealEstate
            // When the current source real estate is one of the six search feed values it is
            // popped first; SEARCH_WITH_COLLECTION_FEED is then pushed whatever the current value
            // was.
            if(sourceRealEstate.equals("SEARCH_WITH_TEXT_FEED") ||
                    sourceRealEstate.equals("SEARCH_WITH_PRODUCT_CODE_FEED") ||
                    sourceRealEstate.equals("SEARCH_WITH_RECENT_SEARCHES_FEED") ||
                    sourceRealEstate.equals("SEARCH_WITH_TRENDING_SEARCH_FEED") ||
                    sourceRealEstate.equals("SEARCH_WITH_COLLECTION_FEED") ||
                    sourceRealEstate.equals("SEARCH_WITH_CATEGORY_FEED"))
            {
                AnalyticsTracker.getInstance(itemView.context).popSourceRealEstate()
            }
            AnalyticsTracker.getInstance(itemView.context).pushSourceRealEstate("SEARCH_WITH_COLLECTION_FEED")

            // Report the popular collection click before opening the collection feed
            val context = itemView.context
            // Any exception while building or sending the events is recorded to Crashlytics and
            // does not stop the collection feed from opening.
            try {
                val eventProperties = HashMap<String, Any>()
                eventProperties["PAGE_NAME"] = "SEARCH_PAGE"
                eventProperties["COLLECTION_ID"] = selectedCollectionId
                eventProperties["COLLECTION_NAME"] = collectionNameText
                // Reported 1-based: the tile at adapter position 2 is sent as 3.
                eventProperties["TILE_POSITION"] = adapterPosition + 1
                val analyticsToolManager = AnalyticsTracker.getInstance(context)
                analyticsToolManager.trackEvent("POPULAR_COLLECTION_CLICKED", analyticsToolManager.toEventProperties(eventProperties), true)
                // The AppsFlyer event name and the same properties map are each sent as JSON text.
                val appsFlyerEvent = hashMapOf("eventName" to "af_search_string")
                AppUtils.logAppsFlyerEvent(context, Gson().toJson(appsFlyerEvent), Gson().toJson(eventProperties))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Runs after tracking, with the id and name last seen by the observers.
            itemView.context.startActivity(CollectionFeedActivity.newIntent(itemView.context, selectedCollectionId, collectionNameText))
        }
    }
}

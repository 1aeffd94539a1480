/*
 * Shows one collection as a list row and opens its feed when tapped. injectComponent must run
 * before bindView, because it builds the view model whose dataLiveData bindView observes and sets
 * the lifecycleRegistry the observer is bound to. Each emitted item fills the name and thumbnail
 * and is stored in mCollectionName and collectionId, which the click listener reads to log an
 * analytics event and start CollectionFeedActivity.
 */
package app.collections

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.collections.CollectionFeedActivity
import com.o1.shop.utils.DynamicImageView
import com.ixneto.collections.CollectionsItem
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.bumptech.glide.load.engine.DiskCacheStrategy as k

class CollectionViewHolder(parent: ViewGroup) :
    BaseViewHolder<CollectionsItem, DebugCollectionsViewModel>(
        layoutId = R.layout.collection_item_adapter,
        parent = parent
    ) {

    /**
     * Assigned only when dataLiveData emits, so the click listener needs an emission to have
     * happened first.
     */
    lateinit var mCollectionName: String
    var collectionId: Long = 0L

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws ClassCastException if the marker passed in is not a ScreenComponent.
        val component = viewHolderComponent as ScreenComponent
        viewModel = DebugCollectionsViewModel(
            component.parentComponent.schedulerProvider(),
            component.parentComponent.compositeDisposable(),
            component.parentComponent.networkHelper()
        )
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        view.findViewById<DynamicImageView>(R.id.collectionThumbnail).setHeightRatio(1.0)
        viewModel.dataLiveData.observe(this, Observer {
            view.findViewById<TextView>(R.id.collectionName).text = it?.collectionName
            mCollectionName = it!!.collectionName
            collectionId = it.collectionId
            // DiskCacheStrategy.DATA, imported as k, keeps the fetched source image on disk rather
            // than resized results.
            Glide.with(view.context).load(it.collectionCoverUrl).diskCacheStrategy(k.DATA)
                .into(view.findViewById<DynamicImageView>(R.id.collectionThumbnail))
        })

        itemView.setOnClickListener {
            AnalyticsTracker.getInstance(itemView.context).setSourceScreen("COLLECTION_LIST")
            val context = itemView.context
            val collectionId = collectionId
            val collectionName = mCollectionName
            // Can be RecyclerView.NO_POSITION (-1) if the row is no longer bound when tapped.
            val position = adapterPosition
            // Analytics failures are reported and swallowed so the feed activity below still
            // opens.
            try {
                val props: MutableMap<String, Any> = HashMap()
                props["COLLECTION_ID"] = collectionId
                props["COLLECTION_NAME"] = collectionName
                props["SOURCE"] = "COLLECTION_DROPDOWN"
                props["POSITION"] = position
                val safeAnalyticsManager = AnalyticsTracker.getInstance(context)
                safeAnalyticsManager.sendEvent(
                    "REACT_RECORD_COLLECTION_ITEM_CLICKED",
                    safeAnalyticsManager.buildEventProperties(props),
                    true
                )
            } catch (e: Exception) {
                AnalyticsErrorReporter.reportException(e)
            }
            itemView.context.startActivity(
                CollectionFeedActivity.newIntent(
                    itemView.context,
                    collectionId,
                    collectionName
                )
            )
        }

    }
}

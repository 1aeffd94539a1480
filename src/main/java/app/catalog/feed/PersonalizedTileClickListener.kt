/*
 * On a tap of a personalized tile, records the click with the server, sets the add-to-cart
 * preference, tracks the click and opens the cart. The record call runs on the IO scheduler and is
 * added to the view model's compositeDisposable. Navigation therefore does not wait for it, and
 * its lifetime follows that disposable.
 */
package app.catalog.feed

import android.view.View
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.ixneto.catalogs.Catalog
import app.util.EventTracker
import java.util.HashMap

class PersonalizedTileClickListener constructor(private val viewHolder: ResellerFeedViewHolder, private val catalog: Catalog) :
        View.OnClickListener {
    override fun onClick(v: View) {
        var itemIdsArray = mutableListOf<Long>()

        // An empty product list still sends the click, with an empty itemsIds array.
        for (productItem in catalog.personalisedFeedItemsProducts) {
            itemIdsArray.add(productItem.itemId)
        }
        val body = HashMap<String, Any>()
        body["tileTypeId"] = catalog.templateId
        body["itemsIds"] = itemIdsArray                                                  // array of itemIds
        val viewModel = viewHolder.viewModel
        viewModel.apply {
            compositeDisposable.add(
                    catalogsRepository.networkService.recordPersonalizedTileClicks(userRepository.getUserId(), body)
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .observeOn(schedulerProvider.getMainScheduler())
                            .subscribe(
                                    SilentResponseConsumer,
                                    ClickRecordErrorConsumer(this)
                            )

            )
        }
        // The feed reports this tile type once more when it next loads it.
        viewHolder.viewModel.userRepository.saveBooleanPreference("ADD_TO_CART", true)
        val eventTracker = EventTracker(viewHolder.itemView.context)
        // A missing tile position is reported as 0.
        eventTracker.trackPersonalisedTileClicked("ADD_TO_CART", catalog?.personalizedTilePosition
                ?: 0, catalog.personalisedFeedItemsProducts?.size, 0, "ORDER NOW")
        // The cart opens even if the record call has not finished or has failed.
        viewHolder.itemView.context.startActivity(CartDetailActivity.createIntent(viewHolder.itemView.context))
    }
}

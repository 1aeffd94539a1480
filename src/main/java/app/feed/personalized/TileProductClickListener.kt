/*
 * Handles a tap on a product inside a tile: it records the click with the tile type and a one-item
 * id list, sends an ORDER NOW event through the holder's click callback, then opens the cart
 * screen.
 */
package app.feed.personalized

import android.view.View
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.ixneto.catalogs.PersonalizedTileEvents
import com.ixneto.catalogs.PersonalizedTilesProducts

class TileProductClickListener(val holder: PersonalizedTileViewHolder,
val product: PersonalizedTilesProducts?) : View.OnClickListener {

    override fun onClick(p0: View?) {

        val itemIds = ArrayList<Long>()
        // A null product is recorded with item id 0.
        itemIds.add(product?.itemId ?: 0)
        val recordClicked = HashMap<String, Any>()
        recordClicked["tileTypeId"] = holder.tileTypeId
        recordClicked["itemsIds"] = itemIds
        (holder.viewModel as PersonalizedTilesViewModel).recordTileClicks(recordClicked)
        holder.onItemClickListener?.invoke(holder.position, PersonalizedTileEvents(null, null, "ORDER NOW"))
        holder.itemView.context.startActivity(CartDetailActivity.createIntent(holder.itemView.context))
    }
}

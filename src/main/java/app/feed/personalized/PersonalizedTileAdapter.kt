/*
 * Binds personalized tiles in a RecyclerView, using the cart layout only when tileType is 5 and
 * the general tile layout otherwise. Callers set tileType and sourcePosition; parentWidth is taken
 * from the parent when a holder is created and is later used to size items. Each bound holder gets
 * a click callback that tracks the tile type, source position, list size, 1-based position and the
 * item's CTA.
 */
package app.feed.personalized

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.util.EventTracker
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogs.PersonalizedTileEvents

class PersonalizedTileAdapter(parentLifeCycle: Lifecycle, val products: ArrayList<Any>)
    : BaseAdapter<Any, PersonalizedTileViewHolder>(parentLifeCycle, products) {

    var tileType = 0
    var sourcePosition = 0
    var parentWidth = 0

    override fun getItemCount() = products.size

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on tileType, so every item in one adapter uses the same
        // layout.
        return if (tileType == 5) 0 else 1
    }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalizedTileViewHolder {
       parentWidth = parent.width
       return if(viewType != 0) {
           PersonalizedTileViewHolder(R.layout.item_personalized_tile, parent, 1,tileType)
       }else{
           PersonalizedTileViewHolder(R.layout.item_personalized_tile_cart, parent, 0,tileType)
       }
    }


    override fun onBindViewHolder(holder: PersonalizedTileViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (products.size>1){
            val itemParams = holder.itemView.layoutParams
            itemParams.height = itemParams.height
            // With more than one product, each item is the parent width divided by 1.2, so a 600
            // px parent gives 500 px items.
            itemParams.width = (parentWidth/1.2).toInt()

            holder.itemView.layoutParams = itemParams
        }else{
            // A single item keeps its width and only gets a 16dp end margin.
            val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.setMargins(0, 0, holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dimension_16dp), 0)
            holder.itemView.layoutParams = layoutParams
        }
        // The callback reads tileType when the click happens, not when the item was bound.
        holder.onItemClickListener = { _, item: PersonalizedTileEvents ->
            // event record name for the tile type
            val recordName = when (tileType) {
                // Tile types without a mapping record an empty name.
                5 -> "ADD_TO_CART"
                6 -> "WISHLISTED"
                7 -> "RECENTLY_SHARED"
                8 -> "RECENTLY_VIEWED"
                else -> ""
            }
            EventTracker(holder.itemView.context).trackPersonalisedTileClicked(recordName,this.sourcePosition,
               products.size,position + 1,item.cta ?: "")
        }
    }

}

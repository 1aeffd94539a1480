/*
 * List adapter for a product collection in which every row is a CollectionProductHolder built from
 * the adapter's current settings.
 */
package app.productcollection

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.collections.CollectionsItem

class CollectionAdapter(parentLifeCycle: Lifecycle, products: ArrayList<Any>) :
    BaseAdapter<Any, CollectionProductHolder>(parentLifeCycle, products) {
    /**
     * collection, isReseller, isSelectable and both click callbacks are read only when a holder is
     * created, so set them before the list first lays out; later changes reach only newly created
     * holders.
     */
    var collection: CollectionsItem? = null
    var isReseller: Boolean = false
    var isSelectable: Boolean? = false

    var onProductClick : ((product: ResellerFeedEntity) -> Unit)? = null
    var onProductAction : ((product: ResellerFeedEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionProductHolder {
        return CollectionProductHolder(parent, collection, onProductClick, onProductAction, isSelectable, isReseller)
    }
}

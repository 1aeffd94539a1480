/*
 * When the user confirms a cart-conflict dialog, this retries a non-variant add to the cart
 * through the activity's view model.
 */
package app.catalog.feed2

import app.order.dialog.CartConflictDialog
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.CartConflict

class CartConflictFeedCallback(private val parentListener: ProductListActivity.FeedEntityCartListener,
                               private val conflict: CartConflict?) : CartConflictDialog.ActionCallback {

    /**
     * It does nothing if the conflict or its feed entity is null.
     */
    override fun onAction() {
        conflict?.apply {
            resellerFeedEntity?.apply {
                val catalogProduct = conflict.catalogProduct
                // The `as` cast throws if the activity holds a view model of another type.
                val viewModel = (parentListener.activity.viewModel as CatalogProductViewModel)
                viewModel.addNonVariantToCart(this, catalogProduct, true)
            }
        }
    }

}

/*
 * A dialog callback that retries a variant add to the cart after a conflict. It uses the variant,
 * the variant response and the product stored in the conflict.
 */
package app.catalog.feed2

import app.order.dialog.CartConflictDialog
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.CartConflict

class CartConflictVariantCallback(private val parentListener: ProductListActivity.VariantCartListener,
                                  private val conflict: CartConflict?) : CartConflictDialog.ActionCallback {

    override fun onAction() {
        // Each null check quietly skips the retry: no conflict, no variant, or no variant
        // response.
        conflict?.apply {
            productVariant?.apply {
                val productVariantResponse = conflict.productVariantResponse
                val catalogProduct = conflict.catalogProduct
                if (productVariantResponse != null) {
                    val viewModel = (parentListener.activity.viewModel as CatalogProductViewModel)
                    // Here `this` is the conflict's `productVariant`, taken from the inner
                    // `apply`.
                    viewModel.addVariantToCart(this, productVariantResponse, catalogProduct, true)
                }
            }
        }
    }

}

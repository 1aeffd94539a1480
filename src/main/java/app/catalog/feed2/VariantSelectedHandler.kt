/*
 * When a variant is picked in the dialog, this refreshes the dialog's order button.
 */
package app.catalog.feed2

import android.view.View
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse

class VariantSelectedHandler(private val dialogView: View,
                             private val parentListener: ProductListActivity.VariantDialogListener) : (ProductVariant, ProductVariantResponse) -> Unit {

    /**
     * The dialog view is captured at construction, so each dialog needs its own handler.
     */
    override fun invoke(selectedProductVariant: ProductVariant, productVariantResponse: ProductVariantResponse) {
        ProductListActivity.updateOrderNowButton(parentListener.activity, dialogView, selectedProductVariant, productVariantResponse)
    }

}

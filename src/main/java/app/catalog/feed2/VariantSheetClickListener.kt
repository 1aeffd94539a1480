/*
 * Handles the confirm tap in a variant bottom sheet. When the activity has both a selected variant
 * and a current catalog product, it either requests an out-of-stock notification for the variant
 * or adds the variant to the cart, then dismisses the sheet.
 */
package app.catalog.feed2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogProducts.ProductVariantResponse

class VariantSheetClickListener(
    private val dialog: BottomSheetDialog,
    private val response: ProductVariantResponse,
    private val variantListener: ProductListActivity.VariantSelectionListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = variantListener.activity
        val resellerFeedEntity = response.resellerFeedEntity
        val variant = activity.selectedVariant

        // With no selected variant or no catalog product, nothing happens and the sheet stays
        // open.
        if (variant != null) {
            val currentCatalogProduct = activity.catalogProduct
            if (currentCatalogProduct != null) {
                val quantity = variant.productVariantQuantity
                // A quantity of exactly zero counts as out of stock; a null quantity goes to the
                // add-to-cart path.
                if (quantity != null && quantity.toInt() == 0) {
                    activity.pendingSourcePage =
                        if (activity.mProductVariantResellerEntity.outOfStockDate == null) "" else activity.mProductVariantResellerEntity.outOfStockDate
                    activity.viewModel.notifyOutOfStock(
                        currentCatalogProduct.catalogueId, activity.variantResponse?.product?.productId!!, variant.productVariantId !!)
                } else {
                    activity.viewModel.addVariantToCart(
                        variant,
                        activity.variantResponse!!,
                        currentCatalogProduct,
                        false)
                }
                dialog.dismiss()
            }
        }
    }
}

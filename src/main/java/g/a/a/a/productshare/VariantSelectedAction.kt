/*
 * Two-argument function object that, given the chosen variant and its product response, updates
 * the order button in the dialog view. It does this through
 * ProductDetailsActivity.updateOrderButton, using the activity held by the parent listener.
 */
package g.a.a.a.productshare

import android.view.View
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse

/**
 * called with the selected product variant and its product response
 */

class VariantSelectedAction(
		private val dialogView: View,
		private val parentListener: ProductDetailsActivity.VariantDialogListener
) : Function2<ProductVariant, ProductVariantResponse, Unit> {

	override fun invoke(selectedVariant: ProductVariant, variantResponse: ProductVariantResponse) {
		ProductDetailsActivity.updateOrderButton(
				parentListener.activity,
				dialogView,
				selectedVariant,
				variantResponse
		)
	}

}

/*
 * Handles the buy button in the variant bottom sheet. For a selected variant it either requests an
 * out-of-stock notification or adds the variant through the view model, then dismisses the dialog.
 */
package g.a.a.a.productshare

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.shop.ui.productDetails.ProductDetailsActivity

class ResellerCheckoutClickListener(
		private val bottomSheetDialog: BottomSheetDialog,
		private val parentListener: ProductDetailsActivity.VariantDialogListener
) : View.OnClickListener {

	override fun onClick(buyButton: View) {

		val activity = parentListener.activity
		val dialog = bottomSheetDialog
		val resellerEntity = activity.resellerFeedEntity
		// With no feed entity or no selected variant it returns early, and the dialog stays open.
		if (resellerEntity == null) {
			return
		}

		val selectedVariant = activity.selectedVariant
		if (selectedVariant == null) {
			return
		}

		// A quantity of 0 means out of stock; a null quantity falls through to the add branch.
		if (selectedVariant.productVariantQuantity?.toInt() == 0) {
			activity.sourceName = resellerEntity.outOfStockDate ?: ""
			activity.productListViewModel.notifyOutOfStock(
					resellerEntity.catalogueId,
					activity.variantResponse?.product?.productId!!,
					selectedVariant.productVariantId!!
			)
		} else {
			activity.viewModel
					.onResellerProductAdded(
							selectedVariant,
							activity.variantResponse!!,
							activity.resellerFeedEntity
					)
		}
		dialog.dismiss()
	}

}

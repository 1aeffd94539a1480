/*
 * Handles a click on the variant bottom sheet. If the selected variant is out of stock, it reports
 * that; otherwise it starts an add-to-store request. In both cases it then closes the dialog. The
 * feed entity and the selected variant are read from the fragment held by the VariantDialogHolder,
 * so both must be set before the click.
 */
package app.search

import android.view.View
import app.catalog.feed2.CartAddFeedObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixneto.ProductVariantBody
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.schedulers.Schedulers

class ResellerFeedClickListener(private val dialog: BottomSheetDialog, private val outer: SearchResultsFragment.VariantDialogHolder) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = outer.fragment

        // If there is no feed entity or no selected variant, the click returns here before
        // dismiss, so the dialog stays open.
        val catalog = fragment.singleResellerFeedEntity?: return
        val variant = fragment.selectedVariant?: return

        val productVariantQuantity: Long? = variant.productVariantQuantity
        // Only a known quantity of zero counts as out of stock; a null quantity takes the add
        // path.
        if (productVariantQuantity != null && productVariantQuantity.toInt() == 0) {
            fragment.pageSource =
                    if (fragment.singleResellerFeedEntity!!.outOfStockDate == null) "" else fragment.singleResellerFeedEntity!!.outOfStockDate
            fragment.productListViewModel.notifyOutOfStock(
                catalog.catalogueId,
                fragment.selectedVariantResponse?.product?.productId!!, variant.productVariantId!!
            )
        } else {
            newResellerFeedCardObserver(fragment, catalog, fragment.selectedVariant)
        }
        dialog.dismiss()
    }

    private fun newResellerFeedCardObserver(fragment: SearchResultsFragment, catalog: ResellerFeedEntity, selectedVariant: ProductVariant?): CartAddFeedObserver {

        val productListViewModel = fragment.productListViewModel
        productListViewModel.loading.value = true
        val observer = CartAddFeedObserver(productListViewModel, catalog)

        // The variant id prefers parentVariantId and falls back to productVariantId. A margin of
        // zero or below is sent as 1, so 0 becomes 1 while 50 stays 50.
        val addProductVariantBody = ProductVariantBody(
                catalog.productId,
                selectedVariant?.parentVariantId ?: selectedVariant?.productVariantId!!,
                if (catalog.resellerMargin <= 0) 1L else catalog.resellerMargin,
                catalog.defaultDiscountPercentage,
                catalog.categoryName,
                catalog.masterProductCategoryName,
                catalog.subCategoryName,
                catalog.minMRPPrice,
                catalog.maxMRPPrice
        )

        // Registering the observer before subscribing lets the view model dispose this request
        // along with its other subscriptions.
        productListViewModel.compositeDisposable.add(observer)
        productListViewModel.catalogProductRepository
                .addProductVariant(productListViewModel.userRepository.getStoreId()!!, addProductVariantBody, false)
                .subscribeOn(Schedulers.io())
                .subscribe(observer)

        return observer;
    }
}

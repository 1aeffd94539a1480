/*
 * Adapts the variant picker's callback to a Kotlin two-argument function. Each selected variant
 * and its response are passed, together with the dialog's view, to the fragment's
 * bindVariantOrderButton.
 */
package app.search

import android.view.View
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse

class VariantSelectionHandler(private val dialogView: View, private val outer: SearchResultsFragment.VariantDialogHolder) :
    Function2<ProductVariant, ProductVariantResponse, Unit> {
    override fun invoke(selectedProductVariant: ProductVariant,
        productVariantResponse: ProductVariantResponse
    ) {
        outer.fragment.bindVariantOrderButton(dialogView, selectedProductVariant, productVariantResponse)
    }
}

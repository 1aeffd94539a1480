/*
 * Handles the result of fetching a catalog product. On failure it shows a dialog and reports the
 * error. On success it flags entities already in the stored cart, posts the sharing flag and the
 * product, and then keeps the product as the selected one.
 */
package app.catalog.feed2

import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.catalogProducts.CatalogProduct
import io.reactivex.observers.DisposableSingleObserver

class ProductFetchObserver(private val viewModel: CatalogProductViewModel) : DisposableSingleObserver<CatalogProduct>() {

    /**
     * The dialog flag is posted before `handleError` runs.
     */
    override fun onError(throwable: Throwable) {
        viewModel.loading.postValue(false)
        viewModel.showDialogFlag.postValue(true)
        viewModel.handleError(throwable)
    }

    override fun onSuccess(catalogProduct: CatalogProduct) {
        viewModel.loading.postValue(false)

        // Each cart item is checked against every entity, so the cost grows with cart size times
        // entity count.
        val cartItems = AppUtils.getCartItems(viewModel.application)
        for (cartItem in cartItems) {
            for (resellerFeedEntity in catalogProduct.resellerFeedEntities) {
                // An entity is flagged if either id matches. For example, cart item {cartItemId 5,
                // resellerProductId 9} flags an entity with cartItemId 5 and also one with
                // resellerProductId 9.
                if (resellerFeedEntity.cartItemId == cartItem.cartItemId
                        || resellerFeedEntity.resellerProductId == cartItem.resellerProductId) {
                    resellerFeedEntity.addedToCart = true
                }
            }
        }

        // The flag is true when at least one entity is owned by the reseller.
        viewModel.sharingFlag.postValue(catalogProduct.resellerFeedEntities.map { it.ownedByReseller }.contains(true))

        viewModel.catalogProductLiveData.postValue(Resource(ResourceStatus.SUCCESS, catalogProduct))
        // `selectedProduct` is set after the post, but `postValue` delivers later on the main
        // thread, so observers normally already see it set.
        viewModel.selectedProduct = catalogProduct
    }

}

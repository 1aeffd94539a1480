/*
 * Handles a fetched catalog product: it marks each reseller feed entity already in the stored
 * cart, publishes whether any entity is owned by the reseller, then posts the product. On error it
 * posts an ERROR resource with no data and passes the error on.
 */
package g.a.a.a.productshare

import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.catalogProducts.CatalogProduct
import io.reactivex.observers.DisposableSingleObserver

class ProductFetchObserver(private val viewModel: ProductShareViewModel) : DisposableSingleObserver<Any>() {
    override fun onSuccess(value: Any) {
        val catalogProduct = value as CatalogProduct
        viewModel.isLoading.postValue(false)
        // Flag feed entities that are already present in the stored cart
        for (cartItem in AppUtils.getCartItems(viewModel.application)) {
            // An entity matches if either its cartItemId or its resellerProductId equals the cart
            // item's, and the check is repeated for every cart item.
            catalogProduct.getResellerFeedEntities().forEach { resellerFeedEntity ->
                if (resellerFeedEntity.cartItemId == cartItem.cartItemId
                        || resellerFeedEntity.resellerProductId == cartItem.resellerProductId) {
                    resellerFeedEntity.addedToCart = true
                }
            }
        }
        viewModel.ownedByResellerState.postValue(catalogProduct.resellerFeedEntities.map { it.ownedByReseller }.contains(true))
        viewModel.productDetailsResult.postValue(Resource(ResourceStatus.SUCCESS, catalogProduct))
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.productDetailsResult.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(e)
    }
}

/*
 * Handles a successful CTW products request: clears isFetching and posts the response's products
 * as a SUCCESS resource on productsLiveData.
 */
package app.productcollection

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.ProductCollectionResponse
import io.reactivex.functions.Consumer

class ProductsSuccessConsumer(private val viewModel: ProductCollectionViewModel) : Consumer<ProductCollectionResponse> {


    override fun accept(res: ProductCollectionResponse) {
        viewModel.isFetching.postValue(false)

        viewModel.productsLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.products))
    }
}

package app.productcollection

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.melvevia.client.remote.response.ProductCollectionResponse

class ProductsSuccessConsumer(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<ProductCollectionResponse> {


    override fun accept(res: ProductCollectionResponse) {
        // The fetching flag is cleared first. This list replaces the current products value and is
        // not merged with it.
        viewModel.isFetching.postValue(false)

        viewModel.productsLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.products))
    }
}

package app.productcollection

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.melvevia.client.remote.response.CTWAdPlacedResponse

class AdsSuccessConsumer(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<CTWAdPlacedResponse> {


    override fun accept(res: CTWAdPlacedResponse) {
        // The fetching flag is cleared before the ads are published, so observers see it false
        // first.
        viewModel.isFetching.postValue(false)

        viewModel.adsLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.adDetailsList))
    }
}

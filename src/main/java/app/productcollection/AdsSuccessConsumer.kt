/*
 * Used by getProductCollectionForCTWForAdPlaced; on success it clears isFetching and posts the
 * response's ad details as a SUCCESS resource on adsLiveData.
 */
package app.productcollection

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.CTWAdPlacedResponse
import io.reactivex.functions.Consumer

class AdsSuccessConsumer(private val viewModel: ProductCollectionViewModel) : Consumer<CTWAdPlacedResponse> {


    override fun accept(res: CTWAdPlacedResponse) {
        viewModel.isFetching.postValue(false)

        viewModel.adsLiveData.postValue(Resource(ResourceStatus.SUCCESS, res.adDetailsList))
    }
}

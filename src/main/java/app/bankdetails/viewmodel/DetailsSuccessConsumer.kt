package app.bankdetails.viewmodel

import app.client.main.util.resource.Resource
import app.client.main.util.resource.ResourceStatus
import com.melvevia.client.remote.request.BankDetails
import io.reactivex.functions.Consumer

/**
 * Runs on the subscribing scheduler, so postValue is used instead of setValue to reach the main
 * thread.
 */
class DetailsSuccessConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(details: T) {
        (details as BankDetails).apply {
            viewModel.detailsLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
        }
    }
}

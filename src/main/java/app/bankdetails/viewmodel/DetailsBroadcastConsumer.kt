/*
 * Posts the details fetched after a save as SUCCESS to both verifyLiveData and detailsLiveData, so
 * observers of the save result and of the shown details both receive the same object.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.request.BankDetails
import io.reactivex.functions.Consumer

class DetailsBroadcastConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(details: T) {
        (details as BankDetails).apply {
            viewModel.verifyLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
            viewModel.detailsLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
        }
    }
}

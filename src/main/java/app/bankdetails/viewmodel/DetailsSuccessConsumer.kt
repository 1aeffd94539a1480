/*
 * Posts loaded details to detailsLiveData as SUCCESS. The value is cast to BankDetails, so a value
 * of any other type throws ClassCastException.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.request.BankDetails
import io.reactivex.functions.Consumer

class DetailsSuccessConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(details: T) {
        (details as BankDetails).apply {
            viewModel.detailsLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
        }
    }
}

/*
 * Turns a failed details load into an ERROR Resource with null data on detailsLiveData; the
 * Throwable's content is never read.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class DetailsErrorConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        (t as Throwable).apply {
            viewModel.detailsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        }
    }
}

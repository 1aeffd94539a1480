/*
 * Posts an ERROR Resource with null data to uriLiveData when the proof fetch fails; the Throwable
 * itself is never read.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class UriErrorConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        (t as Throwable).apply { viewModel.uriLiveData.postValue(Resource(ResourceStatus.ERROR, null)) }
    }
}

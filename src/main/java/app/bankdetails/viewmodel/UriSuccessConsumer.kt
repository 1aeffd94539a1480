/*
 * Posts the proof's Uri to uriLiveData as SUCCESS. The value is cast to Uri, so any other type
 * throws ClassCastException.
 */
package app.bankdetails.viewmodel

import android.net.Uri
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class UriSuccessConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(uri: T) {
        (uri as Uri).apply { viewModel.uriLiveData.postValue(Resource(ResourceStatus.SUCCESS, this)) }
    }
}

/*
 * Works as the doOnSubscribe callback of the proof fetch, posting a loading Resource to
 * uriLiveData; the Disposable passed in goes unused.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class UriLoadingConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(disposable: T) {
        (disposable as Disposable).apply {
            viewModel.uriLiveData.postValue(Resource.loading())
        }
    }
}

/*
 * Works as a doOnSubscribe callback that posts a loading Resource to detailsLiveData as a details
 * load starts; the Disposable it receives goes unused.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStateConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(disposable: T) {
        (disposable as Disposable).apply {
            viewModel.detailsLiveData.postValue(Resource.loading())
        }
    }
}

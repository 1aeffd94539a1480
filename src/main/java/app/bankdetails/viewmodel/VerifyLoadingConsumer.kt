/*
 * Works as the doOnSubscribe callback of the save pipeline, posting a loading Resource to
 * verifyLiveData; the Disposable passed in goes unused.
 */
package app.bankdetails.viewmodel

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class VerifyLoadingConsumer<T>(
    @JvmField val viewModel: BankDetailsViewModel
) : Consumer<T> {

    override fun accept(disposable: T) {
        (disposable as Disposable).apply {
            viewModel.verifyLiveData.postValue(Resource.loading())
        }
    }
}

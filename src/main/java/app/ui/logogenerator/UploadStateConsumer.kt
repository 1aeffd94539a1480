/*
 * Works like UploadStartConsumer but takes no Context: it posts a loading store-logo state at
 * subscription time.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class UploadStateConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.storeLogoLiveData.postValue(Resource.loading())
    }
}

/*
 * Posts a loading Resource to the view model's selectedLogosLiveData; postValue lets this run on
 * any thread, and observers get it later on the main thread.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class SelectedLogosLoadingConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // Runs on subscribe, marking selectedLogosLiveData as loading before any result arrives.
        viewModel.selectedLogosLiveData.postValue(Resource.loading())
    }
}

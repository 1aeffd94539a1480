package app.storetype.ui

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Invoked when call is initiated.
 * Updates the viewModel storeTypesLiveData to begin showing a progressbar.
 */
class LoadingStateConsumer(private val viewModel: StoreTypeViewModel): Consumer<Disposable> {
    /**
     * Runs on subscribe, before the request, so the fragment shows its loader while loading.
     */
    override fun accept(t: Disposable) {
        viewModel.storeTypesLiveData.postValue(Resource.loading())
    }

}

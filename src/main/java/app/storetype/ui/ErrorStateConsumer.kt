package app.storetype.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

/**
 * Invoked when the call for store types encounters an error.
 * Updates the viewModel [StoreTypeViewModel.storeTypesLiveData] with an error [Resource]
 * and handles the error.
 */
class ErrorStateConsumer(private val viewModel: StoreTypeViewModel): Consumer<Throwable> {
    /**
     * Posts the error state first so the loader hides, then delegates to the shared error
     * handling.
     */
    override fun accept(error: Throwable) {
        viewModel.storeTypesLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(error)
    }

}

/*
 * Passes an error to the view model, then marks the selected-logos state as ERROR with a null
 * payload so its observers see the failure.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class ErrorStateConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
        viewModel.selectedLogosLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}

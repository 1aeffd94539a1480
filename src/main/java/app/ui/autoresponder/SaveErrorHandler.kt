/*
 * An Rx Consumer<Throwable> for a failed save. It shares saveResponse with SaveSuccessHandler, so
 * both outcomes of a save arrive through one LiveData.
 */
package app.ui.autoresponder

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

/** A failed save posts ERROR, then goes through the shared error handling. */
class SaveErrorHandler(private val viewModel: AutoResponderManagerVM) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.saveResponse.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}

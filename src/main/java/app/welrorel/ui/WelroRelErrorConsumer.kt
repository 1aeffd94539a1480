/*
 * Handles a failed action centre load: posts an ERROR Resource, passes the error to handleError,
 * then clears the loading flag.
 */
package app.welrorel.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class WelroRelErrorConsumer<T>(viewModel: WelroRelViewModel) : Consumer<T> {
        val viewModel = viewModel
        override fun accept(error:T) {
            viewModel.apply {
                welroRelResult.postValue(Resource(ResourceStatus.ERROR, null))
                // The value must be a Throwable, or the cast throws.
                handleError(error as Throwable)
                loading.postValue(false)
            }
        }

}

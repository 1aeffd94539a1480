/*
 * When a store-name update fails, posts an ERROR flag of false and then hands the error to the
 * view model's handleError.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class StoreNameErrorHandler(private val viewModel: LogoGeneratorViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.flagLiveData.postValue(Resource(ResourceStatus.ERROR, false))
        viewModel.handleError(e)
    }
}

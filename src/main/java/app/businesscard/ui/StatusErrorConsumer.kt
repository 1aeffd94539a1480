/*
 * When changing the default card fails, posts an error resource to the update-status stream and
 * hands the throwable to handleError.
 */
package app.businesscard.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class StatusErrorConsumer<T>(private val viewModel: BusinessCardViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.updateStatusLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}

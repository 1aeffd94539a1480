/*
 * On a failed stream, lets the view model handle the throwable, then posts an ERROR resource with
 * false to deleteResult via postValue, which works off the main thread.
 */
package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ShareErrorConsumer<T>(private val viewModel: CollageCreatorViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.handleError(throwable)
        viewModel.deleteResult.postValue(Resource(ResourceStatus.ERROR, false))
    }
}

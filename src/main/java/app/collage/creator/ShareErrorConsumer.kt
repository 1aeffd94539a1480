package app.collage.creator

import app.util.EventHolder
import io.reactivex.functions.Consumer

/**
 * Lets the view model handle the error first, then posts an ERROR resource with false.
 */
class ShareErrorConsumer<T>(private val viewModel: CollageCreatorViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.handleError(throwable)
        viewModel.deleteResult.postValue(EventHolder.Resource(EventHolder.Status.ERROR, false))
    }
}

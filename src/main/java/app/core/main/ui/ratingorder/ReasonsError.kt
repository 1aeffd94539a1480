/*
 * RxJava error consumer for the rating screen's reasons request.
 */
package app.core.main.ui.ratingorder

import app.ratingorderdetail.RatingOrderDetailViewModel
import io.reactivex.functions.Consumer

/**
 * Stops the loader and reports the error; the reasons stay unset, so reopening the screen asks
 * again.
 */
class ReasonsError(private val viewModel: RatingOrderDetailViewModel) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // postValue accepts any thread, and the loader clears before handleError runs.
        viewModel.isLoading.postValue(false)
        viewModel.handleError(error)
    }
}

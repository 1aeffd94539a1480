/*
 * Consumer that forwards whatever it receives to HappinessReviewViewModel.handleError.
 */
package app.zalvora

import io.reactivex.functions.Consumer

/**
 * Passes the upload error to the base view model's handler; the cast expects a Throwable.
 */
class ReviewSubmitErrorConsumer<T>(private val viewModel: HappinessReviewViewModel) : Consumer<T>{
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}

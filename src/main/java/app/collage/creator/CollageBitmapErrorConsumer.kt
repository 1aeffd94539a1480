/*
 * Wraps the view model's handleError as an RxJava Consumer, so it can be passed where a stream's
 * error callback is expected.
 */
package app.collage.creator

import io.reactivex.functions.Consumer

/**
 * Passes stream errors to the view model's shared error handling.
 */
class CollageBitmapErrorConsumer(private val viewModel: CollageImagesViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
    }
}

/*
 * Forwards each value to viewModel.handleError after casting it to Throwable.
 */
package app.collage.creator

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(val viewModel: CollageImagesViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}

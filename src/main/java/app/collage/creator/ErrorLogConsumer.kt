/*
 * Logs any error from a collage stream, prints its stack trace and passes it to the view model's
 * handleError.
 */
package app.collage.creator

import android.util.Log
import io.reactivex.functions.Consumer

class ErrorLogConsumer(
    private val viewModel: CollageImagesViewModel
) : Consumer<Any> {
    override fun accept(throwable: Any) {
        Log.e((throwable as Throwable).localizedMessage, "Error Message")
        throwable.printStackTrace()
        viewModel.handleError(throwable)
    }
}

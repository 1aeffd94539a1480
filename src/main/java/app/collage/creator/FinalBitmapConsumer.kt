/*
 * Posts each emitted bitmap to backgroundBitmapLive; postValue allows a call from any thread.
 */
package app.collage.creator

import android.graphics.Bitmap
import io.reactivex.functions.Consumer

class FinalBitmapConsumer(
    private val viewModel: CollageImagesViewModel
) : Consumer<Any> {

    override fun accept(bitmap: Any) {
        viewModel.backgroundBitmapLive.postValue(bitmap as Bitmap)
    }
}

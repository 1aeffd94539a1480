/*
 * Posts each emitted bitmap to blurredBitmapLive, which FinalCollageTask then draws as its top
 * layer.
 */
package app.collage.creator

import android.graphics.Bitmap
import io.reactivex.functions.Consumer

class PreviewBitmapConsumer(
    private val viewModel: CollageImagesViewModel
) : Consumer<Any> {

    override fun accept(bitmap: Any) {
        viewModel.blurredBitmapLive.postValue(bitmap as Bitmap)
    }
}

/*
 * Casts the incoming value to a list of bitmaps and returns a Single that builds the collage with
 * CollageBitmapTask once it is subscribed.
 */
package app.collage.creator

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.functions.Function

class CollageListMapper(
    val viewModel: CollageImagesViewModel,
    val context: Context
) : Function<Any, Any> {
    override fun apply(images: Any): Any {
        return Single.fromCallable(CollageBitmapTask(this, images as List<Bitmap>))
    }
}

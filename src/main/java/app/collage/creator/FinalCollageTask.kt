/*
 * Composes a 720x900 bitmap from the given bitmap and then, if it is present, the current
 * blurredBitmapLive value. Both are drawn at the origin, so the blurred layer covers the first
 * where their pixels overlap.
 */
package app.collage.creator

import android.graphics.Bitmap
import android.graphics.Canvas
import java.util.concurrent.Callable

class FinalCollageTask(
    private val viewModel: CollageImagesViewModel,
    private val bitmap: Bitmap
) : Callable<Bitmap> {
    override fun call(): Bitmap {
        val finalCollage = Bitmap.createBitmap(720, 900, Bitmap.Config.ARGB_8888)
        val c2 = Canvas(finalCollage)

        c2.drawBitmap(bitmap, 0f, 0f, null)
        viewModel.blurredBitmapLive.value?.let {
            c2.drawBitmap(it, 0f, 0f, null)
        }

        return finalCollage
    }
}

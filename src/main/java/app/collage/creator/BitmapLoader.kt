/*
 * Decodes each constituent image of the view model into a Bitmap through the content resolver when
 * called, and returns them in the view model's order.
 */
package app.collage.creator

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import java.util.concurrent.Callable

class BitmapLoader(private val viewModel: CollageImagesViewModel, private val context: Context) : Callable<List<Bitmap>> {
    override fun call(): List<Bitmap> {
        return viewModel.getConstituentImages().map {
            MediaStore.Images.Media.getBitmap(context.contentResolver, it.toUri())
        }
    }

}

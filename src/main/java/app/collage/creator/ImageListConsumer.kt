package app.collage.creator

import android.graphics.Bitmap
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

/**
 * Posts the loaded bitmaps as a success resource for the selected images.
 */
class ImageListConsumer(private val viewModel: CollageImagesViewModel) : Consumer<List<Bitmap>> {
    override fun accept(t: List<Bitmap>) {
        viewModel.selectedImagesLive.postValue(
            Resource(Status.SUCCESS, t)
        )
    }

}

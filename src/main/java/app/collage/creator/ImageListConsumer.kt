package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

/**
 * Posts the loaded images (their urls) as a success resource for the selected images.
 */
class ImageListConsumer(private val viewModel: CollageImagesViewModel) : Consumer<List<String>> {
    override fun accept(t: List<String>) {
        viewModel.selectedImagesLive.postValue(
            Resource(Status.SUCCESS, t)
        )
    }

}

/*
 * Casts the mapped result to a list of string pairs and posts it as a SUCCESS Resource, which
 * observers receive on the main thread.
 */
package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

class PreviewListConsumer(
    private val viewModel: CollagePreviewViewModel
) : Consumer<Any> {
    override fun accept(items: Any) {
        viewModel.previewLiveData.postValue(Resource(Status.SUCCESS, items as List<Pair<String, String>>))
    }
}

/*
 * Drops the error and posts an ERROR Resource with no data; CollagePreviewFragment's observer
 * ignores it, leaving the strip unchanged.
 */
package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import io.reactivex.functions.Consumer

class PreviewErrorConsumer(
    private val viewModel: CollagePreviewViewModel
) : Consumer<Any> {
    override fun accept(throwable: Any) {
        viewModel.previewLiveData.postValue(Resource(Status.ERROR, null))
    }
}

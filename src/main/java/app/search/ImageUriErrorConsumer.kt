/*
 * On an image-URI failure, posts an ERROR resource with no data; the throwable itself is ignored.
 */
package app.search

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ImageUriErrorConsumer(private val viewModel: SearchSuggestionViewModel) : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        viewModel.imageUriLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}

/*
 * Posts a resolved image URI, which may be null, as a SUCCESS resource to the view model's
 * image-URI LiveData.
 */
package app.search

import android.net.Uri
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ImageUriSuccessConsumer(private val viewModel: SearchSuggestionViewModel) : Consumer<Uri?> {
    override fun accept(imgUri : Uri?) {
        viewModel.imageUriLiveData.postValue(Resource(ResourceStatus.SUCCESS, imgUri))
    }
}

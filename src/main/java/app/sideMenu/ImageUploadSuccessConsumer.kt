/*
 * When a profile picture request succeeds, posts the response as a SUCCESS resource on
 * imageUploadLive and then turns loadingLive off, using postValue from the background thread.
 */
package app.sideMenu

import com.ixneto.storeproductmanagement.ImageUploadResponseModel
import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class ImageUploadSuccessConsumer(private val viewModel: ProfileViewModel) : Consumer<ImageUploadResponseModel> {
    override fun accept(response: ImageUploadResponseModel) {
        viewModel.imageUploadLive.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.loadingLive.postValue(false)
    }
}

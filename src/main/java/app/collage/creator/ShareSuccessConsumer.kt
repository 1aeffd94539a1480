/*
 * Posts a SUCCESS resource to deleteResult whose payload is true only when the status is exactly
 * "success"; a status such as "Success" or "failed" posts false.
 */
package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class ShareSuccessConsumer<T>(private val viewModel: CollageCreatorViewModel) : Consumer<SuccessResponse> {
    override fun accept(successResponse: SuccessResponse) {
        val success = successResponse.status == "success"
        viewModel.deleteResult.postValue(Resource(ResourceStatus.SUCCESS, success))
    }

}

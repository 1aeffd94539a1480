package app.collage.creator

import app.util.EventHolder
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

/**
 * Reports success only when the status is exactly "success"; any other status posts SUCCESS with
 * false.
 */
class ShareSuccessConsumer<T>(private val viewModel: CollageCreatorViewModel) : Consumer<SuccessResponse> {
    override fun accept(successResponse: SuccessResponse) {
        val success = successResponse.status == "success"
        viewModel.deleteResult.postValue(EventHolder.Resource(EventHolder.Status.SUCCESS, success))
    }

}

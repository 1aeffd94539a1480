/*
 * Success callback for an unlink request: wraps the response as a SUCCESS resource and posts it to
 * the setup view model's success live data; no loading flag is touched.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class FacebookUnlinkConsumer<T>(private val viewModel: CtwSetupViewModel) :
    Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        viewModel.successResponse.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                response
            )
        )
    }
}

/*
 * An Rx Consumer for a successful fetch. It uses postValue, so it can be called off the main
 * thread, and observers read the response from the SUCCESS resource.
 */
package app.ui.autoresponder

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.autoresponder.AutoResponderRequestResponse
import io.reactivex.functions.Consumer

/** Posts the auto-responder messages the server holds. */
class FetchSuccessHandler(private val viewModel: AutoResponderManagerVM) : Consumer<AutoResponderRequestResponse> {
    override fun accept(response: AutoResponderRequestResponse) {
        viewModel.autoResponderDetails.postValue(Resource(ResourceStatus.SUCCESS, response))
    }
}

/*
 * An Rx Consumer for a successful save. It posts into saveResponse, whose Resource<Any> type no
 * longer carries the response type.
 */
package app.ui.autoresponder

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.autoresponder.AutoResponderRequestResponse
import io.reactivex.functions.Consumer

/** Posts the saved settings as a successful save. */
class SaveSuccessHandler(private val viewModel: AutoResponderManagerVM) : Consumer<AutoResponderRequestResponse> {
    override fun accept(response: AutoResponderRequestResponse) {
        viewModel.saveResponse.postValue(Resource(ResourceStatus.SUCCESS, response))
    }
}

/*
 * An Rx Consumer<Throwable> for the fetch. It writes to autoResponderDetails, the same LiveData
 * that FetchSuccessHandler fills, so observers get either outcome on one stream.
 */
package app.ui.autoresponder

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

/** A failed fetch posts ERROR with no data, then goes through the shared error handling. */
class FetchErrorHandler(private val viewModel: AutoResponderManagerVM) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.autoResponderDetails.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}

/*
 * Posts a SUCCESS Resource to informCustomerResult; the value must be an InformCustomerResponse or
 * null, or the cast throws ClassCastException.
 */
package app.welrorel.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.welrorel.InformCustomerResponse
import io.reactivex.functions.Consumer

internal class InformCustomerSuccessConsumer<T>(viewModel: WelroRelViewModel) : Consumer<T> {
        val viewModel = viewModel
        override fun accept(data:T) {
            viewModel.apply {
                informCustomerResult.postValue(Resource(ResourceStatus.SUCCESS, data as InformCustomerResponse?))
            }
        }

}

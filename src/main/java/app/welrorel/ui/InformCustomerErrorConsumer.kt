/*
 * Reports a failed inform-customer call by posting an ERROR Resource with no data; the error
 * itself is not used.
 */
package app.welrorel.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class InformCustomerErrorConsumer<T>(viewModel: WelroRelViewModel) : Consumer<T> {
        val viewModel = viewModel
        override fun accept(error:T) {
            viewModel.apply {
                informCustomerResult.postValue(Resource(ResourceStatus.ERROR, null))
            }
        }

}

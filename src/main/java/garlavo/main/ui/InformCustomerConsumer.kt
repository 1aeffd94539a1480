/*
 * Turns an inform-customer response into a Boolean on informCustomerResult: true only when status
 * equals "success", false otherwise, both posted with ResourceStatus.SUCCESS.
 */
package garlavo.main.ui

import com.ixneto.welrorel.InformCustomerResponse

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class InformCustomerConsumer<T>(val viewModel: NavigationCoordinator) :
    Consumer<T> {

    override fun accept(t: T) {
        // Unchecked cast; any other type throws ClassCastException before anything is posted.
        t as InformCustomerResponse
        if (t.status.isNullOrEmpty().not() && t.status == "success") {
            viewModel.informCustomerResult.postValue(
                Resource(
                    ResourceStatus.SUCCESS,
                    true
                )
            )
        } else {
            viewModel.informCustomerResult.postValue(
                Resource(
                    ResourceStatus.SUCCESS,
                    false
                )
            )
        }
    }
}

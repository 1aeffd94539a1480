/*
 * Turns a failed bulk order request into a bulkOrdersLiveData value, separating HTTP 400 from
 * every other error as BulkOrderDetailsFragment's observer expects.
 */
package app.bulkorder.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.functions.Consumer

class OrderFailureConsumer<T>(private val viewModel: BulkOrderViewModel) : Consumer<Any> {

    override fun accept(t: Any) {
        // A 400 response is reported as a rejected pincode rather than as a failure
        if (t is HttpException && t.response().code() == 400) {
            viewModel.bulkOrdersLiveData.postValue(
                Resource(ResourceStatus.SUCCESS, false))
        } else {
            // ERROR with null data sends the details screen to the failure confirmation.
            viewModel.bulkOrdersLiveData.postValue(
                Resource<Boolean>(ResourceStatus.ERROR, null))
        }
    }
}

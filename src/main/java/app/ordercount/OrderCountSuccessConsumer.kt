/*
 * Success callback for the order-count request. It casts the item to OrderCountResponse and posts
 * it wrapped in a SUCCESS Resource; postValue lets this run off the main thread.
 */
package app.ordercount

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.OrderCountResponse
import io.reactivex.functions.Consumer

class OrderCountSuccessConsumer<T>(private val viewModel: OrderCountViewModel) :
    Consumer<T> {
    override fun accept(t: T) {
        val kycDetailsResponse = t as OrderCountResponse
        viewModel.orderCountLiveData.postValue(Resource(ResourceStatus.SUCCESS, kycDetailsResponse))
    }
}

/*
 * Subscription-time callback that posts a loading Resource with no data to orderCountLiveData,
 * whatever item it receives.
 */
package app.ordercount

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

class OrderCountLoadingConsumer<T>(private val viewModel: OrderCountViewModel) :
    Consumer<T> {
    override fun accept(t: T) {
        viewModel.orderCountLiveData.postValue(Resource.loading(null))
    }
}

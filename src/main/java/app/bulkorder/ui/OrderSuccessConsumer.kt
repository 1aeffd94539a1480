package app.bulkorder.ui

import app.util.EventHolder
import io.reactivex.functions.Consumer

class OrderSuccessConsumer<T>(private val viewModel: BulkOrderViewModel) : Consumer<Any> {

    /**
     * Any emitted value counts as success; the payload is ignored.
     */
    override fun accept(t: Any) {
        viewModel.bulkOrdersLiveData.postValue(
            EventHolder.Resource(EventHolder.ResourceStatus.SUCCESS, true))
    }
}

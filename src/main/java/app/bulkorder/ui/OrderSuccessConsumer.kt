/*
 * Posts a SUCCESS Resource holding true for any emitted value, ignoring its content. postValue
 * lets it run off the main thread.
 */
package app.bulkorder.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class OrderSuccessConsumer<T>(private val viewModel: BulkOrderViewModel) : Consumer<Any> {

    override fun accept(t: Any) {
        viewModel.bulkOrdersLiveData.postValue(
            Resource(ResourceStatus.SUCCESS, true))
    }
}

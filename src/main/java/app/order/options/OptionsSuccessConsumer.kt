/*
 * Wraps each value from the initial options load in a SUCCESS Resource and posts it to
 * orderOptionsLiveData; postValue lets this run off the main thread.
 */
package app.order.options

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.orderOptions.OrderOptionModel
import io.reactivex.functions.Consumer

class OptionsSuccessConsumer<T>(private val viewModel: OrderOptionsViewModel): Consumer<T> {
    override fun accept(response: T) {
        val resource = Resource(
                status = ResourceStatus.SUCCESS,
                data = response as OrderOptionModel
        )
        viewModel.orderOptionsLiveData.postValue(resource)
    }

}

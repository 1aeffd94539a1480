/*
 * Wraps each value from the options update stream in a SUCCESS Resource and posts it to
 * orderOptionsLiveData; a value that is not an OrderOptionModel makes the cast throw.
 */
package app.order.options

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.orderOptions.OrderOptionModel
import io.reactivex.functions.Consumer

class OptionsModelConsumer<T>(private val viewModel: OrderOptionsViewModel): Consumer<T> {
    override fun accept(t: T) {
        val resource = Resource(
                status = ResourceStatus.SUCCESS,
                data = t as OrderOptionModel
        )
        viewModel.orderOptionsLiveData.postValue(resource)
    }

}

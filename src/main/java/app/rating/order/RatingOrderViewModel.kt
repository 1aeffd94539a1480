/*
 * Per-row view model for a rated order that exposes the order id and customer name as LiveData
 * mapped from dataLiveData through OrderFieldMapper.
 */
package app.rating.order

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.RatingOrderResponse
import io.reactivex.disposables.CompositeDisposable

class RatingOrderViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkErrorHandler: NetworkErrorMapper
) : ListItemViewModel<RatingOrderResponse>(schedulerProvider, compositeDisposable, networkErrorHandler) {

    public val orderId : LiveData<String?> = Transformations.map(dataLiveData, OrderFieldMapper.ORDER_ID)
    public val customerName : LiveData<String?> = Transformations.map(dataLiveData, OrderFieldMapper.CUSTOMER_NAME)

    /**
     * Nothing is loaded here, since both fields follow dataLiveData.
     */
    override fun initialize() {

    }

    /**
     * Picks one field by index: 0 gives customerName, 1 gives orderId as text, and any other index
     * throws NullPointerException when a value is mapped.
     */
    class OrderFieldMapper(private val fieldIndex: Int)
        : Function<RatingOrderResponse, String?> {

        override fun apply(data: RatingOrderResponse): String? {
            return when (fieldIndex) {
                0 -> data.customerName
                1 -> data.orderId.toString()
                else -> throw NullPointerException()
            }
        }

        companion object {

            /**
             * These are shared instances, and their indexes must match the when branches in apply.
             */
            val CUSTOMER_NAME = OrderFieldMapper(0)
            val ORDER_ID = OrderFieldMapper(1)

        }
    }

}

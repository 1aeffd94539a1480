/*
 * Binds one rated order. Each item emitted by the holder's RatingOrderViewModel sets the order
 * number and the customer line and rebuilds a nested list of that order's suborders.
 */
package app.rating.order

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.melvevia.client.remote.response.RatingOrderResponse
import kotlinx.android.synthetic.main.list_item_rating_order.view.*

class RatingOrderViewHolder(parent: ViewGroup)  : BaseViewHolder<RatingOrderResponse, RatingOrderViewModel>(R.layout.list_item_rating_order, parent) {
    // The component must be a ScreenComponent, and this must run before bindView reads viewModel.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent.also {
            it as ScreenComponent
            viewModel = RatingOrderViewModel(
                    it.parentComponent.schedulerProvider,
                    it.parentComponent.compositeDisposable,
                    it.parentComponent.networkHelper
            ) 
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            itemData ->
            view.tvOrderId.text = StringBuilder().append("Order #")
                    .append(itemData?.orderId.toString()).toString()
            // Produces name(city), with no space before the bracket.
            view.tvCustomerName.text = "${itemData?.customerName}" + "(${itemData?.customerCity})"
            view.rvRatingSuborders.layoutManager = LinearLayoutManager(view.context)

            itemData?.suborderDetails
            // Each emission builds a fresh sub-adapter tied to this holder's lifecycle.
            // suborderDetails must be an ArrayList at runtime for the cast, and the order id is
            // copied in so each sub-row knows its parent order.
            view.rvRatingSuborders.adapter =
                    RatingSubOrderAdapter(lifecycle, itemData?.suborderDetails as ArrayList)
                    .also {
                        it.orderId = itemData?.orderId!!
                    }

        })
    }
}

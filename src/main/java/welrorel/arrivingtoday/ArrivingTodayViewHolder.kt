/*
 * Row holder that builds its own ArrivingTodayViewModel from the screen component's parent
 * dependencies. Whenever the model's data LiveData emits, it writes the customer name and the
 * margin subtitle. bindView depends on the viewModel and lifecycleRegistry that injectComponent
 * assigns, and it observes with this holder as the lifecycle owner.
 */
package welrorel.arrivingtoday

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.welrorel.OATOrdersList

class ArrivingTodayViewHolder(viewType: Int, parent: ViewGroup) :
    BaseViewHolder<OATOrdersList, ArrivingTodayViewModel>(
        R.layout.layout_item_orders_arriving_today,
        parent
    ) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // This cast throws ClassCastException if the component passed in is not a ScreenComponent.
        viewHolderComponent as ScreenComponent
        viewModel = ArrivingTodayViewModel(
            viewHolderComponent.parentComponent.schedulerProvider(),
            viewHolderComponent.parentComponent.compositeDisposable(),
            viewHolderComponent.parentComponent.networkHelper())
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        // Updates follow this holder's lifecycle, whose registry comes from the component's
        // provider.
        viewModel.dataLiveData.observe(this,
            {
                (it as OATOrdersList).apply {
                    containerView.findViewById<CustomTextView>(R.id.arriving_today_customer_name).apply {
                        text = customerName
                    }
                    containerView.findViewById<CustomTextView>(R.id.label_orders_arriving_today_subtitle).apply {
                        // A null margin is formatted as 0, so the subtitle always shows a number.
                        text = String.format(
                            itemView.context.resources.getString(R.string.your_margin_amount), margin ?: 0
                        )
                    }
                }
            })
    }
}

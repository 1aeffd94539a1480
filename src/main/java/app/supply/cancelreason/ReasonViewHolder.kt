/*
 * Binds one reason row to the screen. It builds its own ReasonViewModel from the screen
 * component's providers. It then observes the view model's data to set the text, switch between
 * the empty and selected radio icons, and attach a click listener for the current reason. The
 * adapter sets listener on each bind, and the click listener reads it at tap time.
 */
package app.supply.cancelreason

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R

class ReasonViewHolder(parent: ViewGroup): BaseViewHolder<Reason, ReasonViewModel>(
        R.layout.supply_suborder_cancellation_reason, parent
) {
    var listener: ReasonSelectionListener? = null

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws if the holder is given any other ScopeMarker than a ScreenComponent.
        val component = viewHolderComponent as ScreenComponent
        viewModel = ReasonViewModel(
                component.parentComponent.schedulerProvider(),
                component.parentComponent.compositeDisposable(),
                component.parentComponent.networkErrorMapper()
        )

        this.lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            view.findViewById<TextView>(R.id.reasonText).text = it?.text

            // A null item throws here. Each update sets the visibility of both icons, so a
            // recycled row never keeps the previous row's state.
            if(it?.isSelected!!) {
                view.findViewById<ImageView>(R.id.radioEmpty).visibility = View.GONE
                view.findViewById<ImageView>(R.id.radioSelected).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.radioEmpty).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.radioSelected).visibility = View.GONE
            }

            // A new click listener is made on each update and captures the current Reason, so a
            // tap always refers to the item now bound.
            view.findViewById<LinearLayout>(R.id.reasonTrigger).setOnClickListener(ReasonClickListener(this, it!!))
        })
    }
}

/*
 * Fills one tip row from a CancelTipItemViewModel. injectComponent builds that view model from the
 * screen component's shared scheduler, disposables and error mapper, and takes a lifecycle
 * registry. bindView then observes the bound tip with the holder as lifecycle owner.
 */
package app.canceltip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.melvevia.client.remote.response.CancelTipResponse
import com.o1.dash101.R

/**
 * One tip row: the tip text, and its date when the tip has one.
 */
class CancelTipViewHolder(parent: ViewGroup) :
    BaseViewHolder<CancelTipResponse, CancelTipItemViewModel>(R.layout.item_cancel_prevent_tip, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        viewModel = CancelTipItemViewModel(
            component.parentComponent.schedulerProvider,
            component.parentComponent.compositeDisposable,
            component.parentComponent.networkHelper
        )
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer { tip ->
            itemView.findViewById<TextView>(R.id.tvCancelTip).text = tip?.tip
            val tipDate = itemView.findViewById<TextView>(R.id.tvCancelTipDate)
            tipDate.text = tip?.tipDate
            // A null tip blanks both texts and hides the date; an empty date is hidden too.
            tipDate.visibility = if (tip?.tipDate.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
    }
}

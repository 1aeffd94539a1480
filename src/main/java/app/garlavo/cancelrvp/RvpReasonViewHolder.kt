/*
 * Shows one cancellation reason as a radio button row. injectComponent builds the row's view model
 * from the screen component's parent dependencies, and observeViewModel writes each reason's
 * comments into the radio label.
 */
package app.garlavo.cancelrvp

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.RvpCancellationReason
import kotlinx.android.synthetic.main.item_cancel_rvp_reason.*

class RvpReasonViewHolder(viewType: Int, parent: ViewGroup) :
    BaseViewHolder<RvpCancellationReason, RvpReasonItemViewModel>(R.layout.item_cancel_rvp_reason, parent) {

    // Must run before observeViewModel, since it assigns the viewModel and lifecycleRegistry that
    // the observer relies on.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        val schedulerProvider = component.parentComponent.schedulerProvider()
        val compositeDisposable = component.parentComponent.compositeDisposable()
        val networkHelper = component.parentComponent.networkHelper()
        viewModel = RvpReasonItemViewModel(schedulerProvider, compositeDisposable, networkHelper)
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Only the label comes from the data; the checked state and tint are set by the adapter.
        viewModel.dataLiveData.observe(this, Observer { reason ->
            cr_radio.text = reason.comments
        })
    }

    override fun bindView(view: View) {

    }
}

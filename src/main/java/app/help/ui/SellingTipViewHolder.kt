/*
 * Row holder for selling tips. injectComponent builds a SellingTipViewModel from the parent
 * component's scheduler, disposable container and network helper, and bindView observes its data
 * with SellingTipObserver.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.help.SellingTipItem

class SellingTipViewHolder(parent: ViewGroup
) : BaseViewHolder<SellingTipItem, SellingTipViewModel>(R.layout.item_selling_tip, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = SellingTipViewModel(screenComponent.parentComponent.schedulerProvider(),
                screenComponent.parentComponent.compositeDisposable(),
                screenComponent.parentComponent.networkHelper())
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()

    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, SellingTipObserver(view))
    }

}

/*
 * Row holder for one popular FAQ. injectComponent builds a PopularFaqViewModel from the parent
 * component's scheduler provider, composite disposable and network helper. bindView then observes
 * that view model's dataLiveData with a PopularFaqObserver bound to the row.
 */
package app.help.ui

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.help.PopularFaqItem

/**
 * Popular Faq ViewHolder.
 */
class PopularFaqViewHolder(parent: ViewGroup) :
    BaseViewHolder<PopularFaqItem, PopularFaqViewModel>(
        layoutId = R.layout.item_popular_faq,
        parent = parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val holderComponent = (viewHolderComponent as ScreenComponent)
        val parentComponent = holderComponent.parentComponent
        this.viewModel = PopularFaqViewModel(
            parentComponent.provideSchedulerProvider(),
            parentComponent.provideCompositeDisposable(),
            parentComponent.provideNetworkHelper())
        // bindView uses both the view model and this holder as lifecycle owner, so injectComponent
        // must run before bindView.
        this.lifecycleRegistry = holderComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, PopularFaqObserver(view))
    }
}

/*
 * Row holder for one Facebook page, inflated from item_facebook_page_item_new. injectComponent
 * builds the row's view model from the parent component's scheduler, disposable set and error
 * mapper, and takes a lifecycle registry from the component. bindView adds no binding of its own.
 */
package app.ctw.payment

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.store.FacebookPagesModel

class FacebookPageViewHolder(viewType: Int, parent: ViewGroup) :
    BaseViewHolder<FacebookPagesModel, FacebookPageItemViewModel>(R.layout.item_facebook_page_item_new, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ScreenComponent
        val schedulerProvider = component.parentComponent.provideSchedulerProvider()
        val compositeDisposable = component.parentComponent.provideCompositeDisposable()
        val networkErrorMapper = component.parentComponent.provideNetworkErrorMapper()
        viewModel = FacebookPageItemViewModel(schedulerProvider, compositeDisposable, networkErrorMapper)
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
    }
}

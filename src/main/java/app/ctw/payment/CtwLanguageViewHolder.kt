/*
 * List row for a CTWLanguageModel, inflated from list_ctw_languages. It builds its own
 * LanguageViewModel from the parent component's services and binds nothing to its views.
 */
package app.ctw.payment

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.CTWLanguageModel

class CtwLanguageViewHolder(parent: ViewGroup) :
    BaseViewHolder<CTWLanguageModel, LanguageViewModel>(R.layout.list_ctw_languages, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The marker must be a ScreenComponent, or this cast throws ClassCastException before the
        // view model is built.
        val component = viewHolderComponent as ScreenComponent
        viewModel = LanguageViewModel(
            component.parentComponent.schedulerProvider(),
            component.parentComponent.compositeDisposable(),
            component.parentComponent.networkHelper()
        )
        // The lifecycle comes from the component's provider rather than being created by the row.
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    /**
     * No views are set from the model here.
     */
    override fun bindView(view: View) {

    }
}

/*
 * Holds one row of the category name list, inflated from the category name layout. injectComponent
 * builds the row's CategoryViewModel from the parent component's scheduler provider, disposable
 * container and network error mapper, each checked non-null, and then takes a lifecycle registry
 * from the screen component. bindView does nothing, because the adapter sets the row's text,
 * colours and click handler itself.
 */
package app.ixbetix.category

import android.view.View
import android.view.ViewGroup
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.catalogs.IxbeTixCategory
import dagger.internal.Preconditions

class CategoryViewHolder(parent: ViewGroup) : BaseViewHolder<IxbeTixCategory, CategoryViewModel>(
    R.layout.list_item_category_name, parent
) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // This throws ClassCastException unless the scope marker given is a ScreenComponent.
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = CategoryViewModel(
            Preconditions.checkNotNull(
                screenComponent.parentComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                screenComponent.parentComponent.compositeDisposable(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                screenComponent.parentComponent.networkErrorMapper(),
                "Cannot return null from a non-@Nullable component method"
            )
        )
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()

    }

    override fun bindView(view: View) {


    }
}

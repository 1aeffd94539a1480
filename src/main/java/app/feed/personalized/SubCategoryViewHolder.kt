/*
 * Shows one sub-category name in the list_item_sub_category layout. injectComponent builds a
 * SubCategoryViewModel from the parent component's scheduler, disposables and error mapper.
 * observeViewModel then writes each value of the model's names into the subCategoryName text view,
 * and bindView does nothing.
 */
package app.feed.personalized

import android.view.View
import app.di.ScopeMarker
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScreenComponent
import app.di.ViewHolderComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class SubCategoryViewHolder(parent: ViewGroup) : BaseViewHolder<String, SubCategoryViewModel>(R.layout.list_item_sub_category, parent) {


    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // This cast throws ClassCastException if the component passed in is not a ScreenComponent.
        val component = viewHolderComponent as ScreenComponent
        val parentComponent = component.parentComponent

        val provider = parentComponent.schedulerProvider()
        val disposable = parentComponent.compositeDisposable()

        val networkErrorMapper = parentComponent.networkErrorMapper()
        viewModel = SubCategoryViewModel(provider, disposable,networkErrorMapper)

        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()


        // Each name emitted for this row replaces the text, so rebinding a recycled holder
        // overwrites the old name.
        viewModel.names.observe(this, Observer {
            itemView.findViewById<CustomTextView>(R.id.subCategoryName).text= it
        })
    }

    override fun bindView(view: View) {



    }


}

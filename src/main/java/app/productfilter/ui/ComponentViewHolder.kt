/*
 * Row view holder for one filter component. It builds its own view model from the injected
 * component, and whenever that view model emits an item it rebinds the row. The whole row becomes
 * the click target, and the label shows the name, count, weight and background for the selection
 * state.
 */
package app.productfilter.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ViewHolderComponent
import app.ui.base.BaseViewHolder
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.dash101.R
import com.ixneto.productFilters.ProductFilterComponent
import kotlinx.android.synthetic.main.list_item_filters_component.view.*

class ComponentViewHolder(
	parent: ViewGroup,
	val listener: ItemClickListener<SelectableItem<ProductFilterComponent>>
) : BaseViewHolder<SelectableItem<ProductFilterComponent>, ComponentViewModel>(
	R.layout.list_item_filters_component, parent
) {

	@Suppress("CAST_NEVER_SUCCEEDS")
	override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val component = viewHolderComponent as ViewHolderComponent
        viewModel = ComponentViewModel(component.schedulerProvider(), component.compositeDisposable(), component.networkErrorMapper())
		lifecycleRegistry = component.getLifecyleRegistry
	}

	override fun bindView(view: View) {
		viewModel.dataLiveData.observe(this, Observer {
			if (it != null) {
				// A new listener on each bind ties clicks to the item currently shown.
				view.setOnClickListener(ComponentClickListener(this, it))
				// The display string resource is followed by the count in parentheses only when it
				// is positive, e.g. a count of 12 gives "Name (12)" while 0 gives just "Name".
				val labelText = "${view.context.getString(it.value.display)}${
                    if (it.value.count > 0) StringBuilder(" (").append(it.value.count).append(")").toString() else ""}"
				val color = ContextCompat.getColor(itemView.context, if (it.isSelected) R.color.white else R.color.white_three)
				view.label.text = labelText
				view.label.typeface = if (it.isSelected) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
				view.label.setBackgroundColor(color)
			}
		})
	}
}

/*
 * Row view holder for one category option. It builds its own view model from the injected
 * component and redraws its checkbox whenever that view model's data changes. Each redraw sets the
 * checked state, label and text weight from the filter, and attaches a new click listener bound to
 * that filter.
 */
package app.productfilter.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ViewHolderComponent
import app.ui.base.BaseViewHolder
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.ixneto.productFilters.ProductCategoryFilter
import kotlinx.android.synthetic.main.item_product_category_filter.view.*

class CategoryViewHolder(
  parentView: ViewGroup,
  val listener: ItemClickListener<ProductCategoryFilter>
) : BaseViewHolder<ProductCategoryFilter, CategoryViewModel>(R.layout.item_product_category_filter,
    parentView) {

	@Suppress("CAST_NEVER_SUCCEEDS")
	override fun injectComponent(viewHolderComponent: ScopeMarker) {
		val component = viewHolderComponent as ViewHolderComponent
		viewModel = CategoryViewModel(component.schedulerProvider(), component.compositeDisposable(), component.networkErrorMapper())
		lifecycleRegistry = component.getLifecyleRegistry
	}

	override fun bindView(view: View) {
		viewModel.dataLiveData.observe(this, Observer {
			it?.let {
				view.checkbox_product_category_option.isChecked = it.isSelected
				view.checkbox_product_category_option.text = it.productCategoryName
				view.checkbox_product_category_option.typeface = if (it.isSelected) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
				// A new listener replaces the old one on each redraw, so a recycled row reports
				// the filter it now shows, not an earlier one.
				view.checkbox_product_category_option.setOnClickListener(CategoryClickListener(view, this, it))
			}
		})
	}

}

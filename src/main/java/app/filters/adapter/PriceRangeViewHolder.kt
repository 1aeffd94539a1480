/*
 * Draws one price-range checkbox row from the item in dataLiveData, once injectComponent has built
 * the view model and lifecycle registry. The click listener is set on the checkbox, not the row,
 * so CheckBoxClickListener receives the checkbox as its view.
 */
package app.filters.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.dash101.R

class PriceRangeViewHolder(parent: ViewGroup, val listener: ItemClickListener<SelectableItem<String>>) : BaseViewHolder<SelectableItem<String>, PriceRangeViewModel>(
    R.layout.list_item_filters_price_range,
    parent
) {
    /**
     * Throws ClassCastException unless the component is a ScreenComponent.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel = PriceRangeViewModel(
                parentComponent.schedulerProvider(),
                parentComponent.compositeDisposable(),
                parentComponent.networkErrorMapper()
            )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            // Null emissions are skipped. Otherwise the checked state, the text and the bold
            // typeface follow isSelected, and a new listener wrapping the current item replaces
            // the old one.
            it?.let { item ->
                view.findViewById<AppCompatCheckBox>(R.id.checkbox_option).isChecked =
                    item.isSelected
                view.findViewById<AppCompatCheckBox>(R.id.checkbox_option).text = item.value
                view.findViewById<AppCompatCheckBox>(R.id.checkbox_option).typeface =
                    if (item.isSelected) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
                view.findViewById<AppCompatCheckBox>(R.id.checkbox_option)
                    .setOnClickListener(CheckBoxClickListener(this, item))
            }
        })
    }

}

/*
 * Draws one filter option row from the item in dataLiveData, after injectComponent has built the
 * view model and lifecycle registry. Each emission rebinds the click handler and restyles the
 * label from the item's isSelected flag.
 */
package app.filters.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.dash101.R
import kotlinx.android.synthetic.main.list_item_filters_component.view.*

class ComponentFilterViewHolder(parent: ViewGroup, val listener: ItemClickListener<SelectableItem<FilterOption>>) :
    BaseViewHolder<SelectableItem<FilterOption>, ComponentFilterViewModel>(
        R.layout.list_item_filters_component,
        parent
    ) {
    // The cast fails with ClassCastException for any component other than ScreenComponent.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel = ComponentFilterViewModel(
                parentComponent.schedulerProvider(),
                parentComponent.compositeDisposable(),
                parentComponent.networkErrorMapper()
            )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            // Null emissions are skipped, which leaves the row's previous text and listener in
            // place.
            it?.let { item ->
                view.setOnClickListener(FilterClickListener(this, item))
                // The count is appended only when positive. Title Price with count 3 gives Price
                // (3), and count 0 gives Price. A null title renders as the text null.
                view.label.text =
                    "${item.value.title}${if (item.value.count > 0) " (${item.value.count})" else ""}"
                view.label.typeface =
                    if (item.isSelected) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
                val color = ContextCompat.getColor(
                    itemView.context,
                    if (item.isSelected) R.color.white else R.color.white_three
                )
                view.label.setBackgroundColor(color)
            }
        })
    }
}

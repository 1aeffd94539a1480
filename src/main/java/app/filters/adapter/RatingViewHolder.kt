/*
 * Draws one rating row with a radio button, after injectComponent has built its view model and
 * lifecycle registry. Each dataLiveData emission sets the button's checked state, text and
 * typeface from the item and rebinds the row's click listener.
 */
package app.filters.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.ui.snackbar.ItemClickListener
import app.ui.decor.SelectableItem
import com.o1.dash101.R

class RatingViewHolder(parent: ViewGroup, val listener: ItemClickListener<SelectableItem<String>>) : BaseViewHolder<SelectableItem<String>, RatingViewModel>(
    R.layout.list_item_filters_ratings,
    parent
) {
    /**
     * Throws ClassCastException unless the component is a ScreenComponent.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel = RatingViewModel(
                parentComponent.schedulerProvider(),
                parentComponent.compositeDisposable(),
                parentComponent.networkErrorMapper()
            )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            // Null emissions are skipped.
            it?.let { item ->
                view.findViewById<AppCompatRadioButton>(R.id.radio_option).isChecked =
                    item.isSelected
                view.findViewById<AppCompatRadioButton>(R.id.radio_option).text = item.value
                view.findViewById<AppCompatRadioButton>(R.id.radio_option).typeface =
                    if (item.isSelected) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
                // The listener is set on the whole row, not on the radio button. Clicks go through
                // RatingClickListener to the holder's listener, which RatingAdapter supplies as
                // itself.
                view.setOnClickListener(RatingClickListener(this, item))
            }
        })
    }

}

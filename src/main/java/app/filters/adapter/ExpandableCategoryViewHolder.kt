/*
 * Binds one row of the category filter list and picks its layout from the view type at
 * construction: 0 gives the expandable sub-category row, any other value the leaf row.
 * injectComponent must run before bindView, since it creates the view model and takes the
 * lifecycle registry. bindView then redraws the row on each category that dataLiveData emits, and
 * sets a click listener that reports back to the adapter.
 */
package app.filters.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.filters.ExpandableCategory

class ExpandableCategoryViewHolder(private val viewType: Int, parent: ViewGroup, val listener: ItemClickListener<ExpandableCategory>) :
        BaseViewHolder<ExpandableCategory, ExpandableCategoryViewModel>(if (viewType == 0) {
            R.layout.list_item_filters_sub_category
        } else {
            R.layout.list_item_filters_leaf_category
        }, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast makes any other ScopeMarker throw ClassCastException. The view model takes its
        // scheduler, disposables and error mapper from the parent component.
        with(viewHolderComponent as ScreenComponent) {
            viewModel = ExpandableCategoryViewModel(parentComponent.provideSchedulerProvider(), parentComponent.provideCompositeDisposable(),
                    parentComponent.provideNetworkHelper())
            // Each holder takes its own registry from the provider; bindView observes with this
            // holder as owner.
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        // A null emission is skipped, so the row keeps what it last showed.
        viewModel.dataLiveData.observe(this,
                Observer<ExpandableCategory> { category ->
                    category?.let {

                        // A new listener is set on each emission so that clicks carry the category
                        // that is bound now.
                        view.setOnClickListener(ExpandableCategoryClickListener(this@ExpandableCategoryViewHolder, it))

                        when {
                            // The chevron and background are set on every emission, so a reused
                            // view gets them again.
                            viewType == 0 -> {
                                // A collapsed row shows the chevron pointing down; an expanded row
                                // turns it 180 degrees.
                                view.findViewById<AppCompatImageView>(R.id.chevron).setImageDrawable(AppUtils.getDrawable(R.drawable.ic_chevron_down_dark, view.context))
                                // The safe call skips the background when the layout has no such
                                // container.
                                view.findViewById<ConstraintLayout>(R.id.filterSubCatagoryParentLayout)?.setBackground(AppUtils.getDrawable(R.drawable.background_filters_sub_category_item, view.context))
                                view.findViewById<AppCompatTextView>(R.id.name).text = it.name
                                // The name turns blue when the row is selected, which includes a
                                // parent whose leaf is selected.
                                view.findViewById<AppCompatTextView>(R.id.name).setTextColor(ContextCompat.getColor(view.context, if (!it.isSelected) R.color.text_dark_grey else R.color.bright_blue))
                                // An expanded row shows a bold name and a chevron at 180 degrees;
                                // a collapsed row resets both, so a view reused from an expanded
                                // row returns to 0 degrees.
                                if (it.isExpanded) {
                                    view.findViewById<AppCompatTextView>(R.id.name).setTypeface(Typeface.DEFAULT_BOLD)
                                    view.findViewById<AppCompatImageView>(R.id.chevron).setRotation(180F)
                                } else {
                                    view.findViewById<AppCompatTextView>(R.id.name).setTypeface(Typeface.SANS_SERIF)
                                    view.findViewById<AppCompatImageView>(R.id.chevron).setRotation(0F)
                                }

                            }
                            viewType == 1 -> {
                                // Leaf rows share the sub-category background drawable.
                                view.findViewById<ConstraintLayout>(R.id.filterLeafCatagoryParentLayout)?.setBackground(AppUtils.getDrawable(R.drawable.background_filters_sub_category_item, view.context))
                                // The tick drawable is always set; whether it shows depends only
                                // on the visibility below.
                                view.findViewById<AppCompatImageView>(R.id.tick).setImageDrawable(AppUtils.getDrawable(R.drawable.ic_tick_dark, view.context))
                                view.findViewById<CustomTextView>(R.id.leaf_name).setText(it.name)
                                // Both branches set visibility and colour, so a recycled view
                                // never keeps the state of the last item it showed.
                                if (it.isSelected) {
                                    view.findViewById<AppCompatImageView>(R.id.tick).setVisibility(View.VISIBLE)
                                    view.findViewById<CustomTextView>(R.id.leaf_name).setTextColor(ContextCompat.getColor(view.context, R.color.bright_blue))
                                } else {
                                    view.findViewById<AppCompatImageView>(R.id.tick).setVisibility(View.GONE)
                                    view.findViewById<CustomTextView>(R.id.leaf_name).setTextColor(ContextCompat.getColor(view.context, R.color.text_dark_grey))
                                }
                            }
                        }
                    }
                })
    }
}

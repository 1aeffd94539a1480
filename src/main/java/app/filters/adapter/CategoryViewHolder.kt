/*
 * Draws one category row. injectComponent builds the row's view model and lifecycle registry.
 * bindView then sets the static background and chevron once, and redraws the name, its colour and
 * the thumbnail each time the item data changes. Clicks go through CategoryClickListener to the
 * listener passed in at construction, which the adapter supplies as itself.
 */
package app.filters.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import app.ui.snackbar.ItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.melvevia.client.remote.response.ixreTra.Category
import kotlinx.android.synthetic.main.list_item_filters_category.view.*

class CategoryViewHolder(parent: ViewGroup, val listener: ItemClickListener<Category>) :
    BaseViewHolder<Category, CategoryViewModel>(
        R.layout.list_item_filters_category,
        parent
    ) {

    // Throws ClassCastException if the component is not a ScreenComponent. The view model and
    // lifecycle registry are set here because bindView observes dataLiveData through them.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).apply {
            viewModel = CategoryViewModel(
                parentComponent.schedulerProvider(),
                parentComponent.compositeDisposable(),
                parentComponent.networkErrorMapper()
            )
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {

        view.apply {
            filter_catagory_parent_layout.background =
                AppUtils.getCompatDrawable(
                    R.drawable.background_filters_sub_category_item,
                    context
                )
            findViewById<AppCompatImageView>(R.id.chevron)
                .setImageDrawable(
                    AppUtils.getCompatDrawable(
                        R.drawable.ic_chevron_down_dark,
                        context
                    )
                )

        }

        // The holder serves as the LifecycleOwner. Because of !!, a null item throws. The click
        // listener is replaced on each emission, so it carries the latest category.
        viewModel.dataLiveData.observe(this, Observer {
            view.name.text = it!!.name
            view.name.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    if (it.isSelected) R.color.bright_blue else R.color.text_dark_grey
                )
            )
            Glide.with(view.context).load(it.categoryThumbnailUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<AppCompatImageView>(com.ixneto.R.id.icon))

            view.setOnClickListener(CategoryClickListener(this, it))
        })
    }
}

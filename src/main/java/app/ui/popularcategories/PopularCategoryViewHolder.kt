/*
 * Row view for one trending category. injectComponent builds its PopularCategoriesViewModel from
 * the screen's parent component and takes a lifecycle registry. observeViewModel then watches
 * categoryLiveData with this holder as lifecycle owner and rewrites the name, sub-category name
 * and thumbnail on each emission.
 */
package app.ui.popularcategories

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicImageView
import com.melvevia.client.remote.response.searchsummary.TrendingCategory
import com.bumptech.glide.load.engine.DiskCacheStrategy as k
import com.bumptech.glide.Glide

class PopularCategoryViewHolder constructor(parent: ViewGroup) :
    BaseViewHolder<TrendingCategory, PopularCategoriesViewModel>(R.layout.item_row_popular_categories, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent)?.let {
            // Each holder gets its own view model, which shares the scheduler, disposable
            // container and error mapper of the parent component.
            viewModel = PopularCategoriesViewModel(
                viewHolderComponent.parentComponent.schedulerProvider,
                viewHolderComponent.parentComponent.compositeDisposable,
                viewHolderComponent.parentComponent.networkHelper)
            lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {}

    override fun observeViewModel() {
        super.observeViewModel()
        // categoryLiveData is declared nullable, so the safe call skips observing when it is null.
        // A null category sets both texts to null and passes a null URL to the image loader.
        viewModel.categoryLiveData?.observe(
            this,
            Observer { currentTrendingCategory ->
                itemView.findViewById<CustomTextView>(R.id.textCategoryName).text = currentTrendingCategory?.categoryName
                itemView.findViewById<CustomTextView>(R.id.textSubCategoryName).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                itemView.findViewById<CustomTextView>(R.id.textSubCategoryName).text = currentTrendingCategory?.subCategoryName
                // Loads the category thumbnail image into the row
                Glide.with(itemView).load(currentTrendingCategory?.categoryThumbnailUrl)
                    .diskCacheStrategy(k.DATA).into(itemView.findViewById<DynamicImageView>(R.id.popularCategoriesThumbnail))
            })
    }
}

/*
 * Shows one subcategory tile in a grid. injectComponent builds the LoggingCategoryViewModel and
 * the lifecycle registry, and bindView uses that viewModel. Each time the view model's data emits,
 * bindView fills in the tile's name and thumbnail and sets a click listener with code 0. When
 * collapsible, one tile hides its name and shows an overlay with code 1 (position 8 while
 * collapsed) or code 2 (the last position while expanded).
 */
package app.catalog.feed4

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.GridViewSquareItem
import com.ixneto.catalogs.IxbeTixSubCategory
import unnamed.CategoryTilesClickListener

class CategoryViewHolder(parent: ViewGroup, val collapsible: Boolean, val showingAll: Boolean,
						val showMore: () -> Unit, val showLess: () -> Unit, val totalCount: Int, val hiddenCount: Int, selectedCategoryId: Long?):
	BaseViewHolder<IxbeTixSubCategory, LoggingCategoryViewModel>(R.layout.grid_item_category, parent) {

	/**
	 * The cast throws if the marker is not a ScreenComponent.
	 */
	override fun injectComponent(viewHolderComponent: ScopeMarker) {
		(viewHolderComponent as ScreenComponent).run {
			val schedulerProvider = parentComponent.schedulerProvider()
			val compositeDisposable = parentComponent.compositeDisposable()
			val networkErrorMapper = parentComponent.networkErrorMapper()
			viewModel = LoggingCategoryViewModel(schedulerProvider, compositeDisposable, networkErrorMapper)
			lifecycleRegistry = lifecycleRegistryProvider.get()
		}
	}

	/**
	 * Starts null and is set from each emitted category.
	 */
	var selectedCategoryId: Long? = null
	var selectedCategoryName: String? = ""
	override fun bindView(view: View) {
		viewModel.dataLiveData.observe(this, Observer { category ->
			view.findViewById<TextView>(R.id.categoryName)
					.run { if (category?.ixbeTixSubCategoryName?.contains(" ")!!) this.maxLines = 2 else this.maxLines = 1 }
			view.findViewById<TextView>(R.id.categoryName).text = category?.ixbeTixSubCategoryName
			Glide.with(view.context)
				.load(category?.categoryThumbnailUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
				.into(view.findViewById<GridViewSquareItem>(R.id.categoryImage))

			selectedCategoryId = category?.ixbeTixSubCategoryId
			selectedCategoryName = category?.ixbeTixSubCategoryName

			view.setOnClickListener(CategoryTilesClickListener(0, this))

			if (collapsible) {
				if (!showingAll) {
					// While collapsed, the ninth tile doubles as the "show more" button
					if (adapterPosition == 8) {
						// Other positions reset the group to GONE, so a recycled view does not
						// keep the overlay.
						view.findViewById<Group>(R.id.showGroup).visibility = View.VISIBLE
						// For example, a hiddenCount of 5 shows "+4".
						view.findViewById<TextView>(R.id.moreCategories).text = "+" + (hiddenCount - 1)
						view.findViewById<TextView>(R.id.categoryName).text = ""

						view.findViewById<ImageView>(R.id.moreOverlay)
							.setOnClickListener(CategoryTilesClickListener(1, this))
					} else
						view.findViewById<Group>(R.id.showGroup).visibility = View.GONE
				} else {
					// While expanded, the last tile doubles as the "show less" button
					if (adapterPosition == totalCount - 1) {
						view.findViewById<Group>(R.id.hideGroup).visibility = View.VISIBLE
						view.findViewById<TextView>(R.id.categoryName).text = ""

						// INVISIBLE hides the gradient but keeps its space. Other tiles set it
						// back to VISIBLE at the else branch, because views are reused.
						view.findViewById<View>(R.id.gradient).visibility = View.INVISIBLE

						view.findViewById<ImageView>(R.id.lessOverlay)
							.setOnClickListener(CategoryTilesClickListener(2, this))
					}else {
						view.findViewById<Group>(R.id.hideGroup).visibility = View.GONE
						view.findViewById<View>(R.id.gradient).visibility = View.VISIBLE
					}
				}
			}
		})
	}
}

/*
 * Holder for one leaf-category tile that owns its own CatalogFeedViewModel, fills the tile from
 * that model's data and reports taps. Data arrives through dataLiveData and goes into the name and
 * thumbnail views and into the id and name fields. A tap reads those fields, updates the analytics
 * source value, broadcasts the listing request through the view model and calls the adapter's
 * selection callback. bindView relies on viewModel, which injectComponent assigns.
 */
package app.catalog.feed3

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.catalogs.IxbeTixLeafCategory

class SubCategoryViewHolder(
    parent: ViewGroup,
    private val onItemSelected: (Int) -> Unit
) :
    BaseViewHolder<Any, CatalogFeedViewModel>(
        R.layout.catalog_feed_leaf_hierarchy_item,
        parent
    ) {

    private var leafCategoryId: Long? = null
    private var categoryName: String = ""

    /**
     * The component must be a ScreenComponent or the cast throws. The view model is built from the
     * parent component's scheduler, disposable container and error mapper, and the lifecycle
     * registry comes from its provider.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent.also {
            it as ScreenComponent
            viewModel = CatalogFeedViewModel(
                schedulerProvider = it.parentComponent.schedulerProvider(),
                compositeDisposable = it.parentComponent.compositeDisposable(),
                networkHelper = it.parentComponent.networkErrorMapper()
            )
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(rootView: View) {

        // The holder itself is the lifecycle owner. Each emission is cast to IxbeTixLeafCategory
        // and stores the id and name that the click listener reads later.
        viewModel.dataLiveData.observe(this, Observer {
            val singleLeafNode = it as IxbeTixLeafCategory

            categoryName = singleLeafNode.ixbeTixLeafCategoryName
            leafCategoryId = singleLeafNode.ixbeTixLeafCategoryId

            // A name containing a space may wrap to two lines, while a single word stays on one.
            if (categoryName.contains(" ")) {
                rootView.findViewById<CustomTextView>(R.id.sub_category_name).maxLines = 2
            } else {
                rootView.findViewById<CustomTextView>(R.id.sub_category_name).maxLines = 1
            }

            rootView.findViewById<CustomTextView>(R.id.sub_category_name).text = categoryName

            // DiskCacheStrategy.DATA caches the downloaded source data rather than the resized
            // image.
            Glide.with(rootView.context)
                .load(singleLeafNode.categoryThumbnailUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(rootView.findViewById<RoundedImageView>(R.id.sub_category_image))

        })

        rootView.setOnClickListener {

            val selectedPos = adapterPosition

            val analyticsToolManager = AnalyticsTracker.getInstance(itemView.context)
            val sourceRealEstate = AnalyticsTracker.getInstance(itemView.context).sourceRealEstate

            var fromView = ""

            // When the current source is already one of the two tile values it is popped before
            // the new value is pushed. Position 0 is recorded as CATEGORY_TILES_2, and any other
            // position as CATEGORY_TILES_3.
            if (sourceRealEstate == "CATEGORY_TILES_2" || sourceRealEstate == "CATEGORY_TILES_3") {
                AnalyticsTracker.getInstance(itemView.context).popSourceRealEstate()
            }
            if (selectedPos == 0) {
                fromView = "CATEGORY_TILES_2"
            } else {
                fromView = "CATEGORY_TILES_3"
            }
            analyticsToolManager.pushSourceRealEstate(fromView)

            // Until data arrives leafCategoryId is null, so a tap only changes analytics, with no
            // broadcast and no highlight change.
            leafCategoryId?.let {

                viewModel.openProductListingPage(
                    rootView.context, leafCategoryId = it, ixbeTixLeafCategoryName = categoryName
                )

                onItemSelected(adapterPosition)

            }

        }

    }

}

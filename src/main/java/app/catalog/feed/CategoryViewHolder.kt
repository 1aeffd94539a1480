/*
 * Shows one category tile and opens the segment feed for it on tap. The holder gets its view model
 * and lifecycle from the injected ScreenComponent. bindView then observes the view model's data,
 * loads the thumbnail with a grey placeholder, and copies the category name and id into fields.
 * The click listener reads those fields, so a tap before any data arrives is ignored.
 */
package app.catalog.feed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.categoryFilter.SegmentFeedActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.ixneto.catalogs.IxbeTixCategory
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.galvovio.GalvoVioViewModel
import app.ui.base.BaseViewHolder
import app.util.AnalyticsTracker
class CategoryViewHolder constructor(parent: ViewGroup) : BaseViewHolder<Any,GalvoVioViewModel>(R.layout.catalog_feed_category_hierarchy_item,parent) {
    private var categoryId: Long? = null
    private var categoryName: String = ""
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast fails with ClassCastException if a different ScopeMarker is passed.
        viewHolderComponent as ScreenComponent
        viewModel = viewHolderComponent.createMainFeature()
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    @Suppress("Deprecation")
    override fun bindView(view: View) {
        // Observing with this holder as the lifecycle owner ties the updates to the
        // lifecycleRegistry set in injectComponent.
        viewModel.dataLiveData.observe(this, Observer {
            val category = it as IxbeTixCategory
            Glide.with(view.context).load(category.categoryThumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.pale_grey_2).into(view.findViewById<RoundedImageView>(R.id.categoryImage))
            categoryName = category.ixbeTixCategoryName!!
            view.findViewById<TextView>(R.id.categoryName).text = categoryName
            categoryId = category.ixbeTixCategoryId
        })
        view.setOnClickListener {
            val id = categoryId?: return@setOnClickListener
            AnalyticsTracker.getInstance(itemView.context).pushSourceRealEstate("SEGMENT_TILES")
            it.context.startActivity(
                SegmentFeedActivity.IntentBuilder.newIntent(
                    it.context, id,categoryName)
            )
        }
    }
}

/*
 * Shows one leaf category row with its name and a 72 dp thumbnail, and opens the leaf feed when
 * the row is tapped. The category id, sub-category id and both names are fixed when the holder is
 * created. The leaf id and name come from each value that the view model's dataLiveData emits.
 * injectComponent builds the view model and lifecycle registry from the screen component. bindView
 * then observes the data, with this holder as lifecycle owner, and sets one click handler that
 * logs an analytics event and starts LeafFeedActivity.
 */
package app.ixbetix.leaf

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity
import com.ixneto.catalogs.IxbeTixLeafCategory
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.layout_sub_category_child_list_item.*
import kotlinx.android.synthetic.main.layout_sub_category_child_list_item.view.*

class LeafCategoryViewHolder(
    parent: ViewGroup,
    private val categoryId: Long,
    private val subCategoryId: Long,
    private val categoryName: String,
    private val subCategoryName: String
) :
    BaseViewHolder<IxbeTixLeafCategory, LeafCategoryViewModel>(
        R.layout.layout_sub_category_child_list_item,
        parent
    ) {
    // Id of the last observed leaf category, 0 until data arrives; it is passed in the launch
    // intent on click.
    var leafCategoryId: Long = 0
    // Name of the last observed leaf category, logged as MASTER_CATEGORY_NAME on click.
    private var masterCategoryName: String = ""
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = LeafCategoryViewModel(
            Preconditions.checkNotNull(
                screenComponent.parentComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                screenComponent.parentComponent.compositeDisposable(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                screenComponent.parentComponent.networkErrorMapper(),
                "Cannot return null from a non-@Nullable component method"
            )
        )
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer<IxbeTixLeafCategory> {
            this.leafCategoryId = it.ixbeTixLeafCategoryId
            this.masterCategoryName = it.ixbeTixLeafCategoryName
            ctv_sub_category_name.text = it.ixbeTixLeafCategoryName
            val itemViewContext = itemView.context
            // Earlier thumbnails are removed so that a recycled row holds only one image view.
            if (itemView.img_place_holder.getChildCount() > 0) {
                itemView.img_place_holder.removeAllViewsInLayout()
            }
            val layoutParams = LinearLayout.LayoutParams(
                AppUtils.dpToPx(itemViewContext, 72),
                AppUtils.dpToPx(itemViewContext, 72)
            )
            val imageView = ImageView(itemViewContext)
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = layoutParams

            // DiskCacheStrategy.DATA keeps the fetched source data on disk, so a rebound row
            // reloads it without another download.
            Glide.with(itemView.context).asDrawable()
                .load(it.categoryThumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView)

            itemView.img_place_holder.addView(imageView)

        })
        itemView.apply {
            // The handler reads leafCategoryId and masterCategoryName when tapped, so it uses the
            // latest observed values rather than those present at bind.
            layout_catalog_name_view.setOnClickListener(
                   object : View.OnClickListener {
                       override fun onClick(clickedView: View?) {
                           val context = itemView.context
                           val subCategoryName = subCategoryName
                           val masterCategoryName = masterCategoryName
                           val map = hashMapOf<String, Any>(
                               "VIEW_NAME" to "MASTER_CATEGORY_NAME",
                               "VIEW_TYPE" to "TEXT_VIEW",
                               "SUBCATEGORY_NAME" to subCategoryName,
                               "MASTER_CATEGORY_NAME" to masterCategoryName
                           )
                           logAnalyticsEvent(context, Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW")), Gson().toJson(map)
                           )
                                   // Category and sub-category ids and names come from the
                                   // constructor, fixed when the adapter created this holder, and
                                   // the leaf id comes from the last observed data.
                                   view.context.startActivity(
                                           LeafFeedActivity.LeafFeedLauncher.newIntent(
                                                   view.context!!,
                                                   categoryId,
                                                   subCategoryId,
                                                   categoryName,subCategoryName,leafCategoryId
                                           )
                                   )
                               }

                       })
        }
    }
}

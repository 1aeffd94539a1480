/*
 * Shows a promotion image row. bindView observes the view model's LiveData, and each value loads
 * the item's contentImageUrl into the image with Glide. The download and WhatsApp buttons are
 * wired to onShareClick with that data and the current adapter position. injectComponent supplies
 * the viewModel and lifecycleRegistry that bindView depends on.
 */
package app.share.content.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AppConfig
import com.bumptech.glide.Glide
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import kotlinx.android.synthetic.main.item_content_share_your_shop.*

class PromotionViewHolder(
    @LayoutRes layoutRes: Int,
    parent: ViewGroup,
    private val onShareClick:
    ((actionType: AppConfig.ShareChannel, data: LastUpdatedSharedContent?, position: Int) -> Unit)?

) :
    BaseViewHolder<LastUpdatedSharedContent, StoreViewModel>(layoutRes, parent) {

    // Throws ClassCastException unless the component is a ScreenComponent.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).run {
            viewModel = createLayoutFeature()
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        // Glide is given the application context, so the load follows the application's lifetime
        // rather than an activity's.
        viewModel.dataLiveData.observe(this@PromotionViewHolder, Observer { data ->
            Glide.with(view.context.applicationContext)
                .load(data.contentImageUrl)
                .into(image)

            download_button.setOnClickListener {
                onShareClick?.invoke(AppConfig.ShareChannel.DOWNLOAD, data, adapterPosition)
            }
            whatsapp_button.setOnClickListener {
                onShareClick?.invoke(AppConfig.ShareChannel.WHATSAPP_SHARE, data, adapterPosition)
            }
        })
    }
}

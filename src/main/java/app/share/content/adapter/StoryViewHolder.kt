/*
 * Shows a story image row from the status layout. bindView observes the view model's LiveData,
 * loads each item's contentImageUrl with Glide, and wires the download and WhatsApp buttons to
 * onShareClick with the data and adapter position. injectComponent must first supply viewModel and
 * lifecycleRegistry.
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
import kotlinx.android.synthetic.main.item_status_share_your_shop.*

class StoryViewHolder(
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
        // containerView!! throws if the row has no container view; Glide gets the application
        // context, so the load follows the application's lifetime.
        viewModel.dataLiveData.observe(this@StoryViewHolder, Observer { data ->
            Glide.with(containerView!!.context.applicationContext)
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

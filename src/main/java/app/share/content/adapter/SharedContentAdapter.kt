/*
 * Turns a list of LastUpdatedSharedContent into RecyclerView rows. Each item's contentType string
 * picks a view type, and onCreateViewHolder builds the matching holder with the adapter's
 * onShareClick. onBindViewHolder then adjusts the holder for the list named by the adapter's
 * contentType. onShareClick is handed to each holder when it is created, so assigning it later
 * does not reach existing holders. The lateinit fields must be set before rows are created or
 * bound.
 */
package app.share.content.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import app.util.AppConfig
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import kotlinx.android.synthetic.main.item_content_share_your_shop.*
import java.util.ArrayList

/**
 * dataList and getItem, used below, come from BaseAdapter, which receives the list and the parent
 * lifecycle.
 */
class SharedContentAdapter(
    parentLifeCycle: Lifecycle,
    lastUpdatedSharedContent: ArrayList<LastUpdatedSharedContent>
) : BaseAdapter<LastUpdatedSharedContent, BaseViewHolder<LastUpdatedSharedContent, StoreViewModel>>(parentLifeCycle, lastUpdatedSharedContent){

    /**
     * VIEW_TYPE_POPULAR_CONTENT is also the fallback for any contentType not matched exactly.
     */
    companion object{
        const val VIEW_TYPE_DAILY_PROMOTION = 1
        const val VIEW_TYPE_BUSINESS_CARD = 2
        const val VIEW_TYPE_STORY = 3
        const val VIEW_TYPE_POPULAR_CONTENT = 4
    }

    /**
     * Names the list this adapter shows; "Recent Shared" changes both binding and click handling.
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var contentType : String
    var onShareClick: ((
        actionType: AppConfig.ShareChannel, data: LastUpdatedSharedContent?, position: Int
    ) -> Unit)? = null
    var onLinkClick: ((contentType: String) -> Unit)? = null
    /**
     * Read only when a business-card holder is created, so these two must be set before the first
     * such row appears.
     */
    lateinit var storeLogoUrl: String
    lateinit var brandingMessage: String
    /**
     * An item whose contentId equals this value gets the tick shown.
     */
    var selectedContentId : Long = 0


    /**
     * The match is exact and case-sensitive: "Story" gives 3, while "story" or "Popular" gives 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when(dataList[position].contentType){
            "Daily Promotions" -> VIEW_TYPE_DAILY_PROMOTION
            "Business Card" -> VIEW_TYPE_BUSINESS_CARD
            "Story" -> VIEW_TYPE_STORY
            else -> VIEW_TYPE_POPULAR_CONTENT
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<LastUpdatedSharedContent, StoreViewModel>,
        position: Int
    ) {
        // With recycling off, this holder is not reused for another position, so the one-way
        // visibility changes below stay with this item.
        holder.setIsRecyclable(false)
        super.onBindViewHolder(holder, position)

        // Recently shared items show smaller thumbnails without share buttons
        if(contentType == "Recent Shared"){
            // These casts rely on onCreateViewHolder building the holder class that matches each
            // view type; popular-content rows are left unchanged.
            when(getItemViewType(position)){
                VIEW_TYPE_BUSINESS_CARD -> {
                    (holder as BusinessCardViewHolder).download_button.visibility = View.GONE
                    holder.whatsapp_button.visibility = View.GONE
                }
                VIEW_TYPE_DAILY_PROMOTION -> {
                    (holder as PromotionViewHolder).containerView?.run{
                        // Promotion thumbnails become 140 dp squares; story thumbnails below
                        // become 140 dp tall and 80 dp wide.
                        holder.image.layoutParams.height =
                            AppUtils.dpToPx(context, 140f).toInt()
                        holder.image.layoutParams.width =
                            AppUtils.dpToPx(context, 140f).toInt()

                    }
                    holder.download_button.visibility = View.GONE
                    holder.whatsapp_button.visibility = View.GONE
                }
                VIEW_TYPE_STORY -> {
                    (holder as StoryViewHolder).run {
                        holder.image.layoutParams.height =
                            AppUtils.dpToPx(containerView!!.context, 140f).toInt()
                        holder.image.layoutParams.width =
                            AppUtils.dpToPx(containerView!!.context, 80f).toInt()

                    }
                    holder.download_button.visibility = View.GONE
                    holder.whatsapp_button.visibility = View.GONE
                }

            }
        }

        // The tick is only ever made visible here; this method never hides it.
        when (getItemViewType(holder.adapterPosition)) {
            VIEW_TYPE_BUSINESS_CARD -> {
                (holder as BusinessCardViewHolder).run {
                    if (selectedContentId == getItem(holder.adapterPosition).contentId) {
                        holder.ic_tick.visibility = View.VISIBLE
                    }
                }
            }
            VIEW_TYPE_DAILY_PROMOTION -> {
                (holder as PromotionViewHolder).run {
                    if (selectedContentId == getItem(holder.adapterPosition).contentId) {
                        holder.ic_tick.visibility = View.VISIBLE
                    }
                }
            }
            VIEW_TYPE_STORY -> {
                (holder as StoryViewHolder).run {
                    if (selectedContentId == getItem(holder.adapterPosition).contentId) {
                        holder.ic_tick.visibility = View.VISIBLE
                    }
                }
            }
        }

        holder.itemView.setOnClickListener{
            // With 5 items in a "Story" list, tapping position 4 calls onLinkClick("Story"). In
            // "Recent Shared" the same tap shares the item through other apps.
            if (holder.adapterPosition == itemCount - 1) {
                if (contentType != "Recent Shared") {
                    onLinkClick?.invoke(contentType)
                    return@setOnClickListener
                }
            }
            onShareClick?.invoke(AppConfig.ShareChannel.SHARE_VIA_OTHERS, getItem(holder.adapterPosition), holder.adapterPosition)
        }

        // The cast here follows the list's contentType, not the row's view type, so the last
        // item's own contentType must give the matching holder class or a ClassCastException
        // follows.
        when(contentType){
            "Daily Promotions" -> {
                if((holder as PromotionViewHolder).adapterPosition == itemCount-1){
                    holder.view_all_group.visibility = View.VISIBLE
                }
            }
            "Story" -> {
                if((holder as StoryViewHolder).adapterPosition == itemCount-1){
                    holder.view_all_group.visibility = View.VISIBLE
                }
            }
            "Business Card" -> {
                if((holder as BusinessCardViewHolder).adapterPosition == itemCount-1){
                    holder.view_all_group.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }


    }

    /**
     * Popular content and any unknown view type reuse PromotionViewHolder with the promotion
     * layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<LastUpdatedSharedContent, StoreViewModel> {
        return when (viewType) {
            VIEW_TYPE_DAILY_PROMOTION -> PromotionViewHolder(
                R.layout.item_content_share_your_shop,
                parent,
                onShareClick
            )

            VIEW_TYPE_BUSINESS_CARD -> BusinessCardViewHolder(
                parent,
                storeLogoUrl,
                brandingMessage,
                onShareClick
            )

            VIEW_TYPE_STORY -> StoryViewHolder(
                R.layout.item_status_share_your_shop,
                parent,
                onShareClick
            )

            else -> PromotionViewHolder(
                R.layout.item_content_share_your_shop,
                parent,
                onShareClick
            )
        }

    }

}

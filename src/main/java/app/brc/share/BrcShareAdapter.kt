/*
 * Shows a list of BrcCatalogModel rows with a share call-to-action and passes taps back to the
 * owner. BrcShareViewHolder fills each row's buyer, product, price and rating. onBindViewHolder
 * here switches the row between its shared and not-shared look, using the texts and icon URL in
 * templateData. Taps on either of the two buttons go through BrcShareClickListener to the single
 * itemClickListener callback. Until templateData is set, binding leaves those views as they are,
 * and until itemClickListener is set, taps do nothing.
 */
package app.brc.share

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.welrorel.TemplateData
import com.ixneto.buildregularcustomer.BrcCatalogModel

/**
 * brcFarmingList is the same list object handed to BaseAdapter, so the adapter base and
 * onBindViewHolder read one list.
 */
class BrcShareAdapter(parentLifeCycle: Lifecycle, var brcFarmingList : ArrayList<BrcCatalogModel>) : BaseAdapter<BrcCatalogModel, BrcShareViewHolder>(parentLifeCycle, brcFarmingList) {

    var templateData : TemplateData? = null
    var itemClickListener: ((Int, BrcCatalogModel?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrcShareViewHolder {
        return BrcShareViewHolder(viewType,parent)
    }

    override fun onBindViewHolder(holder: BrcShareViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var brcCatalog = brcFarmingList[holder.adapterPosition]
        // A missing shared flag counts as not shared.
        var isCatalogShared = brcCatalog.shared ?: false

        // Both listeners capture the position at bind time. Action code 0 is the share button and
        // 1 is the already-shared label, and both report through the same callback.
        holder.itemView.findViewById<View>(R.id.brc_share_button).setOnClickListener(BrcShareClickListener(0, position, this))
        holder.itemView.findViewById<TextView>(R.id.tv_brc_shared_button).setOnClickListener(BrcShareClickListener(1, position, this))

        // With no templateData nothing below runs, so the row's views keep whatever visibility and
        // text they already hold.
        templateData?.let {
            // Each branch sets every view the other branch touches, so a row rebound from shared
            // to not shared, or back, shows nothing left over from the other state.
            if(isCatalogShared){
                holder.itemView.findViewById<View>(R.id.ac_brc_view_shared).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_icon_tick_brc).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.brc_item_count).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_brc_shared_button).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_brc_shared_button).text = it.ctaNameGratification
                // INVISIBLE rather than GONE keeps the space of the share button group in the
                // layout while it is hidden.
                holder.itemView.findViewById<TextView>(R.id.tv_brc_share_button).visibility = View.INVISIBLE
                holder.itemView.findViewById<View>(R.id.brc_share_button).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_brc_share_button).visibility = View.INVISIBLE
            }else{
                holder.itemView.findViewById<ImageView>(R.id.img_icon_tick_brc).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.ac_brc_view_shared).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.brc_item_count).visibility = View.VISIBLE
                // The count is one-based: position 0 fills the feature_item_number format with 1,
                // and position 4 fills it with 5.
                holder.itemView.findViewById<TextView>(R.id.brc_item_count)!!.text = String.format(holder.itemView.context.resources.getString(R.string.feature_item_number), position + 1)
                holder.itemView.findViewById<View>(R.id.brc_share_button).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_brc_shared_button).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_brc_share_button).visibility = View.VISIBLE

                //set cta icon
                Glide.with(holder.itemView.findViewById<ImageView>(R.id.img_brc_share_button).context)
                    .load(templateData!!.ctaIconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.itemView.findViewById<ImageView>(R.id.img_brc_share_button))

                holder.itemView.findViewById<TextView>(R.id.tv_brc_share_button).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_brc_share_button).text = it.ctaName
            }
        }
    }

    /**
     * Forwards a tap to the adapter's itemClickListener with the position captured at bind time
     * and whatever getItem returns for it. Action codes 0 and 1 do the same, and any other code
     * does nothing.
     */
    class BrcShareClickListener(
        private val actionCode: Int,
        private val position: Int,
        private val itemAdapter: BrcShareAdapter
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (actionCode) {
                0 -> {
                    itemAdapter.itemClickListener?.invoke(
                        position,
                        itemAdapter.getItem(position)
                    )
                }
                1 -> {
                    itemAdapter.itemClickListener?.invoke(
                        position,
                        itemAdapter.getItem(position)
                    )
                }
            }
        }
    }

}

/*
 * Lists expandable feature rows, each with an icon, a title, a subtitle and a nested list of text
 * points. At most one row is open at a time: selectedPosition holds its index. onBindViewHolder
 * shows that row's points with the arrow rotated 180 degrees and collapses every other row, while
 * FeatureToggleListener changes selectedPosition on taps. Each view holder owns its own
 * FeaturePointAdapter, which is refilled from the feature's body on every bind.
 */
package app.sollabex.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.sollabex.RapidDomainFeature

class RapidFeatureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is open; positions start at 0, so it never matches a real row.
     */
    var selectedPosition: Int = -1

    var mFeatureList = ArrayList<RapidDomainFeature>()

    override fun getItemCount(): Int = mFeatureList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeatureViewHolder

        if (selectedPosition == position) {
            viewHolder.featurePointsList.visibility = View.VISIBLE
            viewHolder.arrowImage.rotation = 180f
        } else {
            viewHolder.featurePointsList.visibility = View.GONE
            viewHolder.arrowImage.rotation = 0f
        }

        // A new listener is created on each bind with the current position and holder, so a
        // recycled holder toggles the row it now shows.
        viewHolder.itemView.setOnClickListener(FeatureToggleListener(this, position, viewHolder))

        val domainFeature = mFeatureList[position]

        Glide.with(viewHolder.itemView.context.applicationContext).load(domainFeature.imageUrl)
                .into(viewHolder.iconImage)

        viewHolder.mTitle.text = domainFeature.title
        viewHolder.mSubTitle.text = domainFeature.subTitle

        // The nested adapter is reattached and refilled on every bind, so a recycled holder never
        // keeps the previous feature's points.
        viewHolder.featurePointsList.adapter = viewHolder.pointAdapter
        viewHolder.pointAdapter.upDate(domainFeature.body)

        // Only the last row hides its divider; with 4 features, only position 3 does.
        viewHolder.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feature_rapid_grow, parent, false)
        return FeatureViewHolder(view)
    }

    class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImage: CustomAppCompatImageView = itemView.findViewById(R.id.icon_image)
        val mTitle: CustomTextView = itemView.findViewById(com.ixneto.R.id.title)
        val mSubTitle: CustomTextView = itemView.findViewById(R.id.sub_title)
        val featurePointsList: RecyclerView = itemView.findViewById(R.id.feature_points)
        val arrowImage: CustomAppCompatImageView = itemView.findViewById(R.id.icon_arrow_image)
        val divider: View = itemView.findViewById(R.id.divider)
        val pointAdapter = FeaturePointAdapter()
    }
}

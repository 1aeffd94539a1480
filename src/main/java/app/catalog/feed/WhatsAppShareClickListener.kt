/*
 * Handles the WhatsApp share button on a ResellerFeedViewHolder row. It logs the view click, hides
 * the tooltip and records a SHARE_AND_EARN click. It then picks WhatsApp Business if installed, or
 * else WhatsApp, lets the holder share over that channel, and tracks the share with the holder's
 * category levels.
 */
package app.catalog.feed

import android.text.SpannableStringBuilder
import android.view.View
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.ixneto.catalogs.Catalog
import app.inventory.widgets.logUserClickedViewEvents
import app.inventory.widgets.setIsReturnableForAnalytics
import app.util.AppConfig
import app.util.AppUtils
import app.util.EventTracker

class WhatsAppShareClickListener(val button: MaterialButton,
val holder: ResellerFeedViewHolder,
val catalog: Catalog,
val shippingLabel: SpannableStringBuilder): View.OnClickListener {

    override fun onClick(v: View?) {

        button.setIsReturnableForAnalytics(catalog.isNonReturnableCategory == false)
        button.logUserClickedViewEvents(
            button.findViewById(
                R.id.catalog_feed_content_whatsapp_button
            )
        )
        holder.itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE

        // The holder's catalogName is sent as the display page of the click record.
        holder.viewModel.recordCatalogClick(
            catalog,
            "SHARE_AND_EARN",
            holder.catalogName,
            holder.absoluteAdapterPosition
        )

        var shareChannel = if (AppUtils.isPackageInstalled(
                holder.itemView.context,
                "com.whatsapp.w4b"
            )
        ) {
            AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE
        } else {
            AppConfig.ShareChannel.WHATSAPP_SHARE
        }

        // The holder performs the share itself over the channel chosen above.
        holder.shareCatalog(holder, catalog,shareChannel)

        val eventTracker =
            EventTracker(holder.itemView.context)

        // Tracking passes the category, sub-category and leaf category names alongside the chosen
        // channel and the shipping label text.
        eventTracker.trackCatalogShareWithCategories(
            catalog,
            holder.categoryName,
            holder.subCategoryName,
            holder.leafCategoryName,
            "OUTSIDE_CATALOG",
            shareChannel.value,
            "REACT_BUTTON",
            "",
            shippingLabel.toString()
        )
    }


}

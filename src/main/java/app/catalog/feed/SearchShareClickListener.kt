/*
 * Handles the WhatsApp share button on a CatalogFeedViewHolder row. It logs the view click, hides
 * the tooltip and records metrics through the holder's view model. It then builds the catalog's
 * share text, copies it to the clipboard and hands off to CatalogFeedViewHolder.handleShare. The
 * two recording calls run on the IO scheduler, so they do not hold up the share.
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
import java.math.BigDecimal

class SearchShareClickListener(val button: MaterialButton,
                              val holder: CatalogFeedViewHolder,
                              val catalog: Catalog,
                              val shippingLabel: SpannableStringBuilder
): View.OnClickListener {

    override fun onClick(v: View?) {
        button.setIsReturnableForAnalytics(catalog.isNonReturnableCategory == false)
        button.logUserClickedViewEvents(
            button.findViewById(
                R.id.catalog_feed_content_whatsapp_button
            )
        )
        holder.itemView.findViewById<View>(R.id.tooltip_container).visibility = View.GONE

        // Search metrics are recorded only on the NAME_FILTERED_FEED page, matched ignoring case,
        // and only when the holder has a catalogueId; the !! relies on that check.
        if (holder.pageName.equals(
                "NAME_FILTERED_FEED",
                ignoreCase = true
            )) {
            if (holder.catalogueId != null) {
                holder.viewModel.recordSearchMetrics(
                    catalog,
                    holder.shareSource,
                    holder.catalogueId!!,
                    holder.position,
                    "SEARCH_ITEM_CLICK",
                    holder.pageName
                )
            }
        }


        // Every tap records a SHARE_AND_EARN click with the holder's adapter position.
        holder.viewModel.recordCatalogClick(
            catalog,
            "SHARE_AND_EARN",
            holder.pageName,
            holder.absoluteAdapterPosition
        )

        // WhatsApp Business is chosen when its package is installed; otherwise plain WhatsApp.
        var shareChannel = if (AppUtils.isPackageInstalled(holder.itemView.context, "com.whatsapp.w4b")) {
            AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE
        } else {
            AppConfig.ShareChannel.WHATSAPP_SHARE
        }

        // Each BigDecimal is built from the value's string form, so it keeps the digits the value
        // prints with.
        val catalogShareMessage: String = AppUtils.buildCatalogShareText(
            holder.itemView.context,
            false,
            "",
            catalog.catalogueName,
            AppUtils.textBeforeDevanagari(catalog.catalogueDescription),
            catalog.numberOfProducts,
            BigDecimal(
                catalog.shippingChargeForGSTCalculation.toString()
            ),
            catalog.cod,
            BigDecimal(
                catalog.codChargeForGSTCalculation.toString()
            ),
            catalog.isNonReturnableCategory,
            null,
            false,
            "",
            AppUtils.getFirstShareTrackingId(holder.itemView.context),
            catalog.paymentMode
        )
        // The text is already on the clipboard by the time handleShare runs.
        AppUtils.copyToClipboard(catalogShareMessage, holder.itemView.context)
        CatalogFeedViewHolder.handleShare(holder, catalog, shareChannel)

        val eventTracker =
            EventTracker(holder.itemView.context)

        // Analytics receives the channel value chosen above and the shipping label as plain text.
        eventTracker.trackCatalogShareFromCatalog(
            catalog,
            "OUTSIDE_CATALOG",
            shareChannel.value,
            "REACT_BUTTON",
            "",
            shippingLabel.toString()
        )
    }
}

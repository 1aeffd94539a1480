/*
 * Handles a tap on an image tile of a custom feed. It first broadcasts the tile model locally
 * under CFT_CLICKED_ACTION. It then records a source real estate chosen from the tile's page name
 * and a source page name resolved by the view model. Next it sends a CUSTOM_FEED_TILE_CLICKED
 * event with tile and catalog details, and last it stores an IS_FROM marker chosen from the
 * holder's own page name. The analytics block is wrapped so that a failure there is reported and
 * the IS_FROM write still happens.
 */
package app.catalog.feed

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import org.json.JSONObject

class CftTileClickListener constructor(
    private val viewHolder: ResellerFeedViewHolder,
    private val tileModel: CatalogCFTImageElementModel,
    private val catalog: Catalog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = viewHolder.viewModel
        val localBroadcastManager = LocalBroadcastManager.getInstance(viewHolder.itemView.context)
        val intent = Intent("CFT_CLICKED_ACTION")
        intent.putExtra("model", tileModel)
        localBroadcastManager.sendBroadcast(intent)
        val pageName = tileModel.pageName
        // CATEGORY_FEED splits on sourceType: "All" in any letter case gives L3, and anything else
        // gives L4. SEGMENT_FEED gives L2, and every other page name, null included, gives L1.
        when (pageName) {
            "CATEGORY_FEED" -> {
                pushSourceRealEstate(
                    viewModel,
                    if (viewModel.sourceType.equals("All", true)) "CUSTOM_FEED_TILE_L3" else "CUSTOM_FEED_TILE_L4"
                )
            }
            "SEGMENT_FEED" -> {
                pushSourceRealEstate(viewModel, "CUSTOM_FEED_TILE_L2")
            }
            else -> {
                pushSourceRealEstate(viewModel, "CUSTOM_FEED_TILE_L1")
            }
        }

        // An empty feed type from resolveFeedType means no source page name is pushed.
        if (viewModel.resolveFeedType(pageName) != "") {
            AnalyticsTracker.getInstance(viewModel.application).pushSourcePageName(viewModel.resolveFeedType(pageName))
        }

        try {
            val map: MutableMap<String, Any?> = java.util.HashMap()

            val endDate = AppUtils.formatDate2(catalog.endTime)
            val startDate = AppUtils.formatDate2(catalog.startTime)
            // Without "screenId" anywhere in actionData, the destination is "-1". Text that
            // mentions it but is not a JSON object with that key throws into the catch below, and
            // the event is skipped.
            val destination =
                if (tileModel.actionInfo.actionData.contains("screenId")) {
                    JSONObject(tileModel.actionInfo.actionData).getString("screenId")
                } else {
                    "-1"
                }

            map["CATEGORY_NAME"] = viewModel.sourceLabel
            map["SUBCATEGORY_NAME"] = viewModel.sourceId
            map["LEAFCATEGORY_NAME"] = viewModel.sourceType
            map["PAGE_NAME"] = tileModel.pageName
            map["POSITION"] = tileModel.position
            map["TILE_IMAGE_ID"] = tileModel.tileImageId
            map["TILE_ID"] = tileModel.tileId
            map["TILE_TYPE"] = "IMAGE"
            map["CFT_DESTINATION"] = destination
            map["TEMPLATE_ID"] = tileModel.templateId
            map["ASPECT_RATIO"] = tileModel.aspectRatio
            map["START_DATE"] = startDate
            map["END_DATE"] = endDate
            map["ACTIVATED_USER"] = catalog.isActivatedUserSegment
            map["NON_ACTIVATED_USER"] = catalog.isNonActivatedUserSegment
            map["NEW_USER_SEGMENT"] = catalog.isNewUserSegment
            map["CFT_DESCRIPTION"] = catalog.internalDescription
            AnalyticsTracker.getInstance(viewHolder.itemView.context).run {
                sendEvent(
                    "CUSTOM_FEED_TILE_CLICKED",
                    buildEventProperties(map),
                    true
                )
            }
        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
        // This switch uses the holder's page name, not the tile's, so the two switches can pick
        // different branches.
        when (viewHolder.categoryDataModel.pageName) {
            "CATEGORY_FEED" -> {
                viewHolder.itemView?.let { context ->
                    AppPreferences.getInstance(context.context).putString2("IS_FROM","CFT_L3")
                }

            }
            "SEGMENT_FEED" -> {
                // Only the segment feed also pushes a screen name; inside apply, context is the
                // item view's context.
                viewHolder.itemView?.apply {
                    AnalyticsTracker.getInstance(context).pushScreenName("SEGMENT_FEED")
                    AppPreferences.getInstance(context).putString2("IS_FROM","CFT_L2")
                }
            }
            else -> {
                viewHolder.itemView?.let { context ->
                    AppPreferences.getInstance(context.context).putString2("IS_FROM","CFT")
                }

            }
        }

    }

    /**
     * Pushes through the view model's application rather than the item view's context.
     */
    private fun pushSourceRealEstate(viewModel: CatalogShareViewModel, tileType: String) {
        AnalyticsTracker.getInstance(viewModel.application).pushSourceRealEstate(tileType)
    }
}

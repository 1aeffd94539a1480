/*
 * Acts on share replies for the video feed screen. index chooses what to do, and target must be
 * the VideoFeedFragment. Index 1 wraps the reply with the saved share type, opens the video share
 * screen and broadcasts a feed refresh. Index 0 builds share text from the catalog reply, copies
 * it to the clipboard and opens the download screen with the image list and video link. Any other
 * index throws.
 */
package app.earnings.rx

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.order.dialog.MarginDialog
import app.util.AppPreferences
import app.util.AppUtils
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.google.gson.JsonArray as n
import com.google.gson.JsonObject as s
class VideoCatalogObserver(private val index : Int,private val target: Any) : Observer<Any> {
    override fun onChanged(t: Any?) {
        when (index) {
            1 -> {
                // This cast throws if the value is not a JsonObject, including when it is null.
                val response = t as s
                val fragment = target as VideoFeedFragment
                MarginDialog(fragment.activity, fragment.activity, fragment).broadcastShareError("".orEmpty())
                // The payload sent on is {"shareType": saved type, "sharingData": reply}; the
                // share type is empty when none is saved.
                val shareResponse = s()
                shareResponse.addProperty(
                    "shareType",
                    AppPreferences.getInstance(fragment.context).preferences.getString("SHARE_TYPE", "")
                )
                shareResponse.add(
                    "sharingData",
                    response
                )

                fragment.context?.let {
                    it.startActivity(
                        ReactFeedActivity.createVideoShareIntent(
                            fragment.context,
                            true,
                            AppPreferences.getInstance(fragment.context).preferences.getString("SHARE_TYPE", ""),
                            shareResponse.toString(),
                            false,
                            true,
                            -1,
                            false
                        )
                    )
                }
                // The refresh broadcast follows the share screen start, and both are skipped when
                // there is no context.
                fragment.context?.let {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("refreshFeedAction"))
                }
            }
            0 -> {

                val shareResponse = t as s
                val fragment = target as VideoFeedFragment

                val catalgueDescription = shareResponse.get("catalogueDescription")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                val imagesDowmloadInfo = shareResponse.get("imagesDownloadInfoList") as n?
                val imageCount = imagesDowmloadInfo?.size() ?: 0
                // These reads throw if cod, codCharge or nonReturnableCategory is missing or JSON
                // null.
                val isCodAvailable = shareResponse.get("cod").asBoolean
                val codCharges = shareResponse.get("codCharge").asBigDecimal
                val isReturnable = shareResponse.get("nonReturnableCategory").asBoolean
                // Reads only the first download entry; an empty list leaves the delivery text empty.
                val deliveryMainShare = imagesDowmloadInfo?.firstOrNull()?.asJsonObject?.get("deliveryDuration")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                val dispatchMainShare = imagesDowmloadInfo?.firstOrNull()?.asJsonObject?.get("dispatchDuration").toString()
                // The catalog name comes from the fragment's current video, not from the reply.
                val videoShareCatalog = AppUtils.buildCatalogShareText(
                    fragment.activity,
                    false,
                    "",
                    fragment.currentVideo?.catalogueName,
                    catalgueDescription,
                    imageCount,
                    codCharges,
                    isCodAvailable,
                    codCharges,
                    isReturnable,
                    deliveryMainShare,
                    false,
                    "",
                    AppUtils.getFirstShareTrackingId(fragment.activity),
                    fragment.paymentMode
                )

                // This runs before the context check, so the text is copied even when the screen
                // cannot be opened.
                AppUtils.copyToClipboard(videoShareCatalog, fragment.activity)
                val context = fragment.context ?: return
                // Like the safe read above, a missing download list leaves the payload null.
                val catalogueList = (shareResponse.get("imagesDownloadInfoList") as n?)?.toString()
                val videoPosition = fragment.currentPageIndex
                // Throws if videoCatalogueUrl is missing or JSON null.
                val videoUrl = shareResponse.get("videoCatalogueUrl").asString
                // The flags mark a video download rather than a catalog share. The page index and
                // the current video object also go along as extras.
                val intent = Intent(fragment.context, ReactFeedActivity::class.java)
                intent.putExtra("IS_CATALOG_SHARE", false)
                intent.putExtra("PAYLOAD", catalogueList)
                intent.putExtra("IS_DOWNLOAD", true)
                intent.putExtra("IS_CATLOG_DOWNLOAD", true)
                intent.putExtra("IS_VIDEO_DOWNLOAD", true)
                intent.putExtra("VIDEO_POSITION", videoPosition)
                intent.putExtra("VIDEO_DOWNLOAD_URL", videoUrl)
                intent.putExtra("VIDEO_DOWNLOAD_VIDEO_RESPONSE", fragment.currentVideo)
                context.startActivity(intent)
            }
            else -> throw NullPointerException()
        }
    }
}

/*
 * Handles the three buttons on the real-image viewer: action 0 closes it, action 1 downloads the
 * current image and action 2 shares it to WhatsApp. Each branch casts target to RealImageActivity
 * and reads its pageIndex, realImages, review and catalog fields, so those must already be filled
 * in by the activity's initViews. Download and share both hand the work to ReactFeedActivity
 * through createRealImageDownloadIntent, passing a JSON list or Sharable string. Analytics events
 * are sent through RealImageActivity.trackDownloadImage or AnalyticsTracker directly.
 */
package com.o1.shop.ui.realImages

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.melvevia.client.AppClient
import com.ixneto.ShareMadeDetails
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Downloadable
import com.ixneto.catalogs.Sharable
import com.ixneto.catalogs.SharableProduct

import app.api.callbacks.GenericResponseHookCallback
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppConfig
import app.util.AppUtils

/**
 * The action code picks the branch in onClick and target is the object it acts on; every handled
 * action casts target to RealImageActivity, so any other target throws ClassCastException on
 * click.
 */
class ActionClickListener(val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Closing goes through the activity's onBackPressed, so the result intent with newly
            // loaded images and the current position is still set.
            0 -> {
                (target as RealImageActivity).onBackPressed()
            }
            // Downloads only the image on the current page, built as a single-item Downloadable
            // list that is serialized to JSON for the download screen.
            1 -> {
                val activity = target as RealImageActivity
                activity.realImages?.let {
                it[activity.pageIndex]?.let {
                    // listOfNotNull drops a missing thumbnail, so a product without one gives an
                    // empty URL list rather than a list holding null.
                    val catalogImages = listOf(Downloadable(it.id, it.code, listOfNotNull(it.thumbnailUrl)))

                    // report the product download
                    it.id?.toLong()?.let { productId ->
                        AppClient.getApiClient().postProductDownloaded(productId).enqueue(GenericResponseHookCallback(null))
                    }
                    // The JSON payload and the flag set passed here are the same ones the review
                    // branch below uses.
                    activity.startActivity(ReactFeedActivity.createRealImageDownloadIntent(activity,
                            Gson().toJson(catalogImages), false, true, true, false, 0))
                    RealImageActivity.trackDownloadImage(activity, it.id, it.name)
                }
            }
                // In review mode, pager page 0 is the product image, so the review image shown is
                // reviewImageUrl[pageIndex - 1]; for example pageIndex 2 downloads
                // reviewImageUrl[1].
                activity.review?.let {

                    val downloadables = listOf(Downloadable(it.productId,
                            it.productCode,
                            listOfNotNull(it.reviewImageUrl?.get(activity.pageIndex - 1)?.thumbnailUrl)))
                    activity.startActivity(ReactFeedActivity.createRealImageDownloadIntent(activity,
                            Gson().toJson(downloadables), false, true, true, false, 0))
                    RealImageActivity.trackDownloadImage(activity, it.productId, it.productName)
                }
            }
            // Shares the current image to WhatsApp and then logs a REAL_IMAGE_SHARED event with
            // catalog and category details.
            2 -> {
                val activity = target as RealImageActivity
                // WhatsApp Business is preferred when its package is installed; otherwise the
                // channel falls back to regular WhatsApp.
                val shareChannel: AppConfig.ShareChannel = if (AppUtils.isPackageInstalled(activity, "com.whatsapp.w4b")) {
                    AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE
                } else {
                    AppConfig.ShareChannel.WHATSAPP_SHARE
                }


                activity.realImages?.let {
                    it[activity.pageIndex]?.let {
                        val sharable = Sharable(shareChannel.value, listOf(SharableProduct(it.id, it.code, it.imageUrl)))

                        // record the share so that credits are granted for it
                        val productId = it.id
                        // The share details are saved before the share screen starts, with
                        // grantCreditsOnShare set, so the share can be credited; productId is left
                        // unset when the image has no id.
                        val shareMadeDetails = ShareMadeDetails()
                        shareMadeDetails.shareId = AppUtils.getShareId(activity)
                        shareMadeDetails.source = "WHATSAPP"
                        shareMadeDetails.storeId = AppUtils.getStoreId(activity)
                        shareMadeDetails.campaign = "real_images_preview"
                        shareMadeDetails.grantCreditsOnShare = true
                        if (productId != null) {
                            shareMadeDetails.productId = productId
                        }
                        AppUtils.saveShareMadeDetails(activity.applicationContext, shareMadeDetails)
                        // Unlike download, share sends the Sharable's toString() rather than Gson
                        // JSON, with the second flag set to true.
                        activity.startActivity(
                                ReactFeedActivity.createRealImageDownloadIntent(activity,
                                        sharable.toString(), true, true, true, false, 0))
                    }
                }

                // In review mode, the shared image is again taken from reviewImageUrl at pageIndex
                // - 1, because page 0 is the product image.
                activity.review?.let {
                    val sharable = Sharable(
                            shareChannel.value, listOf(SharableProduct(it.productId, it.productCode,
                            it.reviewImageUrl?.get(activity.pageIndex - 1)?.imageUrl)
                    ))

                    activity.startActivity(
                            ReactFeedActivity.createRealImageDownloadIntent(activity,
                                    sharable.toString(), true, true, true, false, 0))
                }

                val map = HashMap<String, Any?>()
                val context = target as AppCompatActivity
                val catalogProduct = activity.catalogProduct
                val catalogId = activity.catalogId
                val catalogName = activity.catalogName
                // Category fields come only from the first reseller feed entity; when there is
                // none, the three category keys are left out of the event entirely.
                if(catalogProduct != null && catalogProduct.resellerFeedEntities.getOrNull(0) != null) {
                    // Each missing category name is replaced by the localized not_available
                    // string, so the event never carries a null category.
                    map["CATEGORY_NAME"] =  (catalogProduct.resellerFeedEntities[0] as ResellerFeedEntity).categoryName
                            ?: context.resources.getString(R.string.not_available)
                    map["SUBCATEGORY_NAME"] = (catalogProduct.resellerFeedEntities[0] as ResellerFeedEntity).subCategoryName
                            ?: context.resources.getString(R.string.not_available)
                    map["LEAFCATEGORY_NAME"] = (catalogProduct.resellerFeedEntities[0] as ResellerFeedEntity).masterProductCategoryName
                            ?: context.resources.getString(R.string.not_available)
                }
                map["PAGE_NAME"] = "REAL_IMAGE_PAGE"
                map["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
                map["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
                // A missing catalog id is sent as 0 and a missing name as an empty string.
                map["CATALOG_ID"] = catalogId ?: 0
                map["CATALOG_NAME"] = catalogName ?: ""
                // Analytics failures are reported and swallowed, so a tracking error cannot break
                // the share that has already started.
                try {
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.sendEvent("REAL_IMAGE_SHARED", tracker.buildEventProperties(map), true)
                    logAnalyticsEvent(context, Gson().toJson(hashMapOf("eventName" to "REAL_IMAGE_SHARED")), Gson().toJson(map))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
             else -> {
                 // Any action code other than 0, 1 or 2 throws as soon as the view is clicked.
                 throw NullPointerException()
             }
            }

        }

    }

/*
 * Turns a tap on a share bottom sheet option into a share of the reseller feed entity from the
 * product list screen, and then closes the sheet. The target, entity and popup arrive as Any and
 * are cast only when the view is clicked, so a mismatched argument fails at click time, not at
 * construction.
 */
package com.o1.shop.ui.product

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixneto.catalogProducts.ResellerFeedEntity
import app.util.AppConfig.ShareChannel

/**
 * Handles the share options of the share bottom sheet; [type] selects the channel.
 */
class BottomSheetShareListener(val type: Int, val target: Any, private val entity: Any, val infoPopup: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as ProductListActivity).let {
                // Types 0 to 2 share through the same Facebook channel and differ only in the
                // shareType they set first, so shareType must be assigned before
                // shareCatalogProduct runs.
                target.shareType = ShareChannel.FACEBOOK_FEED_SHARE
                target.shareCatalogProduct(ShareChannel.FACEBOOK_SHARE, entity as ResellerFeedEntity)
                (infoPopup as BottomSheetDialog).dismiss()
            }

            1 -> (target as ProductListActivity).let {
                target.shareType = ShareChannel.FACEBOOK_PAGE_SHARE
                target.shareCatalogProduct(ShareChannel.FACEBOOK_SHARE, entity as ResellerFeedEntity)
                (infoPopup as BottomSheetDialog).dismiss()
            }

            2 -> (target as ProductListActivity).let {
                target.shareType = ShareChannel.FACEBOOK_MARKET_SHARE
                target.shareCatalogProduct(ShareChannel.FACEBOOK_SHARE, entity as ResellerFeedEntity)
                (infoPopup as BottomSheetDialog).dismiss()
            }
            // The Instagram feed and story options, types 3 and 4, pick their channel directly and
            // leave shareType as it was.
            3 -> {
                (target as ProductListActivity).shareCatalogProduct(ShareChannel.INSTAGRAM_SHARE_FEED, entity as ResellerFeedEntity)
                (infoPopup as BottomSheetDialog).dismiss()
            }
            4 -> {
                (target as ProductListActivity).shareCatalogProduct(ShareChannel.INSTAGRAM_SHARE_STORY, entity as ResellerFeedEntity)
                (infoPopup as BottomSheetDialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}

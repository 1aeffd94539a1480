/*
 * Forwards the addedToWishList flag of each EVENT_WISHLIST_CLICK broadcast to a
 * WishlistUpdateListener.
 */
package com.o1.shop.utils.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.shop.core.utils.common.WishlistUpdateListener

class WishlistClickReceiver(private val viewModel: WishlistUpdateListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as false and is reported as not added.
        val event = intent.getBooleanExtra("addedToWishList", false)
        when (intent.action) {
            "EVENT_WISHLIST_CLICK" -> {
                viewModel.onWishlistUpdated(event)
            }
        }
    }
}

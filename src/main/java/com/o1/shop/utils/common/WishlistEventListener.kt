/*
 * Applies catalog wishlist changes announced by local broadcast to a feed, for the span of a
 * Lifecycle. The receiver is registered for EVENT_Catalog_Wishlist on ON_CREATE and unregistered
 * on ON_DESTROY when a Context was given. Each broadcast hands the catalog id, the added flag, the
 * feed adapter and the icon listener to the view model's updateCatalogWishlist.
 */
package com.o1.shop.utils.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.decor.CatalogItemListener
import app.ui.decor.FeedAdapter
import app.ui.decor.WishListIconListener

class WishlistEventListener(lifecycle: Lifecycle, viewModel: CatalogItemListener, val feedAdapter: FeedAdapter, context: Context?, isWishListIconChanged: WishListIconListener
) {
    val eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val catalogId = intent.getStringExtra("catalogId")
            // A missing flag defaults to false.
            val addedToWishList = intent.getBooleanExtra("addedToWishList", false)

            when (intent.action) {
                "EVENT_Catalog_Wishlist" -> {
                    // The sender must put a catalogId extra, because without it the !! throws a
                    // NullPointerException inside onReceive.
                    viewModel.updateCatalogWishlist(catalogId!!,feedAdapter,isWishListIconChanged,addedToWishList )
                }
            }
        }
    }

    /**
     * This is null without a Context, which leaves both lifecycle callbacks doing nothing.
     */
    var broadcastManager: LocalBroadcastManager? = context?.let { LocalBroadcastManager.getInstance(it) }

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun register() {
                broadcastManager?.registerReceiver(eventReceiver, IntentFilter("EVENT_Catalog_Wishlist"))
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unregister() {
                broadcastManager?.unregisterReceiver(eventReceiver)
            }
        })
    }
}

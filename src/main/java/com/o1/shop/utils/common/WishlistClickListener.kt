/*
 * Connects a WishlistUpdateListener to EVENT_WISHLIST_CLICK local broadcasts for the span of a
 * Lifecycle. A WishlistClickReceiver wrapping the listener is created at construction, registered
 * on ON_CREATE and unregistered on ON_DESTROY, so clicks reach onWishlistUpdated only in between.
 */
package com.o1.shop.utils.common

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.shop.core.utils.common.WishlistUpdateListener

class WishlistClickListener(lifecycle: Lifecycle, viewModel: WishlistUpdateListener, context: Context) {
    val clickReceiver = WishlistClickReceiver(viewModel)
    /**
     * The Context parameter is non-null, so the manager is obtained at construction instead of
     * being left null as in the other listeners.
     */
    var broadcastManager: LocalBroadcastManager? = LocalBroadcastManager.getInstance(context)

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun register() {
                broadcastManager?.registerReceiver(clickReceiver, IntentFilter("EVENT_WISHLIST_CLICK"))
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unregister() {
                broadcastManager?.unregisterReceiver(clickReceiver)
            }
        })
    }
}

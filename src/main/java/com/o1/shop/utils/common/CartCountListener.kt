/*
 * Keeps a TextView in step with a cart count sent by local broadcast, and ties the receiver's
 * registration to a Lifecycle. The receiver is registered with LocalBroadcastManager on ON_CREATE
 * and unregistered on ON_DESTROY, so counts reach the view only between those events. Each
 * EVENT_CART_COUNT intent either hides the view or shows its number.
 */
package com.o1.shop.utils.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CartCountListener(lifecycle: Lifecycle, val textView: TextView, context: Context?) {
    val cartCountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing cart_count extra reads as 0, which hides the view.
            val event = intent.getIntExtra("cart_count", 0)

            when (intent.action) {
                "EVENT_CART_COUNT" -> {
                    // For example a count of 3 shows the view with text "3", while 0 hides it
                    // rather than showing "0".
                    if (event == 0) {
                        textView.visibility = View.GONE
                    } else {
                        textView.visibility = View.VISIBLE
                        textView.text = event.toString()
                    }
                }
            }
        }
    }

    /**
     * This is null when no Context is given, and the ?. calls below then make registration and
     * unregistration do nothing.
     */
    var broadcastManager: LocalBroadcastManager? = context?.let { LocalBroadcastManager.getInstance(it) }

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun register() {
                broadcastManager?.registerReceiver(cartCountReceiver, IntentFilter("EVENT_CART_COUNT"))
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unregister() {
                broadcastManager?.unregisterReceiver(cartCountReceiver)
            }
        })
    }
}

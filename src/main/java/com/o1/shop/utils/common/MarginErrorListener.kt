/*
 * Shows or clears an error message inside a dialog from a local broadcast, and ties the receiver
 * to a Lifecycle. On ON_CREATE the receiver is registered for SHARE_ERROR_MSG and on ON_DESTROY it
 * is removed, through LocalBroadcastManager when a Context was given. A non-empty message reveals
 * the error layout and disables the done button. An empty message hides the layout, re-enables the
 * button and dismisses the dialog.
 */
package com.o1.shop.utils.common

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.o1.dash101.R

class MarginErrorListener(lifecycle: Lifecycle, val btnDone: TextView,
                          val vgErrorLayout: ViewGroup, val tvError: TextView,
                          dialog: Dialog, context: Context?) {
    val errorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val msg = intent.getStringExtra("message")

            when (intent.action) {
                "SHARE_ERROR_MSG" -> {
                    // The case-insensitive compare with the empty string matches only an empty
                    // message, so any text, even whitespace, is treated as an error.
                    if (!msg.equals("", true)) {
                        vgErrorLayout.visibility = View.VISIBLE
                        tvError.text = msg
                        btnDone.isEnabled = false
                        // The text colour is switched together with isEnabled so the button's look
                        // matches its state, and the else branch switches both back.
                        btnDone.setTextColor(ContextCompat.getColor(context, R.color.disabled_blue_color))
                    } else {
                        vgErrorLayout.visibility = View.GONE
                        btnDone.isEnabled = true
                        btnDone.setTextColor(ContextCompat.getColor(context, R.color.bright_blue))
                        // The dialog is dismissed only on the cleared-error path, so it stays open
                        // while an error is shown.
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Without a Context this stays null and the lifecycle callbacks register nothing.
     */
    var broadcastManager: LocalBroadcastManager? = context?.let { LocalBroadcastManager.getInstance(it) }

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun register() {
                broadcastManager?.registerReceiver(errorReceiver, IntentFilter("SHARE_ERROR_MSG"))
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unregister() {
                broadcastManager?.unregisterReceiver(errorReceiver)
            }
        })
    }
}

/*
 * Reacts to a value pushed to it by the cancellation screen's LiveData, using index to pick what
 * to do. Index 0 shows or hides the loader from a Boolean. Index 1, on true, logs an
 * ORDER_CANCELLED event, broadcasts the order id locally and closes the screen. The context must
 * be a SupplySuborderCancellationMainActivity, and any other index throws when a value arrives.
 */
package com.o1.shop.ui.garlaVo.suborderCancellation

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.o1.dash101.R

import app.util.AnalyticsTracker

import kotlinx.android.synthetic.main.activity_supply_suborder_cancellation_main.*

import java.util.HashMap
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SuborderCancellationObserver<T : Any?>(
  val index: Int,
  private val context: Context
) : Observer<T> {
  override fun onChanged(it: T) {
    when (index) {
      0 -> {
        if (it as Boolean) {
          (context as SupplySuborderCancellationMainActivity).loader.visibility = View.VISIBLE
        } else {
          (context as SupplySuborderCancellationMainActivity).loader.visibility = View.GONE
        }
      }
      1 -> {
        if (it as Boolean) {
          // tabName stays "" when the screen was opened without a TAB_NAME extra, so PAGE_NAME can
          // be empty.
          val pageName = ((context as SupplySuborderCancellationMainActivity).tabName).capitalize()
          try {
            val eventPropertiesMap = HashMap<String, Any>()
            eventPropertiesMap["PAGE_NAME"] = pageName
            eventPropertiesMap["ORDER_ID"] =
              (context.orderId ?: 0L).toString()
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            analyticsTracker
              .sendEvent("ORDER_CANCELLED",
                analyticsTracker
                  .convertToJSONObject(eventPropertiesMap), true)
          } catch (e: java.lang.Exception) {
            // An analytics failure is only recorded, so the broadcast and finish below still run.
            FirebaseCrashlytics.getInstance().recordException(e)
          }
          // The broadcast is sent before finish() so listeners in the same app get the order id
          // while this screen is still live.
          val intent = Intent("completeHoldOrderCancellationAction")
          intent.putExtra(context.getString(R.string.order_id_key), context.orderId)
          LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
          context.finish()
        }
      }
      else -> throw NullPointerException()
    }
  }
}

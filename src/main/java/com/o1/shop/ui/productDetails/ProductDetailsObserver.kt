/*
 * Routes LiveData values from the product screen to one of three reactions, chosen by the kind
 * given at construction. Each branch casts the untyped value with as, so a non-null value of
 * another type throws ClassCastException before its let runs.
 */
package com.o1.shop.ui.productDetails

import androidx.lifecycle.Observer
import app.ui.decor.Resource
import app.util.AppPreferences
import app.util.AppUtils
import com.google.gson.JsonObject
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity

/**
 * Observers of the product screen: kind 0 takes a catalog share response and opens the share screen
 * with it, kind 1 shows or hides the page loader, kind 2 shows the message of a wishlist change.
 * Null values are ignored; other kinds throw.
 */
class ProductDetailsObserver(private val kind: Int, private val activity: ProductDetailsActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (value as JsonObject?)?.let { payload ->
                // The channel chosen before the share was stored as SHARE_TYPE.
                val shareType = AppPreferences.getInstance(activity).preferences.getString("SHARE_TYPE", "")
                // The whole response is serialised back to JSON text so it can travel in the
                // intent.
                activity.startActivity(ReactFeedActivity.createShareIntent(activity, true, shareType, payload.toString(), false, false))
            }
            1 -> (value as Boolean?)?.let { activity.setLoaderVisible(it) }
            // The wishlist change went through: its message (added / removed) is shown.
            2 -> (value as Resource<*>?)?.data?.let { AppUtils.showShortGreyToast(activity, it.toString()) }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

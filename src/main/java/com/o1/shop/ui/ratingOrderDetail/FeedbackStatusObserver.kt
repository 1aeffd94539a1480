/*
 * Turns a feedback reply into screen action: if its "status" field equals "success" in any case,
 * the owning RatingOrderDetailActivity opens its success screen, otherwise a short error toast
 * appears. The activity registers index 0 for submitStatus and index 1 for completeStatus; both
 * indexes run identical steps, and any other index does nothing.
 */
package com.o1.shop.ui.ratingOrderDetail

import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui.decor.Resource
import com.google.gson.JsonObject

/**
 * owner must be a RatingOrderDetailActivity; anything else throws ClassCastException when a reply
 * arrives.
 */
class FeedbackStatusObserver<T>(
    private val index: Int,
    private val owner: Any
) : Observer<Resource<JsonObject>> {

    override fun onChanged(it: Resource<JsonObject>?) {
        when (index) {
            0 -> {
                it?.run {
                    // A null resource or null data is ignored; a reply without "status" makes get
                    // return null, and asString then throws.
                    data?.let { resData ->
                        if (resData.get("status")
                                .asString
                                .equals("success", ignoreCase = true)
                        ) {
                            (owner as RatingOrderDetailActivity).openSuccessScreen()
                        } else {
                            Toast.makeText(
                                (owner as RatingOrderDetailActivity).applicationContext,
                                "Something went wrong.Please try again.", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            1 -> {
                it?.run {
                    data?.let { resData ->
                        if (resData.get("status")
                                .asString
                                .equals("success", ignoreCase = true)
                        ) {
                            (owner as RatingOrderDetailActivity).openSuccessScreen()
                        } else {
                            Toast.makeText(
                                (owner as RatingOrderDetailActivity).applicationContext,
                                "Something went wrong.Please try again.", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

    }
}

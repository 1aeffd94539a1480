/*
 * Reacts to Boolean feedback signals. Type 0, fed from rewardsShownLiveData, opens the rating
 * popup when isTrue holds. Type 1, fed from ratingSubmittedLiveData, shows a thanks toast. Any
 * other type throws when a value arrives.
 */
package com.o1.shop.ui.mainFeed

import androidx.lifecycle.Observer
import app.factory.isTrue
import app.util.AppUtils

class FeedbackObserver(private val type: Int, private val host: MainFeedActivity) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (type) {
            0 -> if ((event as Boolean?).isTrue())
                host.showRatingPopup("RIGHT_SIDE_DRAWER")
            1 -> {
                val message = event as Boolean?
                if (message?:false)
                    AppUtils.showShortGreyToast(host, "Thanks for your feedback!")
            }
            else -> throw NullPointerException()
        }
    }
}

/*
 * Handles taps on the subscription screen, choosing the behaviour by the integer action code given
 * at construction. Codes 0 and 1 drive the activity's exoPlayer: 0 hides the cover image and
 * plays, and 1 toggles pause. Codes 2 and 3 go through the activity's viewModel: 2 applies the
 * typed coupon, and 3 asks the repository to create a subscription for the current plan. The
 * screen reacts afterwards through the LiveData that SollaBexActivity observes. The codes must
 * match those assigned in SollaBexActivity.initViews.
 */
package com.o1.shop.ui.sollabex

import android.view.View

import com.google.android.exoplayer2.Player

import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontEditText
import com.ixneto.premiumfeatures.PostSubscriptionModel

import app.sollabex.feature.SubscriptionSuccessConsumer
import app.sollabex.feature.ValidationErrorConsumer
import app.factory.hideSoftKeyboard
import app.util.DateAndTimeUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.ui.decor.Resource

import java.math.BigDecimal

/**
 * Keeps the activity rather than single views, so each click reads the current exoPlayer and
 * viewModel, which are only available once the activity has built them.
 */
class ActionClickListener(private val action: Int, private val activity: SollaBexActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Any code outside 0..3 matches no branch, so the click does nothing.
        when (action) {
            0 -> {
                activity.findViewById<CustomAppCompatImageView>(R.id.completion_image).visibility =
                    View.GONE
                // Only a video that has ended starts over; one paused on leaving the screen
                // resumes where it stopped.
                if (activity.exoPlayer?.playbackState == Player.STATE_ENDED) activity.exoPlayer?.seekTo(0)
                // Until rapidDomainLiveData has delivered data the player is null, so this tap
                // only hides the cover image.
                activity.exoPlayer?.playWhenReady = true
            }

            1 -> {
                activity.exoPlayer?.apply {
                    // The toggle follows playWhenReady rather than playbackState, so a player that
                    // is buffering but meant to play is treated as playing and gets paused. The
                    // controller view is shown while paused and hidden while playing.
                    if (playWhenReady) {
                        playWhenReady = false
                        activity.findViewById<CustomAppCompatImageView>(R.id.video_controller).visibility =
                            View.VISIBLE
                    } else {
                        playWhenReady = true
                        activity.findViewById<CustomAppCompatImageView>(R.id.video_controller).visibility =
                            View.GONE
                    }
                }
            }

            2 -> {
                activity.viewModel.apply {
                    // The activity's TextWatcher enables this button only for non-blank text that
                    // differs, ignoring case, from appliedCouponCode. The outcome arrives through
                    // planLiveData.
                    applyCoupon(activity.findViewById<CustomFontEditText>(R.id.coupon_code).text.toString())
                    hideSoftKeyboard(activity)
                }
            }

            3 -> {
                activity.viewModel.apply viewModel@{
                    // Loading is posted before the plan check, so the activity shows its loader at
                    // once. It is replaced later by the consumers' result or by the error below.
                    postSubscriptionLiveData.postValue(Resource.loading(null))
                    currentPlan?.apply {
                        val request = PostSubscriptionModel(
                            this.subscriptionPlanId,
                            this.subscriptionPeriodInDays,
                            this.upfrontCharge,
                            this.perSubscriptionUpfrontCharge,
                            this.perSubscriptionDiscount,
                            this.numberOfSubscriptions,
                            this.commissionPercentagePerOrder,
                            this.deductionCap,
                            this.paymentMode
                        )
                        val todayDate = DateAndTimeUtils.getTodayIsoDate()
                        val hasReferralDiscount =
                            this.referralDiscount != null && this.referralDiscount != BigDecimal.ZERO
                        // Requires a stored user id; if getUID returns null this throws before any
                        // request is made.
                        val userId = this@viewModel.userRepository.getUID()!!
                        // The request runs on the io scheduler, and both consumers run on the main
                        // scheduler with the view model, where they post the outcome. couponId
                        // here belongs to the plan and was set by an earlier applyCoupon.
                        this@viewModel.compositeDisposable.add(
                            this@viewModel
                                .sollaBexRepository
                                .subscribeSeller(
                                    userId,
                                    false,
                                    hasReferralDiscount,
                                    todayDate,
                                    couponId,
                                    request
                                )
                                .subscribeOn(this@viewModel.schedulerProvider.ioScheduler)
                                .observeOn(this@viewModel.schedulerProvider.mainScheduler)
                                .subscribe(
                                    SubscriptionSuccessConsumer(this@viewModel),
                                    ValidationErrorConsumer(this@viewModel)
                                )
                        )
                    }

                    // With no plan, the loading state is replaced by an error so the loader does
                    // not stay on screen.
                    if (currentPlan == null) {
                        postSubscriptionLiveData.postValue(Resource.error(null))
                    }
                    // Tracked on every upgrade tap, whether or not a request was sent.
                    val trackEvent = AnalyticsEvent(
                        "USER_CLICKED_VIEW", hashMapOf<String, Any?>(
                            "VIEW_TEXT" to "UPGRADE_MY_STORE_CTA"
                        )
                    )
                    trackEvent.addPlatform(Platform.CLEVER_TAP)
                    AppAnalyticsManager.getInstance().trackEvent(
                        trackEvent
                    )

                }
            }
        }

    }
}

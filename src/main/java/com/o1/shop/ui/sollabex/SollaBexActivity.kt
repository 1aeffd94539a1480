/*
 * Shows a subscription offer with a video, a store preview, features, testimonials and coupon
 * entry, and takes the seller through paying for it with Razorpay Checkout. Data comes from
 * SubscriptionViewModel LiveData. rapidDomainLiveData fills the screen and starts the video, and
 * planLiveData reflects coupon results. postSubscriptionLiveData carries the created order, which
 * opens checkout. Payment results come back through onPaymentSuccess and onPaymentError, and
 * verifyLiveData then confirms the purchase and opens the success screen. The ExoPlayer is built
 * when data arrives, paused in onPause and released in onDestroy. couponApplied and
 * appliedCouponCode carry coupon state between the observers and the coupon field.
 */
package com.o1.shop.ui.sollabex

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.shop.ui.activity.premiumfeatureslist.FeatureSubscriptionFailureActivity
import com.o1.shop.ui.activity.premiumfeatureslist.FeatureSubscriptionSuccessActivity
import com.o1.dash101.R
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData
import com.ixneto.premiumfeatures.RzpJsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentData

import app.sollabex.feature.RapidFeatureAdapter
import app.sollabex.feature.TestimonialPageFactory
import app.sollabex.feature.ScrollToBottomTask
import app.sollabex.feature.SubscriptionViewModel
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.callbacks.PlanPaymentCallback
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.network2.NetworkError

import kotlinx.android.synthetic.main.activity_rapid_grow.*

import java.math.BigDecimal
import android.content.Intent
import android.content.Context

class SollaBexActivity : BaseActivity<SubscriptionViewModel>(), PlanPaymentCallback {
    /**
     * Stays null until screen data arrives and again after onDestroy; ActionClickListener reads
     * it, so every use is null-safe.
     */
    var exoPlayer: SimpleExoPlayer? = null
    var dataSourceFactory: DefaultHttpDataSourceFactory? = null
    var extractorsFactory: ExtractorsFactory? = null
    /**
     * Created in initViews, before any data can arrive, so it exists when the player is built and
     * gets attached to it.
     */
    var playerListener: PlayerEventListener? = null
    /**
     * Set true when screen data already carries a coupon that is applied automatically. The
     * planLiveData observer reads it to tag the coupon event AUTOMATIC or MANUAL, then resets it.
     */
    var couponApplied = false
    val featureAdapter = RapidFeatureAdapter()
    /**
     * The last coupon the server accepted. The TextWatcher keeps apply disabled while the field
     * matches it, and a failed apply puts it back into the field.
     */
    var appliedCouponCode = ""
    /**
     * Kept unless the launch intent carries a non-empty SOURCE_PAGE_NAME; it is sent with the
     * PAGE_VIEWED event.
     */
    var sourcePageName = "DASHBOARD"

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission updates the loader. Only a success with data builds the player and fills
        // the views, and each such success creates a new player from videoUrl.
        viewModel.rapidDomainLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                it.data?.apply {
                    try {
                        val bandwidthMeter = DefaultBandwidthMeter()
                        // The bandwidth meter feeds adaptive track selection, so the player can
                        // pick tracks by measured throughput.
                        val trackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
                        exoPlayer = ExoPlayerFactory.newSimpleInstance(
                            this@SollaBexActivity,
                            DefaultTrackSelector(
                                trackSelectionFactory
                            )
                        )
                        // The first argument is the user agent string sent with the video's HTTP
                        // requests.
                        dataSourceFactory =
                            DefaultHttpDataSourceFactory("exoplayer_video", null)
                        extractorsFactory = DefaultExtractorsFactory()
                        // A progressive media source read with the default extractors; the null
                        // handler and listener mean no source events are reported.
                        val mediaSource: MediaSource = ExtractorMediaSource(
                            Uri.parse(videoUrl),
                            dataSourceFactory!!,
                            extractorsFactory!!,
                            null,
                            null
                        )
                        video.player = exoPlayer
                        // Both flags reset position and state, so each prepared source starts from
                        // its beginning.
                        exoPlayer?.prepare(mediaSource, true, true)
                        // Attaching the listener makes the cover image and controller follow the
                        // ready and ended states.
                        playerListener?.apply {
                            exoPlayer?.addListener(this)
                        }
                        exoPlayer?.playWhenReady = true
                    } catch (e: Exception) {
                    }
                    domain_url.text = storeUrl
                    store_name.text = this.storeName
                    Glide.with(this@SollaBexActivity).load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(image_banner)
                    // The feature list is replaced, not appended to, so repeated emissions do not
                    // duplicate rows.
                    featureAdapter.mFeatureList.clear()
                    featureAdapter.mFeatureList.addAll(features)
                    featureAdapter.notifyDataSetChanged()
                    // The carousel builds pages from this data; its pageCount is set further down
                    // from the testimonial count.
                    testimonial_carousal.setViewListener(
                        TestimonialPageFactory(
                            this,
                            this@SollaBexActivity
                        )
                    )
                    // The automatic coupon path. The plan's couponId is cleared before
                    // applyCoupon, and couponApplied makes the planLiveData observer log the
                    // coupon as AUTOMATIC. For example, a couponDiscountPercentage of 20 is
                    // formatted as "20%" in the message.
                    if (this.storeSubscriptionDetail.couponCode != null) {
                        coupon_code_message.text = getString(
                            R.string.rapid_grow_coupon_message,
                            storeSubscriptionDetail.couponCode,
                            storeSubscriptionDetail.couponDiscountPercentage.toString() + "%"
                        )
                        coupon_code_message.visibility = View.VISIBLE
                        viewModel.currentPlan?.couponId = null
                        couponApplied = true
                        viewModel.applyCoupon(storeSubscriptionDetail.couponCode!!)
                        coupon_code.setText(storeSubscriptionDetail.couponCode)
                    } else {
                        coupon_code_message.visibility = View.GONE
                        couponApplied = false
                    }

                    testimonial_carousal.pageCount = testimonials.size
                    // The struck-through price stays blank until a coupon result fills both price
                    // fields.
                    coupon_section_actual_price.text = ""
                    coupon_section_discount_price.text = getString(
                        R.string.amount_with_rupee_str,
                        viewModel.currentPlan?.actualUpFrontCharge.toString()
                    )
                }
            }
        })

        // Handles the result of applyCoupon, whether triggered automatically above or by the apply
        // button.
        viewModel.planLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                it.data?.apply {
                    appliedCouponCode = couponCode!!
                    // Disabled because the field now matches appliedCouponCode; the TextWatcher
                    // enables it again only for different text.
                    apply_button.isEnabled = false
                    rapid_grow_amount.text =
                        getString(R.string.price_value, actualUpFrontCharge.toString())
                    offer_price_amount.text =
                        getString(R.string.price_value, upfrontChargeWithCouponDisCount.toString())
                    val couponAppliedAmount = upfrontChargeWithCouponDisCount.toString()
                    coupon_applied_tag.text = getString(
                        R.string.RAPID_GROW_applied_message,
                        appliedCouponCode
                    )
                    coupon_applied_amount.text =
                        getString(R.string.percentage_off, couponDiscountPercentage.toString() + "%")
                    coupon_success_group.visibility = View.VISIBLE
                    congrats_title.text = getString(
                        R.string.payment_subtitle_appled_coupon, couponDiscountAmount
                    )
                    // compareTo ignores scale, so 0 and 0.00 both hide the referral row, and only
                    // a positive discount shows it.
                    if (this.referralDiscount != null && this.referralDiscount!!.compareTo(
                            BigDecimal.ZERO
                        ) > 0
                    ) {
                        referral_amount.text =
                            getString(R.string.price_value, referralDiscount.toString())
                        referral_tag.visibility = View.VISIBLE
                        referral_amount.visibility = View.VISIBLE
                    } else {
                        referral_tag.visibility = View.GONE
                        referral_amount.visibility = View.GONE
                    }
                    // After a coupon, the discounted price is shown next to the original
                    // actualUpFrontCharge.
                    coupon_section_discount_price.text = getString(
                        R.string.amount_with_rupee_str,
                        upfrontChargeWithCouponDisCount.toString()
                    )
                    coupon_section_actual_price.text = getString(
                        R.string.amount_with_rupee_str,
                        actualUpFrontCharge.toString()
                    )
                    // A false flag means the user pressed apply. The view scrolls to the bottom
                    // after 500 ms, and the event is tagged MANUAL.
                    if (!couponApplied) {
                        scrollView.postDelayed(ScrollToBottomTask(this@SollaBexActivity), 500L)
                        val couponName = appliedCouponCode
                        val couponProperties = hashMapOf<String, Any?>(
                            "COUPON_NAME" to couponName,
                            "MODE_OF_APPLICATION" to "MANUAL"
                        )
                        val manuallyAppliedCouponEvent = AnalyticsEvent(
                            "RAPID_GROW_COUPON_APPLIED",
                            couponProperties
                        )
                        manuallyAppliedCouponEvent.apply {
                            addPlatform(Platform.CLEVER_TAP)
                        }
                        AppAnalyticsManager.getInstance()
                            .trackEvent(manuallyAppliedCouponEvent)
                    } else {
                        val couponName = appliedCouponCode
                        val couponProperties = hashMapOf<String, Any?>(
                            "COUPON_NAME" to couponName,
                            "MODE_OF_APPLICATION" to "AUTOMATIC"
                        )
                        val automaticallyAppliedCouponEvent =
                            AnalyticsEvent("RAPID_GROW_COUPON_APPLIED", couponProperties)
                        automaticallyAppliedCouponEvent.apply {
                            addPlatform(Platform.CLEVER_TAP)
                        }
                        AppAnalyticsManager.getInstance()
                            .trackEvent(automaticallyAppliedCouponEvent)
                    }
                    // Reset so that every later apply from the button counts as manual.
                    couponApplied = false
                }
            } else if (it.isError) {
                // On error the field reverts to the last accepted code. Because that text equals
                // appliedCouponCode, the TextWatcher also disables apply.
                coupon_code.setText(appliedCouponCode)
            }
        })

        // On success, checkout opens with the order id and notes from the response and the charge
        // and text from currentPlan. Any exception is recorded to Crashlytics instead of crashing.
        viewModel.postSubscriptionLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                it.data?.apply {
                    try {
                        viewModel.currentPlan?.run {
                            val checkout = Checkout()
                            checkout.setFullScreenDisable(true)
                            checkout.setImage(R.drawable.ic_logo)
                            checkout.open(
                                this@SollaBexActivity,
                                RzpJsonObject(
                                    this@apply.razorpayOrderId,
                                    this@run.upfrontCharge,
                                    this@run.appliedText,
                                    this@apply.notes,
                                    AppUtils.getPrimaryEmail(this@SollaBexActivity),
                                    AppUtils.getUserPhone(this@SollaBexActivity),
                                    getString(com.ixneto.R.string.app_name)
                                ).rzpJsonObject
                            )
                        }
                        // Without a plan no checkout can open, so the user only sees the default
                        // error toast.
                        if (viewModel.currentPlan == null) {
                            AppUtils.showShortGreyToast(
                                this@SollaBexActivity,
                                getString(
                                    R.string.network_default_error
                                )
                            )
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        })

        // Every emission hides the loader and shows a toast. A NetworkError with status 403 shows
        // its own message, and anything else shows the default error.
        viewModel.paymentLiveData.observe(this, Observer {
            setLoaderVisible(false)
            val errorResponse = it.data as NetworkError?
            if (errorResponse != null && errorResponse.status == 403) {
                AppUtils.showShortGreyToast(this, errorResponse.message)
            } else {
                AppUtils.showShortGreyToast(
                    this@SollaBexActivity,
                    getString(R.string.network_default_error)
                )
            }
        })

        // Runs after verifyPayment. A success with data and a plan shows a toast and sends two
        // events with the same properties: DOMAIN_PURCHASED to CLEVER_TAP and FIREBASE, and
        // SubmitApplication to FACEBOOK. It then opens the success screen.
        viewModel.verifyLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess && it.data != null) {
                viewModel.currentPlan?.let { plan ->
                    AppUtils.showShortGreyToast(
                        this@SollaBexActivity,
                        getString(R.string.successfully_subscribed_message)
                    )
                    val storeType = viewModel.storeType
                    val subscriptionId = plan.subscriptionPlanId
                    val storeId = AppUtils.getStoreId(this)
                    val storeUrl = AppUtils.getStoreUrl(this)
                    val value = plan.upfrontCharge
                    val domainPurchaseProperties = hashMapOf<String, Any?>(
                        "STORE_TYPE" to storeType,
                        "SUBSCRIPTION_ID" to subscriptionId,
                        "USER_STORE_ID" to storeId,
                        "USER_STORE_URL" to storeUrl,
                        "VALUE" to value,
                        "PAGE_NAME" to "RAPID_GROW"
                    )
                    val trackEvent = AnalyticsEvent(
                        "DOMAIN_PURCHASED",
                        domainPurchaseProperties
                    )
                    trackEvent.apply {
                        addPlatform(Platform.CLEVER_TAP, Platform.FIREBASE)
                    }
                    AppAnalyticsManager.getInstance().trackEvent(trackEvent)
                    val fbEvent = AnalyticsEvent("SubmitApplication", domainPurchaseProperties)
                    fbEvent.addPlatform(Platform.FACEBOOK)
                    AppAnalyticsManager.getInstance().trackEvent(fbEvent)
                    startActivity(
                        FeatureSubscriptionSuccessActivity.createIntent(
                            this,
                            plan.subscriptionServiceId,
                            plan.title,
                            plan.ctaText,
                            plan.gratificationText
                        )
                    )
                }
            }
        })
    }

    /**
     * Reads the launch extras and sets up the toolbar, cover image, adapter, click codes and
     * coupon watcher. It ends by sending PAGE_VIEWED.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        //decide source page name for this screen
        val intent = intent
        val bundle = intent.extras
        if (null != bundle && bundle.containsKey("SOURCE_PAGE_NAME")) {
            // Only a non-empty value replaces the default, so an empty extra still reports
            // DASHBOARD.
            val sourcePageName = bundle.getString("SOURCE_PAGE_NAME")
            if (!sourcePageName.isNullOrEmpty()) {
                this.sourcePageName = bundle.getString("SOURCE_PAGE_NAME", "")
            }
        }
        app_toolbar.navigationIcon =
            AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        setSupportActionBar(app_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        app_bar_layout.visibility = View.VISIBLE
        playerListener = PlayerEventListener()
        // The cover image is shown before any video loads; tapping it uses action 0.
        Glide.with(this@SollaBexActivity)
            .load("https://media.example/SollaBex/Video+banner.png")
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(completion_image)
        // These codes must match the branches in ActionClickListener: 0 for cover, 1 for player, 2
        // for apply and 3 for upgrade.
        completion_image.setOnClickListener(ActionClickListener(0, this))
        view_player_container.setOnClickListener(ActionClickListener(1, this))
        feature_list.adapter = featureAdapter
        apply_button.setOnClickListener(ActionClickListener(2, this))
        upgrade_button.setOnClickListener(ActionClickListener(3, this))
        coupon_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Apply is enabled only for non-blank text that differs from the applied code ignoring
            // case. For example, with SAVE10 applied, typing save10 keeps it disabled, while
            // SAVE20 enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                apply_button.isEnabled =
                    !s.isNullOrBlank()
                            && !s.toString().equals(appliedCouponCode, true)
            }

        })
        // Called here so PAGE_VIEWED is sent when the screen is first set up.
        onReturnFromBackground()
    }

    /**
     * Releases the player and detaches the listener, then nulls the field so any later null-safe
     * access does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer!!.clearVideoSurface()
            exoPlayer!!.clearAuxEffectInfo()
            exoPlayer!!.stop()
            playerListener?.let {
                exoPlayer?.removeListener(it)
            }

            exoPlayer = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pausing shows the controller and cover image. Tapping the cover then resumes from the same
     * position, because ActionClickListener seeks to 0 only after the video has ended.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.playWhenReady = false
        video_controller.visibility = View.VISIBLE
        completion_image.visibility = View.VISIBLE
    }

    override fun onPlanSelected(
        localPremiumFeaturesDomain: PremiumFeaturesListAdapterData,
        plan: DefaultSubscriptionPlan
    ) {

    }

    /**
     * Shows the payment error, tells the view model, and opens the failure screen for the current
     * plan. plan.subscriptionServiceId must be non-null here or the call throws.
     */
    override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {
        AppUtils.showShortGreyToast(this, description)
        viewModel.notifyPaymentFailure()
        viewModel.currentPlan?.let { plan ->
            startActivity(
                FeatureSubscriptionFailureActivity.createIntent(
                    this@SollaBexActivity,
                    plan.title,
                    plan.iconUrl,
                    plan.subscriptionServiceId!!
                )
            )
        }

        if (viewModel.currentPlan == null) {
            AppUtils.showShortGreyToast(
                this@SollaBexActivity,
                getString(R.string.network_default_error)
            )
        }
    }

    /**
     * Does nothing when paymentData is null. Otherwise it verifies using the payment id and
     * signature, and the outcome arrives through verifyLiveData. Exceptions, including a null id,
     * are shown as a toast.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?) {
        paymentData?.run {
            try {
                viewModel.verifyPayment(razorpayPaymentId!!, paymentData.signature)
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.showShortGreyToast(this@SollaBexActivity, e.toString())
            }
        }
    }

    /**
     * Sends PAGE_VIEWED with the page name and the chosen source page, to CLEVER_TAP only.
     */
    override fun onReturnFromBackground() {
        val screenEventProperties = hashMapOf<String, Any?>(
            "PAGE_NAME" to "RAPID_GROW",
            "SOURCE_PAGE_NAME" to sourcePageName
        )
        val screenViewedEvent = AnalyticsEvent("PAGE_VIEWED", screenEventProperties)
        screenViewedEvent.addPlatform(Platform.CLEVER_TAP)
        AppAnalyticsManager.getInstance().trackEvent(screenViewedEvent)
    }

    override fun onSessionCleared() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_rapid_grow
    }

    /**
     * READY hides the cover and controller, and ENDED shows both. Buffering and idle states leave
     * the views as they are.
     */
    inner class PlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                completion_image.visibility = View.GONE
                video_controller.visibility = View.GONE
            } else if (playbackState == Player.STATE_ENDED) {
                completion_image.visibility = View.VISIBLE
                video_controller.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /** Opens the plan screen; sourcePageName is what initViews reads as SOURCE_PAGE_NAME. */
        @JvmStatic
        fun newIntent(context: Context, sourcePageName: String): Intent =
            Intent(context, SollaBexActivity::class.java).putExtra("SOURCE_PAGE_NAME", sourcePageName)
    }
}

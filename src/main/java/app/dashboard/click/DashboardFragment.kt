/*
 * Builds the store owner's dashboard: a store header with name, link and logo, today's metric
 * rows, a banner carousel, up to three server-driven tiles, a KYC progress card and several share
 * entry points. Data arrives from LiveData on four view models, which observeViewModel binds to
 * views. Taps go to nested listener classes that switch on an integer action code and call back
 * into the fragment. Share clicks set fields (lastUpdatedContent, contentType, source, fileName,
 * shareDestination, isBusinessCardContent) before a bitmap is produced, and the bitmap observers
 * read those fields to save the image and open the chosen share target.
 */
package app.dashboard.click

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.o1.dash101.R
import com.o1.shop.services.StoreLogoImageUploadService
import com.o1.shop.ui.activity.StoreSetupActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.dashboard.AnalyticsMetric
import com.melvevia.client.remote.response.dashboard.DashboardBannerImages
import com.ixneto.ShareTrackableMessage
import com.ixneto.businessCard.BusinessCard
import com.ixneto.contentcenter.TorreRia
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import app.ui.listeners.BaseActivity
import app.order.dialog.MarginDialog
import app.order.dialog.WhatsAppNudgeDialog
import app.telrotia.StoreWhitelistedDialog
import app.telrotia.StoreWhitelistedDialogListener
import app.util.AppConfig
import app.util.AppUtils
import app.util.ShareCategory
import app.util.ShareIntentFactory
import app.util.ShareHelper
import app.ui.decor.Resource
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.analytics.UxCamTracker
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import app.factory.extractScreenInfo
import app.factory.openDestinationScreen
import app.factory.isNullOrBlankString
import app.factory.isTrue
import app.factory.isActivityInForeground
import app.inventory.widgets.drawableStart
import app.businesscard.ui.BusinessCardViewModel
import app.stories.promotion.StoriesPromotionViewModel
import app.torreria.TorreRiaShareViewModel
import app.ui.base.BaseViewModelFragment
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import kotlinx.android.synthetic.main.fragment_dashboard.*
import unnamed.DashboardTileClickListener as CustomTileClickListener
import unnamed.StoreLinkClickListener
import java.util.UUID
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.store.ui.BaseListFragment
import app.util.AppConfig.ShareChannel
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.o1.shop.ui.activity.ChatListActivity
import com.o1.shop.ui.activity.CustomerManagementActivity
import com.o1.shop.ui.activity.NotificationActivity
import com.o1.shop.ui.activity.OrderListActivity
import com.o1.shop.ui.activity.PaymentSummaryActivity
import com.o1.shop.ui.activity.StoreInventoryManagementActivity
import com.o1.shop.ui.businessCard.BusinessCardActivity
import com.o1.shop.ui.contentCenter.TorreRiaListActivity
import com.o1.shop.ui.saasHelp.HelpActivity
import com.o1.shop.ui.shareyourshop.ShareYourShopActivity
import com.o1.shop.ui.belvodex.BelvoDexActivity
import com.o1.shop.ui.storiesPromotion.StoriesPromotionActivity

/**
 * Implements ShareIntentFactory because ShareHelper.showShareDialog is given this fragment as its
 * intent factory. It implements LoadStateListener because PermissionHelper reports
 * storage-permission outcomes here. It implements StoreWhitelistedDialogListener because the
 * whitelist observer passes the fragment to StoreWhitelistedDialog.newInstance.
 */
class DashboardFragment : ShareIntentFactory, BaseViewModelFragment<DashboardFragmentViewModel>(), LoadStateListener,
        StoreWhitelistedDialogListener {

    companion object {
        const val NO_VALUE = 0

        /** A custom dashboard tile was tapped (see unnamed.DashboardTileClickListener). */
        @JvmStatic
        fun onCustomTileClicked(fragment: DashboardFragment, position: Int, screenId: Int, webUrl: String?) =
            fragment.customTileClicked(position, screenId, webUrl)
    }

    /**
     * Lateinit, assigned in injectDependencies. observeViewModel reads its shareImageLiveData, so
     * dependencies must be injected before observers are registered, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dailyPromotionsViewModel: TorreRiaShareViewModel

    /**
     * Its generateCardImage is called from two places: the lastUpdatedSharedContent observer, to
     * make a preview, and BusinessCardShareClickListener, to make an image for sharing. Both
     * results arrive in bitmapObserver, which uses isBusinessCardContent to tell them apart.
     */
    lateinit var businessCardViewModel: BusinessCardViewModel

    /**
     * ContentImageTarget hands downloaded story images to this view model. Its bitmapLiveData
     * feeds the same bitmapObserver as the business card.
     */
    lateinit var storiesPromotionViewModel: StoriesPromotionViewModel

    /**
     * Empty until the first store-details emission, which stores the logo URL or an empty string
     * if that URL is null. The value is passed to ShareYourShopActivity, TorreRiaListActivity,
     * StoriesPromotionActivity and both image generators.
     */
    var storeLogoUrl: String = ""
    /**
     * Set when showWABusinessNudge runs while the activity is not in the foreground. onResume
     * checks it and retries the nudge.
     */
    var pendingNudge: Boolean = false

    /**
     * The promotion most recently passed to loadPromotionImage. Its torreRiaId becomes the
     * contentId in trackShareDestination and the catalogId in the promotion share dialog.
     */
    var torreRia: TorreRia? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_dashboard
    }

    /**
     * Sends one page-view event with PAGE_NAME set to DASHBOARD, to a single analytics platform.
     * initViews calls it each time the view is set up.
     */
    override fun trackScreen() {
        val map: HashMap<String, Any> = HashMap()
        map["PAGE_NAME"] = "DASHBOARD"
        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("PAGE_VIEWED").apply {
            eventProperties = map
            forPlatforms(Platform.CLEVER_TAP)
        })
    }

    /**
     * Wires every tap on the dashboard. Most views get a DashboardTileClickListener whose integer
     * picks a branch in its when. For example, 8 closes the KYC row, 10 to 12 open store setup,
     * and 14 opens the chat list. Two numbers, 0 and 1, go to ActionClickListener instead.
     */
    override fun initViews(view: View) {
        // Marks the store name and link views as sensitive for the session tracker.
        UxCamTracker.occludeSensitiveViews(
                text_store_name,
                text_store_link
        )
        trackScreen()
        // A new PermissionHelper is made each time the view is set up. Setting its listener to
        // this fragment sends permission outcomes to onLoadStarted, onLoadFailed and
        // onLoadFinished.
        permissionHelper = PermissionHelper(activity)
        permissionHelper?.loadStateListener = this
        img_close_store_whitelisted_kyc_progress.setOnClickListener(DashboardTileClickListener(8, this))
        // Lets the logo upload service trigger a store-details refresh. onDestroyView removes this
        // registration before the view goes away.
        StoreLogoImageUploadService.pendingLogoCache.add(this::fetchStoreDetails)
        button_edit_store_link.setOnClickListener(DashboardTileClickListener(10, this))
        image_store_icon.setOnClickListener(DashboardTileClickListener(11, this))
        text_store_name.setOnClickListener(DashboardTileClickListener(12, this))
        // The notifications button is hidden and given no listener, so code 13 is never attached
        // from here.
        image_button_notifications.visibility = View.GONE

        image_button_chat.setOnClickListener(DashboardTileClickListener(14, this))

        // Store-link share. The WhatsApp Business channel is chosen when its package is installed,
        // otherwise the regular WhatsApp channel. The choice is also written to shareDestination,
        // which the bitmap observers read later.
        share_store_link.setOnClickListener {
            val shareChannel: AppConfig.ShareChannel? =
                    if (AppUtils.isPackageInstalled(activity, "com.whatsapp.w4b")) {
                        AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE
                    } else {
                        AppConfig.ShareChannel.WHATSAPP_SHARE
                    }
            shareDestination = shareChannel
            // Both branches above yield a channel, so this let always runs.
            shareChannel?.let {
                // Falls back to an empty message when store details have not arrived yet and
                // storeLinkMessage is still null.
                val message = storeLinkMessage?.common ?: ""
                // Offers the detected channel plus the system chooser. No bitmap is passed, so
                // only the link text is shared. After a share, onShareListener sends three events:
                // a link-shared event to two platforms, the same properties under a second event
                // name to a third platform, and a content-shared event marked LINK.
                ShareHelper.showShareDialog(
                        shareIntentFactory = this,
                        activity = null,
                        fragment = this,
                        bmp = null,
                        message = message,
                        shareOptions = listOf(shareChannel, AppConfig.ShareChannel.SYSTEM_SHARE),
                        imageName = "",
                        webShareType = null,
                        imageExtension = null,
                        subfolder = "DASHBOARD",
                        shareType = ShareCategory.STORE_LINK,
                        catalogId = null,
                        viewModel = viewModel,
                        onShareListener = { v ->
                            val eventProperties = hashMapOf(
                                    "PAGE_NAME" to "DASHBOARD",
                                    "STORE_ID" to viewModel.storeId,
                                    "SHARE_DESTINATION" to v.value,
                                    "CONTENT_SHARED" to ShareCategory.STORE_LINK
                            )
                            AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("WEBSTORE_LINK_SHARED").apply {
                                this.eventProperties = eventProperties
                                forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE)
                            })
                            AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("fb_mobile_level_achieved").apply {
                                this.eventProperties = eventProperties
                                forPlatforms(Platform.FACEBOOK)
                            })
                            AppAnalyticsManager.instance.trackEvent(
                                    AnalyticsEvent("CONTENT_SHARED").apply {

                                        this.eventProperties = hashMapOf("CONTENT_TYPE" to "LINK")
                                        forPlatforms(Platform.CLEVER_TAP)
                                    }
                            )
                        }
                )
            }
        }

        // drawableStart is an extension setter that puts the WhatsApp icon at the text's start.
        whatsapp_your_shop.drawableStart = AppUtils.getWhatsAppIcon(view.context)
        whatsapp_your_shop.setOnClickListener(ShareClickListener(this, view))
        // Codes 0 and 1 behave the same: both open ShareYourShopActivity with the logo URL and log
        // the same thumbnail event.
        your_shop.setOnClickListener(DashboardTileClickListener(0, this))
        edit_share_shop.setOnClickListener(DashboardTileClickListener(1, this))
        // Shares whatever content the last-updated-content fetch returned, using the state set up
        // in BusinessCardShareClickListener.
        share_your_shop.setOnClickListener(BusinessCardShareClickListener(this, view))
        // Action 0 opens the business card screen for a result, with businessCardRequestCode.
        business_card.setOnClickListener(ActionClickListener(0, this, view))
        // Code 2 opens the promotion list and code 3 opens the stories screen. Codes 4 to 7 and 9
        // are the business bar buttons, each sending two analytics events before opening its
        // screen.
        daily_promotions.setOnClickListener(DashboardTileClickListener(2, this))
        whatsapp_status.setOnClickListener(DashboardTileClickListener(3, this))
        bar_button_product.setOnClickListener(DashboardTileClickListener(4, this))
        bar_button_orders.setOnClickListener(DashboardTileClickListener(5, this))
        bar_button_payments.setOnClickListener(DashboardTileClickListener(6, this))
        bar_button_shipping_credits.setOnClickListener(DashboardTileClickListener(7, this))
        bar_button_group.setOnClickListener(DashboardTileClickListener(9, this))
        help.setOnClickListener(ActionClickListener(1, this, view))
        // Extends the help button when the list is back at the top and shrinks it when scrolling
        // down. For example, scrollY 0 while collapsed extends it and returns; a move from 200 to
        // 300 shrinks it; a move from 300 to 200 changes nothing.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY == 0) {
                if (!help.isExtended) {
                    help.extend()
                    return@OnScrollChangeListener
                }
            }
            if (scrollY > oldScrollY) {
                if (help.isExtended) {
                    help.shrink()
                }
            }
        })

        // Bound to the fragment's lifecycle. While a nudge is ready, back shows the nudge instead
        // of leaving, and showWABusinessNudge then clears nudgeReady so the next back press
        // leaves. Otherwise the callback disables itself before re-dispatching. If it stayed
        // enabled, onBackPressed would route straight back into this callback.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (nudgeReady) showWABusinessNudge()
                else {
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        })
    }

    /**
     * Set when the business nudge arrives with an image URL. Cleared once the nudge is shown in
     * the foreground.
     */
    var nudgeReady = false
    /**
     * When true, bitmapObserver only loads the generated card into the your_shop thumbnail. When
     * false, it saves and shares the bitmap. The content observer sets it true for a Business Card
     * preview, and the share click sets it false so the regenerated card is shared.
     */
    var isBusinessCardContent = false
    /**
     * Assigned only by BusinessCardShareClickListener for the three known content types.
     * trackShareDestination and the share observers read it, so a read before any such share click
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contentType: ShareCategory

    /**
     * Used as the analytics event name in trackShareDestination and bitmapObserver. It is set to
     * STORE_SHARED by the share click and must be set before those run.
     */
    lateinit var source: String

    /**
     * Taken from the latest store details. Its common text is the store-link share message.
     */
    var storeLinkMessage: ShareTrackableMessage? = null

    /**
     * The share click sets it to ShareYourShop. bitmapObserver falls back to SharedImage when it
     * has never been set, so its isInitialized check prevents the lateinit exception there.
     */
    lateinit var fileName: String
    /**
     * onActivityResult refreshes store details only for this code with RESULT_OK.
     */
    private val storeSetupRequestCode = 101
    val businessCardRequestCode = 102

    /**
     * bitmapObserver resets it to an empty string before saving. It is passed to saveBitmap and as
     * webShareType in both share dialogs.
     */
    var shareMessage: String? = null
    /**
     * Selects the branch in both bitmap observers. Channels other than the two WhatsApp ones and
     * SYSTEM_SHARE are ignored there, and null skips sharing entirely.
     */
    var shareDestination: AppConfig.ShareChannel? = null
    /**
     * Latest content from viewModel.lastUpdatedSharedContent. While it is null, the share click
     * does nothing and both observers skip sharing.
     */
    var lastUpdatedContent: LastUpdatedSharedContent ? = null
    var permissionHelper: PermissionHelper? = null

    /**
     * The KYC progress card shows while the store is not whitelisted (the dashboard pushes the
     * status after each store summary).
     */
    fun showKycProgressBar(storeWhitelisted: Boolean) {
        // Returns early when the fragment has no view, because the synthetic view lookups below go
        // through the fragment's view.
        view ?: return
        kyc_progress_dashboard_container.visibility = if (storeWhitelisted) View.GONE else View.VISIBLE
    }

    /**
     * Parses screen info only when a deeplink is present, so a null deeplink passes null info
     * along with a null link. The position is logged, then openDestinationScreen is called with
     * the tile's screen type and a 0L value. requireActivity throws if the fragment is detached.
     */
    internal fun customTileClicked(position: Int, screenType: Int, deeplink: String?) {
        val screenInfo = deeplink?.let { extractScreenInfo(it) }
        AppAnalyticsManager.instance.trackEvent(
                AnalyticsEvent("CUSTOM_TILE_CLICKED").apply {
                    eventProperties = hashMapOf("POSITION" to position)
                    forPlatforms(Platform.CLEVER_TAP)
                }
        )
        openDestinationScreen(requireActivity(), screenType, screenInfo, deeplink, 0L)
    }

    /**
     * Stores the promotion first, so its id is available for share recording on either path.
     * Without the permission checked as 11, it requests both storage permissions with code 999 and
     * loads nothing; that result is forwarded to PermissionHelper. With permission, the loader is
     * shown and Glide fetches a 500x500 bitmap into PromotionImageTarget.
     */
    internal fun loadPromotionImage(context: Context, promotion: TorreRia) {
        torreRia = promotion
        if (!AppUtils.hasPermission(context, 11)) {
            requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"), 999)
        } else {
            setLoaderVisible(true)
            // The image is fetched at 500x500 with no disk cache. TorreRiaBitmapTarget
            // receives the resulting bitmap.
            Glide.with(context)
                    .asBitmap()
                    .override(500, 500)
                    .load(promotion.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(PromotionImageTarget(this, context))
        }
    }

    /**
     * Sends a content-shared event marked SHARE_YOUR_SHOP. BusinessCardShareClickListener calls it
     * on every share tap that has content, before the image is produced.
     */
    internal fun trackContentShared() {
        AppAnalyticsManager.instance.trackEvent(
                AnalyticsEvent("CONTENT_SHARED").apply {
                    eventProperties = hashMapOf("CONTENT_TYPE" to "SHARE_YOUR_SHOP")
                    forPlatforms(Platform.CLEVER_TAP)
                }
        )
    }

    /**
     * Launched for a result so onActivityResult can refresh the header after setup returns
     * RESULT_OK.
     */
    internal fun openStoreSetup() {
        startActivityForResult(StoreSetupActivity.createIntent(context), storeSetupRequestCode)
    }

    /**
     * Shows today's count and compares it with yesterday's, counting a tie as up. For example, 5
     * today and 5 yesterday gives a green up arrow. 3 today and 4 yesterday gives the coral down
     * arrow and colour.
     */
    private fun bindMetric(metric: AnalyticsMetric, icon: ImageView, text: TextView) {
        text.text = metric.statToday.toString()

        if (metric.statToday >= metric.statYesterday) {
            icon.setImageResource(R.drawable.ic_arrow_up_algae_green_three)
            text.setTextColor(ContextCompat.getColor(
                    requireContext(),
                    R.color.algae_green_three
            ))
        } else {
            icon.setImageResource(R.drawable.ic_arrow_down_coral_pink)
            text.setTextColor(ContextCompat.getColor(
                    requireContext(),
                    R.color.coral_pink
            ))
        }
    }

    /**
     * Registers observers on all four view models with the fragment as lifecycle owner. The order
     * among them does not matter, because each reads shared fields only when it fires.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Only a true value with a non-blank title logs the referral event and creates a
        // MarginDialog. In every other case, including a missing context, the inner expression is
        // null, so buildCommonDialog is skipped by the safe call.
        viewModel.popupVisible.observe(this, Observer {
            it?.let { isVisible ->
                context?.let {
                    if (isVisible && !isNullOrBlankString(viewModel.firstPopupTitle)) {
                        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("STORE_REFERRED").apply {
                            eventProperties = hashMapOf("REFERRAL_SOURCE" to "REFERRAL_LINK", "REFERRAL_CODE" to viewModel.referralCode, "REFEREE_STORE_ID" to viewModel.storeId, "PAGE_NAME" to "ONBOARDING_FLOW")
                            forPlatforms(Platform.CLEVER_TAP)
                        })
                        MarginDialog(
                                viewModel.firstPopupTitle,
                                viewModel.firstPopupDescription,
                                activity,
                                it,
                                1,
                                resources.getString(R.string.ok),
                                null
                        )
                    } else null
                }
            }?.buildCommonDialog()
        })

        // Clears the old logo, then reloads it. A fresh random signature gives each request a new
        // cache key and skipMemoryCache bypasses memory, so a changed logo at the same URL is
        // fetched again rather than served from cache.
        viewModel.dashboardStoreDetails.observe(this, Observer {
            Glide.with(requireContext()).clear(image_store_icon)

            text_store_link.apply {
                // The link text uses StoreLinkClickListener code 0 and the copy button uses code
                // 1. Both get the same details object.
                text = it.storeLink
                setOnClickListener(
                        StoreLinkClickListener(0, this@DashboardFragment, it)
                )
            }
            text_store_name.apply {
                text = it.storeName
            }

            // Stored even when null, as an empty string, so later intents and generators never
            // receive null.
            storeLogoUrl = it.storeLogoUrl ?: ""

            Glide.with(requireContext())
                    .load(it.storeLogoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(UUID.randomUUID().toString()))
                    .skipMemoryCache(true)
                    .into(image_store_icon)

            button_copy_store_link.setOnClickListener(StoreLinkClickListener(1, this, it))
            storeLinkMessage = it.storeLinkMsg
        })

        // Both non-null assertions throw if the resource or its data is null. The count is capped
        // at 99, so 150 shows "99" and 0 hides the badge.
        viewModel.totalOrderCount.observe(this, Observer {
            val orderCount = it!!.data!!.toLong().coerceAtMost(99L)
            if (orderCount > 0) {
                tag_order_count.apply {
                    text = orderCount.toString()
                    visibility = View.VISIBLE
                }
            } else {
                tag_order_count.visibility = View.GONE
            }
        })

        // A true value hides the KYC card. Otherwise the dialog shows only while the stored flag
        // is true, and the flag is reset to false before showing, so each time the flag is set
        // gives one dialog. This branch never makes the card visible itself.
        viewModel.storeWhitelisted.observe(this, Observer {
            if (it.data == true) {
                kyc_progress_dashboard_container.visibility = View.GONE
            } else {
                if (viewModel.userRepository.userPreferences.preferences.getBoolean("LOGISTICS_SAAS_SOLUTION_SELECTED", false)) {
                    viewModel.userRepository.userPreferences.preferences.edit()
                            .putBoolean("LOGISTICS_SAAS_SOLUTION_SELECTED", false).apply()
                    val dialog = StoreWhitelistedDialog.newInstance("DashboardFragment", this)
                    activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                        dialog.show(transaction, "DashboardFragment")
                    }
                }
            }
        })

        // Only the first entry with templateId 1 drives the carousel. If no entry matches, the
        // carousel is left as it was. If the matching entry has no images, the carousel is hidden.
        viewModel.storeDetailsList.observe(this, Observer {
            it?.let { list ->
                val bannerDetails = list.firstOrNull { dashboardStoreDetailsResponse ->
                    dashboardStoreDetailsResponse.templateId == 1
                }
                if (bannerDetails != null) {
                    val images: List<DashboardBannerImages> = bannerDetails.images

                    if (images.isNotEmpty()) {
                        // Slides change every 4000 ms and two offscreen pages are kept. The view
                        // factory and the click tracker get the same list, so page positions match
                        // the banners that were tracked.
                        carouselView_dashboard.visibility = View.VISIBLE
                        carouselView_dashboard.setSlideInterval(4000)
                        carouselView_dashboard.setViewListener(BannerPagerViewFactory(this, images))
                        carouselView_dashboard.setCustomOffscreenPageLimit(2)
                        carouselView_dashboard.pageCount = images.size
                        carouselView_dashboard.setImageClickListener(BannerClickTracker(this, images))
                    } else carouselView_dashboard.visibility = View.GONE
                }
            }
        })

        // Each metric key selects its row. Keys other than orders, shares and views are ignored,
        // and a repeated key leaves the last value shown.
        viewModel.analyticsMetrics.observe(this, Observer {
            it?.let {
                it.forEach { analyticsMetric ->
                    when (analyticsMetric.metricKey) {
                        "orders" -> {
                            val icon = orders_today_icon
                            val text = orders_today_count
                            bindMetric(
                                    metric = analyticsMetric,
                                    icon = icon,
                                    text = text
                            )
                        }
                        "shares" -> {
                            val icon = shares_today_icon
                            val text = shares_today_count
                            bindMetric(
                                    metric = analyticsMetric,
                                    icon = icon,
                                    text = text
                            )
                        }
                        "views" -> {
                            val icon = views_today_icon
                            val text = views_today_count
                            bindMetric(
                                    metric = analyticsMetric,
                                    icon = icon,
                                    text = text
                            )
                        }
                    }
                }
            }
        })

        // A nudge needs a non-null image URL. The delayed call runs 30000 ms (30 s) later on the
        // current thread's looper. If back was pressed first and the nudge already shown,
        // nudgeReady is false by then and the call does nothing.
        viewModel.businessNudge.observe(this, Observer {
            if (it != null) {
                val imageUrl = it.imageUrl
                if (imageUrl != null) {
                    nudgeReady = true
                    nudgeImageUrl = imageUrl
                    Handler().postDelayed(
                            this::showWABusinessNudge,
                            30000L
                    )
                }
            }
        })

        // Share flow for the promotion image. The loader follows isLoading. On success it needs
        // data, a context and lastUpdatedContent, then saves the bitmap under fileName and
        // branches on shareDestination.
        dailyPromotionsViewModel.shareImageLiveData.observe(
                this,
                Observer { result ->
                    setLoaderVisible(result.isLoading)
                    if (result.isSuccess && result.data != null) {
                        context?.let { context ->
                            lastUpdatedContent?.let { content ->
                                val imagePath = saveBitmap(
                                        context,
                                        fileName,
                                        shareMessage,
                                        result.data
                                )
                                shareDestination?.let { destination ->
                                    when (destination) {
                                        AppConfig.ShareChannel.WHATSAPP_SHARE -> {
                                            val intent = createEmailIntent(
                                                    context,
                                                    imagePath, content.shareTrackableMessage.whatsApp
                                            )
                                            // Checking resolveActivity before startActivity avoids
                                            // ActivityNotFoundException when the target app is
                                            // missing; a toast is shown instead. Share recording
                                            // happens only after a successful launch.
                                            if (intent?.resolveActivity(
                                                            context.packageManager
                                                    ) != null
                                            ) {
                                                context.startActivity(intent)
                                                // Records the share with torreRia's id and logs an
                                                // event named by source.
                                                shareDestination?.let { trackShareDestination(it) }
                                            } else {
                                                AppUtils.showShortGreyToast(
                                                        context, context.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
                                                )
                                            }
                                        }
                                        AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE -> {
                                            val intent = createFacebookIntent(
                                                    context,
                                                    imagePath, content.shareTrackableMessage.whatsApp
                                            )
                                            if (intent?.resolveActivity(
                                                            context.packageManager
                                                    ) != null
                                            ) {
                                                context.startActivity(intent)
                                                shareDestination?.let { trackShareDestination(it) }
                                            } else {
                                                AppUtils.showShortGreyToast(
                                                        context, context.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
                                                )
                                            }
                                        }
                                        AppConfig.ShareChannel.SYSTEM_SHARE -> {
                                            // Opens a further picker offering Facebook feed and
                                            // page, Instagram feed and story, and the system
                                            // chooser, with the bitmap itself passed in.
                                            val shareChannels = listOf(
                                                    AppConfig.ShareChannel.FACEBOOK_FEED_SHARE,
                                                    AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE,
                                                    AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED,
                                                    AppConfig.ShareChannel.INSTAGRAM_SHARE_STORY,
                                                    AppConfig.ShareChannel.SYSTEM_SHARE
                                            )

                                            // catalogId comes from torreRia, which
                                            // loadPromotionImage set just before the image was
                                            // requested.
                                            ShareHelper.showShareDialog(
                                                    shareIntentFactory = this,
                                                    activity = null,
                                                    fragment = this,
                                                    bmp = result.data,
                                                    message = content.shareTrackableMessage.common,
                                                    shareOptions = shareChannels,
                                                    imageName = fileName,
                                                    webShareType = shareMessage,
                                                    imageExtension = null,
                                                    subfolder = "DASHBOARD",
                                                    shareType = contentType,
                                                    catalogId = torreRia?.torreRiaId,
                                                    viewModel = viewModel,
                                                    onShareListener = ShareAnalyticsLambda(
                                                            context,
                                                            this,
                                                            result
                                                    )
                                            )
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                }
        )

        // The business card and story view models share one observer. isBusinessCardContent, set
        // before generation, decides whether a bitmap is previewed or shared.
        businessCardViewModel.bitmapLiveData.observe(this, bitmapObserver)

        storiesPromotionViewModel.bitmapLiveData.observe(this, bitmapObserver)

        // Refetched in every onResume. Promotion and story content load their image straight into
        // the your_shop thumbnail. Business Card content instead generates a card, whose bitmap
        // comes back through bitmapObserver as a preview. The textColor assertion throws if a
        // Business Card has no colour. Unknown types are still stored but leave the thumbnail
        // unchanged.
        viewModel.lastUpdatedSharedContent.observe(this, Observer {
            if (it.isSuccess) {
                it.data?.let { content ->
                    lastUpdatedContent = content
                    when (content.contentType) {
                        "Daily Promotions" -> {
                            isBusinessCardContent = false
                            Glide.with(this)
                                    .load(content.contentImageUrl)
                                    .into(your_shop)
                        }
                        "Story" -> {
                            isBusinessCardContent = false
                            Glide.with(this)
                                    .load(content.contentImageUrl)
                                    .into(your_shop)

                        }
                        "Business Card" -> {
                            isBusinessCardContent = true
                            businessCardViewModel.generateCardImage(
                                    requireContext(),
                                    BusinessCard(
                                            content.contentId,
                                            content.contentImageUrl,
                                            content.textColor!!
                                    ),
                                    storeLogoUrl,
                                    AppUtils.getStoreUrl(requireContext()),
                                    AppUtils.getStoreUrlWithoutHost(requireContext()),
                                    content.brandingMessage
                            )
                        }
                        else -> {}
                    }
                }
            }
        })
        // Tile positions 1 to 3 fill three fixed slots, and any other position is ignored. The
        // click listener index is the position minus one, so position 2 reports 1. An empty
        // headline or description hides its line, while the CTA text is set as given.
        viewModel.dashboardTiles.observe(this, Observer {
            it?.forEach { dashboardTile ->
                when (dashboardTile.position) {
                    1 -> {
                        setTextOrHide(text_view_first_tile_title, dashboardTile.headline)
                        setTextOrHide(text_view_first_tile_sub_title, dashboardTile.description)
                        Glide.with(requireActivity()).load(dashboardTile.imageUrl).into(image_first_tile)
                        text_view_first_tile_cta.text = dashboardTile.cta
                        layout_first_tile.setOnClickListener(CustomTileClickListener(0, this, dashboardTile))
                    }
                    2 -> {
                        setTextOrHide(text_view_second_tile_title, dashboardTile.headline)
                        setTextOrHide(text_view_second_tile_sub_title, dashboardTile.description)
                        Glide.with(requireActivity()).load(dashboardTile.imageUrl).into(image_second_tile)
                        text_view_second_tile_cta.text = dashboardTile.cta
                        layout_second_tile.setOnClickListener(CustomTileClickListener(1, this, dashboardTile))
                    }
                    3 -> {
                        setTextOrHide(text_view_third_tile_title, dashboardTile.headline)
                        setTextOrHide(text_view_third_tile_sub_title, dashboardTile.description)
                        Glide.with(requireActivity()).load(dashboardTile.imageUrl).into(image_third_tile)
                        text_view_third_tile_cta.text = dashboardTile.cta
                        layout_third_tile.setOnClickListener(CustomTileClickListener(2, this, dashboardTile))
                    }
                }
            }
        })
    }

    /**
     * Assigns all four view models, including the three lateinit ones. It must run before
     * observeViewModel, which reads them.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).apply {
            viewModel = provideDashboardViewModel()
            dailyPromotionsViewModel = provideTorreRiaShareViewModel()
            businessCardViewModel = provideBusinessCardViewModel()
            storiesPromotionViewModel = provideStoriesPromotionViewModel()
        }
    }

    /**
     * Shows the storage-not-granted toast, then passes the context to
     * PermissionHelper.onLoadStarted.
     */
    override fun onLoadStarted() {
        showToast(getString(R.string.storage_permission_not_granted_text))
        permissionHelper?.onLoadStarted(context)
    }

    // PermissionHelper reports a grant through onLoadFailed and a denial through onLoadFinished.
    override fun onLoadFailed() {
    }

    override fun onLoadFinished() {
        showToast(getString(R.string.storage_permission_not_granted_text))
    }

    /**
     * When id is true, which is the default, the share is recorded on the view model with
     * contentType and torreRia's id, which may be null. The event is then sent under the name held
     * in source. Both contentType and source are lateinit and must be set first.
     */
    internal fun trackShareDestination(
            shareDestination: AppConfig.ShareChannel,
            id: Boolean = true
    ) {
        if (id) viewModel.recordShare(
                shareSource = "DASHBOARD",
                shareDestination = shareDestination,
                contentType = contentType,
                contentId = torreRia?.torreRiaId
        )
        val properties = hashMapOf(
                "PAGE_NAME" to "DASHBOARD",
                "STORE_ID" to viewModel.storeId,
                "SHARE_DESTINATION" to shareDestination.value,
                "CONTENT_SHARED" to contentType
        )
        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent(source).apply {
            eventProperties = properties
            forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE)
        })
    }

    /**
     * Forwards every request code, including 999 from loadPromotionImage, to PermissionHelper.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Retries a nudge that was deferred while in the background. Then it refetches the last shared
     * content so the thumbnail and share target reflect what was shared elsewhere.
     */
    override fun onResume() {
        super.onResume()
        if(pendingNudge) showWABusinessNudge()
        viewModel.fetchLastUpdatedSharedContent()
    }

    /**
     * Hides the view for null or "". A value of only spaces, such as " ", still counts as text and
     * is shown.
     */
    fun setTextOrHide(
            view: CustomTextView,
            value: String?
    ) {
        if (value.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = value
        }
    }

    /**
     * Banner for the business nudge, set with nudgeReady by the businessNudge observer.
     */
    var nudgeImageUrl: String? = null

    override fun onDismissed() {
    }


    /**
     * Handles bitmaps from both the card and story generators. In preview mode it only loads the
     * card into your_shop. Otherwise it saves the bitmap and shares it like the promotion flow,
     * but records the share with content.contentId rather than torreRia's id, and logs
     * contentType.name to one platform.
     */
    private val bitmapObserver = Observer<Resource<Bitmap>> {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess && it.data != null) {
                val bitmap = it.data
                context?.let { context ->
                    if (isBusinessCardContent) {
                        Glide.with(context)
                                .load(bitmap)
                                .into(your_shop)
                    }
                    else {
                        lastUpdatedContent?.let { content ->
                            shareMessage = ""
                            // The isInitialized check keeps a share that reached this point
                            // without a file name from throwing. The fallback name is SharedImage.
                            if (!::fileName.isInitialized) {
                                fileName = "SharedImage"
                            }
                            val imagePath =
                                    saveBitmap(
                                            context,
                                            fileName,
                                            shareMessage,
                                            bitmap
                                    )

                            shareDestination?.let { destination ->
                                when (destination) {
                                    AppConfig.ShareChannel.WHATSAPP_SHARE -> {
                                        val intent =
                                                createEmailIntent(context, imagePath, content.shareTrackableMessage.whatsApp)
                                        // Launching only resolvable intents avoids
                                        // ActivityNotFoundException; a missing app gets the toast
                                        // in the else branch.
                                        if (intent?.resolveActivity(
                                                        context.packageManager
                                                ) != null
                                        ) {
                                            context.startActivity(intent)
                                            viewModel.recordShare(
                                                    shareSource = "DASHBOARD",
                                                    shareDestination = AppConfig.ShareChannel.WHATSAPP_SHARE,
                                                    contentType = contentType,
                                                    contentId = content.contentId
                                            )

                                            AppAnalyticsManager.instance.trackEvent(AnalyticsEvent(source).apply {
                                                eventProperties = hashMapOf(
                                                        "PAGE_NAME" to "DASHBOARD",
                                                        "STORE_ID" to viewModel.storeId,
                                                        "SHARE_DESTINATION" to destination.value,
                                                        "CONTENT_SHARED" to contentType.name
                                                )
                                                forPlatforms(Platform.CLEVER_TAP)
                                            })
                                        } else {
                                            AppUtils.showShortGreyToast(
                                                    context,
                                                    context.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
                                            )
                                        }
                                    }
                                    AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE -> {
                                        val intent = createFacebookIntent(context, imagePath, content.shareTrackableMessage.whatsApp)
                                        if (intent?.resolveActivity(
                                                        context.packageManager
                                                ) != null
                                        ) {
                                            context.startActivity(intent)
                                            viewModel.recordShare(
                                                    shareSource = "DASHBOARD",
                                                    shareDestination = AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE,
                                                    contentType = contentType,
                                                    contentId = content.contentId
                                            )

                                            AppAnalyticsManager.instance.trackEvent(AnalyticsEvent(source).apply {
                                                eventProperties = hashMapOf(
                                                        "PAGE_NAME" to "DASHBOARD",
                                                        "STORE_ID" to viewModel.storeId,
                                                        "SHARE_DESTINATION" to destination.value,
                                                        "CONTENT_SHARED" to contentType.name
                                                )
                                                forPlatforms(Platform.CLEVER_TAP)
                                            })
                                        } else {
                                            AppUtils.showShortGreyToast(
                                                    context,
                                                    context.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
                                            )
                                        }
                                    }
                                    // The same picker as the promotion flow, with the content's
                                    // own id as the catalog id and ContentShareAnalyticsLambda
                                    // handling tracking after a share.
                                    AppConfig.ShareChannel.SYSTEM_SHARE ->{
                                        val shareChannels = listOf(
                                                AppConfig.ShareChannel.FACEBOOK_FEED_SHARE,
                                                AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE,
                                                AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED,
                                                AppConfig.ShareChannel.INSTAGRAM_SHARE_STORY,
                                                AppConfig.ShareChannel.SYSTEM_SHARE
                                        )
                                        ShareHelper.showShareDialog(
                                                shareIntentFactory = this,
                                                activity = null,
                                                fragment = this,
                                                bmp = bitmap,
                                                message = content.shareTrackableMessage.common,
                                                shareOptions = shareChannels,
                                                imageName = fileName,
                                                webShareType = shareMessage,
                                                imageExtension = null,
                                                subfolder = "DASHBOARD",
                                                shareType = contentType,
                                                catalogId = content.contentId,
                                                viewModel = viewModel,
                                                onShareListener = ContentShareAnalyticsLambda(imagePath, content, context, this, it)
                                        )
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }

            }
        }

    /**
     * Does nothing unless nudgeReady. In the foreground it shows the dialog and clears both flags.
     * The flags are cleared even when nudgeImageUrl is null, which means no dialog appears. In the
     * background it only sets pendingNudge for onResume. The cast throws if the host activity is
     * not a BaseActivity.
     */
    internal fun showWABusinessNudge() {
        if (nudgeReady) {
            if (activity?.isActivityInForeground().isTrue()) {
                nudgeImageUrl?.let {
                    val activity2 = activity as BaseActivity
                    val dialog = WhatsAppNudgeDialog()
                    // The banner URL and nudge id are set on the dialog class before show, because
                    // the dialog instance is created with no arguments.
                    WhatsAppNudgeDialog.bannerUrl = it
                    WhatsAppNudgeDialog.nudgeId = 116
                    dialog.show(activity2.supportFragmentManager, "WABusinessNudge")
                }
                nudgeReady = false
                pendingNudge = false
            } else {
                pendingNudge = true
            }
        }
    }

    /**
     * Only a successful store-setup return triggers a refresh. Other request codes, including
     * businessCardRequestCode, pass through to super only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == storeSetupRequestCode && resultCode == Activity.RESULT_OK) {
            fetchStoreDetails(Unit)
        }
    }

    // Takes Unit so it can be registered as the logo upload service's callback.
    private fun fetchStoreDetails(unit: Unit) {
        // Posts the store-details fetch 2000 ms later on the current thread's looper. The result
        // arrives through dashboardStoreDetails, which reloads the header.
        Handler().postDelayed(viewModel::fetchStoreBasicDetails, 2000)
    }

    override fun onDestroyView() {
        // Removes the callback added in initViews before the view is torn down, so the upload
        // service stops calling into this fragment.
        StoreLogoImageUploadService.pendingLogoCache.remove(this::fetchStoreDetails)
        super.onDestroyView()
    }

    /**
     * One listener class for many views. The action code picks the branch, and an unlisted code
     * reaches the final else. Most branches send analytics events and then start an activity with
     * the fragment's context.
     */
    class DashboardTileClickListener(
        private val action: Int,
        private val fragment: DashboardFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            var PLATFORM = Platform.CLEVER_TAP
            when (action) {
                0 -> {
                    // Codes 0 and 1 are identical. Both open the share-your-shop screen with the
                    // current logo URL and log a thumbnail click.
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            ShareYourShopActivity::class.java
                        ).apply { putExtra("STORE_LOGO_URL", fragment.storeLogoUrl) })

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_NAME" to "SHOP_THUMBNAIL_IMAGE"
                        ))
                    )
                }

                1 -> {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            ShareYourShopActivity::class.java
                        ).apply { putExtra("STORE_LOGO_URL", fragment.storeLogoUrl) })

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_NAME" to "SHOP_THUMBNAIL_IMAGE"
                        ))
                    )
                }

                2 -> {
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_TEXT" to "DAILY_PROMOTION_MESSAGE",
                            "PAGE_NAME" to "DASHBOARD"
                        ))
                    )

                    // requireContext throws if the fragment is detached. The let only passes the
                    // context on to build the promotion list intent.
                    fragment.requireContext()
                        .let {
                            fragment.startActivity(
                                TorreRiaListActivity.createIntent(
                                    it,
                                    fragment.storeLogoUrl
                                )
                            )
                        }
                }
                3 -> {
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_TEXT" to "DAILY_PROMOTION_STORY",
                            "PAGE_NAME" to "DASHBOARD"
                        ))
                    )

                    // The stories intent is built from the context and the current logo URL.
                    fragment.startActivity(
                        fragment.context?.let {
                            StoriesPromotionActivity.newIntent(
                                it,
                                fragment.storeLogoUrl
                            )
                        }
                    )
                }
                //product icon bar
                4 -> {
                    // Bar buttons send two events: one through fragment.storePrefs and one through
                    // the analytics manager, with view name and type.
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "product_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "YOUR_PRODUCTS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        StoreInventoryManagementActivity.createLaunchIntent(
                            fragment.context,
                            0
                        )
                    )
                }
                //orders icon bar
                5 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "orders_bar_button"
                            )
                        ),
                        true
                    )
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "MANAGE_ORDERS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(OrderListActivity.createIntent(fragment.requireContext()))
                }

                //payment summary icon bar
                6 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "payments_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "VIEW_PAYMENTS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        PaymentSummaryActivity.newIntent(
                            fragment.context,
                            0
                        )
                    )
                }

                //get shipping credits icon bar
                7 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "shipping_credits_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "SHIPPING_CREDITS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        fragment.context?.let {
                            // The source string DASHBOARD tells BelvoDexActivity where it
                            // was opened from.
                            BelvoDexActivity.createIntent(
                                it,
                                "DASHBOARD"
                            )
                        }
                    )
                }

                //Completely close the KYC STATUS ROW
                8 -> {
                    // Code 8 assumes the fragment's view model is a DashboardFragmentViewModel; any other
                    // type makes the cast throw ClassCastException.
                    val editor = (fragment.viewModel as DashboardFragmentViewModel).userRepository
                        .userPreferences.preferences.edit()
                    // apply writes the preference asynchronously, then the row is hidden at once
                    // through the fragment's view.
                    editor.putBoolean("DASHBOARD_WHITELISTED_WARNING_VIEW_CLOSED", true)
                    editor.apply()
                    // Looked up with findViewById because this listener is a separate class that
                    // only holds the fragment.
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.kyc_progress_dashboard_container).visibility =
                        View.GONE
                }

                //manage customers
                9 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "customers_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "MANAGE_CUSTOMERS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        CustomerManagementActivity.newIntent(
                            fragment.context
                        )
                    )
                }

                10 -> {
                    // Codes 10, 11 and 12 all open store setup. Only the event property changes:
                    // the edit button, the header icon, or the current store name text.
                    fragment.openStoreSetup()
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "action_edit_link"
                            )
                        ),
                        true
                    )
                }

                11 -> {
                    fragment.openStoreSetup()
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "header_store_icon"
                            )
                        ),
                        true
                    )
                }

                12 -> {
                    fragment.openStoreSetup()
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        fragment.requireView().findViewById<CustomTextView>(R.id.text_store_name).text
                            )
                        ),
                        true
                    )
                }

                13 -> {
                    fragment.startActivity(
                        NotificationActivity.createIntent(
                            fragment.context
                        )
                    )
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "header_notifications"
                            )
                        ),
                        true
                    )
                }

                14 -> {
                    // Opens the chat list, passing an empty string as the second argument.
                    fragment.startActivity(
                        ChatListActivity.newIntent(
                            fragment.context,
                            ""
                        )
                    )
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "header_chat"
                            )
                        ),
                        true
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Action 0 opens the business card screen for a result and logs the click. Action 1 opens
     * help. Any other code reaches the final else. Intents are built with the container view's
     * context.
     */
    class ActionClickListener(
        private val action: Int,
        private val fragment: DashboardFragment,
        private val container: View
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            Platform.CLEVER_TAP
                        ).setEventProperty(hashMapOf(
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TEXT" to "BUSINESS_CARD"
                        ))
                    )

                    fragment.startActivityForResult(
                        Intent(container.context, BusinessCardActivity::class.java),
                        fragment.businessCardRequestCode
                    )
                }
                1 -> fragment.startActivity(Intent(container.context, HelpActivity::class.java))
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Does nothing without lastUpdatedContent. Otherwise it sets source, shareDestination to the
     * system picker, and fileName, logs the share, sets contentType, and then starts one of three
     * image pipelines. Daily Promotions goes through loadPromotionImage and PromotionImageTarget.
     * Story goes through Glide, ContentImageTarget and the stories view model to bitmapObserver.
     * Business Card goes through the card generator to bitmapObserver.
     */
    class BusinessCardShareClickListener(
        private val fragment: DashboardFragment,
        private val binding: View
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.lastUpdatedContent?.run {
                fragment.source = "STORE_SHARED"
                fragment.shareDestination = ShareChannel.SYSTEM_SHARE
                fragment.fileName = "ShareYourShop"
                fragment.trackContentShared()
                when (this.contentType) {
                    "Daily Promotions" -> {
                        fragment.contentType = ShareCategory.DAILY_PROMOTIONS
                        fragment.loadPromotionImage(
                            binding.context,
                            TorreRia(this.contentId, this.contentImageUrl, emptyList())
                        )
                    }

                    "Story" -> {
                        fragment.contentType = ShareCategory.STORY
                        val target: Target<Bitmap> =
                            ContentImageTarget(this, this@BusinessCardShareClickListener)
                        // Fetched at 500x500 with no disk cache, then handed to
                        // ContentImageTarget.
                        Glide.with(fragment.requireContext()).asBitmap().override(500, 500).load(this.contentImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(target)
                    }

                    "Business Card" -> {
                        fragment.contentType = ShareCategory.BUSINESS_CARD
                        // Cleared before generating, so the card bitmap this request produces is
                        // shared by bitmapObserver instead of only replacing the thumbnail.
                        fragment.isBusinessCardContent = false
                        fragment.businessCardViewModel.generateCardImage(
                            fragment.requireContext(),
                            BusinessCard(
                                this.contentId, this.contentImageUrl,
                                this.textColor!!
                            ),
                            fragment.storeLogoUrl, AppUtils.getStoreUrl(fragment.requireContext()),
                            AppUtils.getStoreUrlWithoutHost(fragment.requireContext()),
                            brandingMessage
                        )
                    }
                    else -> {}
                }
            }
        }

        /**
         * Passes the downloaded bitmap, the logo URL and the content's proUser flag to the story
         * generator. The result reaches bitmapObserver through the stories view model.
         */
        class ContentImageTarget(
            private val content: LastUpdatedSharedContent,
            private val listener: BusinessCardShareClickListener
        ) : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                with(listener.fragment) {
                    storiesPromotionViewModel.generateStoryImage(
                        image = resource,
                        storeLogoUrl = storeLogoUrl,
                        context = requireContext(),
                        proUser = content.proUser
                    )
                }
            }

            /**
             * Only logs when Glide clears the target. No loader is hidden and no message is shown
             * here.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
                Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
            }
        }
    }
}

/*
 * Shows four lists of shareable content (daily promotions, business cards, stories, recently
 * shared) and turns a tapped item into a branded image sent to the chosen channel. A tap goes
 * through shareContent, which stores the item, channel and category in fields and logs an event.
 * If permission is held, it loads the image with Glide or asks a view model to build it; otherwise
 * it requests storage permissions, and onRequestPermissionsResult replays the tap. The finished
 * bitmap comes back through one shared observer on three view models, and ShareListener reads the
 * stored fields to choose the message and the channel action, so it always acts on the most recent
 * tap.
 */
package com.o1.shop.ui.shareyourshop

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.ui.base.PermissionActivity
import app.businesscard.ui.BusinessCardViewModel
import app.torreria.TorreRiaShareViewModel
import app.dashboard.click.DashboardFragmentViewModel
import app.share.content.adapter.ShareTypeListener
import app.share.content.adapter.ShareYourShopViewModel
import app.share.content.adapter.SharedContentAdapter
import app.stories.promotion.StoriesPromotionViewModel
import app.util.AppConfig
import app.util.AppUtils
import app.util.ShareCategory
import app.util.ShareHelper
import app.util.ShareIntentFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.main.core.utils.common.ItemSpacingDecoration
import app.ui.decor.Resource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.o1.dash101.R
import com.o1.shop.ui.businessCard.BusinessCardActivity
import com.o1.shop.ui.contentCenter.TorreRiaListActivity
import com.o1.shop.ui.storiesPromotion.StoriesPromotionActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.businessCard.BusinessCard
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import javax.inject.Inject
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ShareYourShopActivity : PermissionActivity<ShareYourShopViewModel>(), ShareIntentFactory {

    /**
     * Four injected adapters of one type; initViews gives each its own RecyclerView, category
     * string and click handlers.
     */
    @Inject
    lateinit var shareContentAdapter: SharedContentAdapter
    @Inject
    lateinit var shareVisitingCardAdapter: SharedContentAdapter
    @Inject
    lateinit var shareStatusAdapter: SharedContentAdapter
    @Inject
    lateinit var shareRecentAdapter: SharedContentAdapter
    /**
     * Each of the three content view models below exposes a bitmap LiveData that imageObserver
     * watches; dashboardViewModel is only used to record shares.
     */
    @Inject
    lateinit var dailyPromotionsViewModel: TorreRiaShareViewModel
    @Inject
    lateinit var businessCardViewModel: BusinessCardViewModel
    @Inject
    lateinit var storiesPromotionViewModel: StoriesPromotionViewModel
    @Inject
    lateinit var dashboardViewModel: DashboardFragmentViewModel
    /**
     * Filled from the "STORE_LOGO_URL" intent extra in initViews, falling back to empty; handed to
     * two adapters and to every image builder.
     */
    private var storeLogoUrl: String = ""
    /**
     * sharedContent and shareType hold the last tapped item and channel; shareContent writes them,
     * and ShareListener, trackShopImageUpdated and the permission retry read them.
     */
    private var sharedContent: LastUpdatedSharedContent? = null
    var shareType: AppConfig.ShareChannel? = null
    /**
     * Assigned only in shareContent, so any read before the first tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentType: ShareCategory
    /**
     * Joined with the item's contentId to name the saved image, e.g. contentId 42 gives
     * "ShareYourShop42".
     */
    private var cacheKeyPrefix: String = "ShareYourShop"
    private var shareText: String? = null

    /**
     * Injection fills the lateinit adapters and view models, so it must run before initViews or
     * observeViewModel touch them.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun getLayoutRes(): Int = R.layout.activity_share_your_shop

    /**
     * Storage permission results are handled in onRequestPermissionsResult instead.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) { /* Not Implemented */
    }

    override fun onSessionCleared() { /* Not Implemented */
    }

    /**
     * Each list observer acts only on a successful resource with data; loading and error emissions
     * are ignored, and data!! relies on hasData meaning non-null.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.dailyPromotionsLiveData.observe(this, Observer { resource ->
            if (resource.isSuccess && resource.hasData) {
                val data = resource.data
                shareContentAdapter.updateItems(data!!)
            }
        })
        viewModel.businessCardLiveData.observe(this, Observer { resource ->
            if (resource.isSuccess && resource.hasData) {
                shareVisitingCardAdapter.brandingMessage = viewModel.brandingMessage
                shareVisitingCardAdapter.updateItems(resource.data!!)
            }
        })
        viewModel.storyLiveData.observe(this, Observer { resource ->
            if (resource.isSuccess && resource.hasData)
                shareStatusAdapter.updateItems(resource.data!!)
        })
        // Recent items: the first item's contentId becomes the selection on all four adapters. The
        // three category adapters are only redrawn, while the recent adapter also gets the new
        // items. An empty list leaves every adapter unchanged.
        viewModel.otherLiveData.observe(this, Observer { resource ->
            if (resource.isSuccess && resource.hasData) {
                val data = resource.data!!
                if (data.isNotEmpty()) {
                    shareContentAdapter.selectedContentId = data[0].contentId
                    shareVisitingCardAdapter.selectedContentId = data[0].contentId
                    shareStatusAdapter.selectedContentId = data[0].contentId
                    shareRecentAdapter.selectedContentId = data[0].contentId
                    shareContentAdapter.notifyDataSetChanged()
                    shareVisitingCardAdapter.notifyDataSetChanged()
                    shareStatusAdapter.notifyDataSetChanged()
                    shareRecentAdapter.brandingMessage = viewModel.brandingMessage
                    shareRecentAdapter.updateItems(data)
                }
            }
        })
        // One observer instance serves all three sources, so whichever build finishes drives the
        // share flow using the fields from the last tap.
        dailyPromotionsViewModel.shareImageLiveData.observe(this, imageObserver)
        businessCardViewModel.bitmapLiveData.observe(this, imageObserver)
        storiesPromotionViewModel.bitmapLiveData.observe(this, imageObserver)
    }

    private val imageObserver = ShareListener(this)

    /** The image observer; ShareTypeListener reads the screen through it. */
    inner class ShareListener(val activity: ShareYourShopActivity) : Observer<Resource<Bitmap>> {
        // The loader follows the loading state on every emission. On success the message is picked
        // by category, with RECENT_SHARED and any other value falling back to the daily promotions
        // message. Nothing else happens while sharedContent is null.
        override fun onChanged(resource: Resource<Bitmap>) {
            setLoaderVisible(resource.isLoading)
            if (resource.isSuccess && resource.hasData) {
                val shareTrackableMessage = when (contentType) {
                    ShareCategory.DAILY_PROMOTIONS -> viewModel.dailyPromotionsMessage
                    ShareCategory.BUSINESS_CARD -> viewModel.businessCardMessage
                    ShareCategory.STORY -> viewModel.storyMessage
                    else -> viewModel.dailyPromotionsMessage
                }
                // IMAGE SAVE ACTIVITY
                sharedContent?.let {
                    shareText = ""
                    // The bitmap is saved under the cache key before the channel switch, so it is
                    // saved for every channel, including DOWNLOAD and the share dialog.
                    val imagePath = saveBitmap(this@ShareYourShopActivity, cacheKeyPrefix + it.contentId, shareText, resource.data!!)
                    when (shareType) {
                        AppConfig.ShareChannel.WHATSAPP_SHARE -> {
                            val whatsappSharableMessage = shareTrackableMessage!!.whatsApp
                            val intent = createEmailIntent(this@ShareYourShopActivity, imagePath, whatsappSharableMessage)
                            // A null intent, or one no installed app can handle, shows the
                            // not-installed toast; the share is recorded and tracked only after
                            // startActivity.
                            if (intent?.resolveActivity(packageManager) == null) {
                                AppUtils.showShortGreyToast(this@ShareYourShopActivity, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                            } else {
                                startActivity(intent)
                                dashboardViewModel.recordShare("CHANGE_SHOP_IMAGE", AppConfig.ShareChannel.WHATSAPP_SHARE, contentType, it.contentId)
                                trackShopImageUpdated(this@ShareYourShopActivity)
                            }
                        }
                        // The dialog gets the bitmap itself rather than the saved path, along with
                        // five offered channels and a ShareTypeListener built from this observer,
                        // the resource and the chosen message.
                        AppConfig.ShareChannel.SHARE_VIA_OTHERS -> {
                            ShareHelper.showShareDialog(this@ShareYourShopActivity, this@ShareYourShopActivity, null, resource.data,
                                    shareTrackableMessage!!.common, listOf(AppConfig.ShareChannel.FACEBOOK_FEED_SHARE,
                                    AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE,
                                    AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED,
                                    AppConfig.ShareChannel.INSTAGRAM_SHARE_STORY,
                                    AppConfig.ShareChannel.SYSTEM_SHARE), this@ShareYourShopActivity.cacheKeyPrefix, shareText, null, "CHANGE_SHOP_IMAGE", contentType, it.contentId, dashboardViewModel,
                                    ShareTypeListener(this, resource, shareTrackableMessage))
                        }
                        AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE -> {
                            // This branch takes its message from the tapped item's own
                            // shareTrackableMessage rather than the category-chosen one.
                            val whatsappBusinessSharableMessage = it.shareTrackableMessage.whatsApp
                            val intent = createFacebookIntent(this@ShareYourShopActivity, imagePath, whatsappBusinessSharableMessage)
                            if (intent?.resolveActivity(packageManager) == null) {
                                AppUtils.showShortGreyToast(this@ShareYourShopActivity, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                            } else {
                                startActivity(intent)
                                dashboardViewModel.recordShare("CHANGE_SHOP_IMAGE", AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE, contentType, it.contentId)
                                trackShopImageUpdated(this@ShareYourShopActivity)
                            }
                        }
                        // No intent is started because saveBitmap above already stored the image.
                        // The local copies let the null checks smart-cast the mutable fields.
                        // RECENT_SHARED logs nothing beyond recordShare.
                        AppConfig.ShareChannel.DOWNLOAD -> {
                            showToast(getString(R.string.images_saved))
                            dashboardViewModel.recordShare("CHANGE_SHOP_IMAGE", AppConfig.ShareChannel.DOWNLOAD, contentType, it.contentId)
                            val downloadedContent = sharedContent
                            val downloadShareType = shareType
                            if (downloadedContent != null && downloadShareType != null) {
                                when (contentType) {
                                    ShareCategory.BUSINESS_CARD -> {
                                        val analyticsManager = AppAnalyticsManager.getInstance()
                                        val event = AnalyticsEvent("BUSINESS_CARD_DOWNLOADED")
                                        event.eventProperties = hashMapOf(
                                                "SHARE_TYPE" to downloadShareType.value,
                                                "TEMPLATE_ID" to downloadedContent.contentId,
                                                "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                                                "MODULE_SELECTED" to "BUSINESS_CARD")
                                        event.addProviders(Platform.CLEVER_TAP)
                                        analyticsManager.trackEvent(event)
                                    }
                                    ShareCategory.DAILY_PROMOTIONS -> {
                                        val analyticsManager = AppAnalyticsManager.getInstance()
                                        val event = AnalyticsEvent("DAILY_POSTS_DOWNLOADED")
                                        // Daily promotions expect non-null tags; the !! throws
                                        // otherwise.
                                        event.eventProperties = hashMapOf(
                                                "SHARE_TYPE" to downloadShareType.value,
                                                "IMAGE_ID" to downloadedContent.contentId,
                                                "IMAGE_TAGS" to downloadedContent.tags!!,
                                                "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                                                "MODULE_SELECTED" to "DAILY_POST")
                                        event.addProviders(Platform.CLEVER_TAP)
                                        analyticsManager.trackEvent(event)
                                    }
                                    ShareCategory.STORY -> {
                                        val analyticsManager = AppAnalyticsManager.getInstance()
                                        val event = AnalyticsEvent("STORY_DOWNLOADED")
                                        event.eventProperties = hashMapOf(
                                                "SHARE_TYPE" to downloadShareType.value,
                                                "STORY_ID" to downloadedContent.contentId,
                                                "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                                                "MODULE_SELECTED" to "STORY")
                                        event.addProviders(Platform.CLEVER_TAP)
                                        analyticsManager.trackEvent(event)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the page view first, then reads the logo URL before any adapter is given it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        intent?.let {
            storeLogoUrl = it.getStringExtra("STORE_LOGO_URL") ?: ""
        }
        val onShareClickHandler: (AppConfig.ShareChannel, LastUpdatedSharedContent, Int) -> Unit = { shareType, lastUpdatedSharedContent, _ ->
            this.sharedContent = lastUpdatedSharedContent
            this.shareType = shareType
        }
        // One decoration with 8dp on every side, shared by all four lists.
        val layoutDecoration = ItemSpacingDecoration(this, R.dimen.dimension_8dp, R.dimen.dimension_8dp, R.dimen.dimension_8dp, R.dimen.dimension_8dp)
        findViewById<Toolbar>(R.id.app_toolbar).let {
            it.title = getString(R.string.share_your_shop_title)
            it.setNavigationOnClickListener {
                this.onBackPressed()
            }
        }
        // Each category list sets a fixed string that is also the key shareContent and
        // contentTypeHandler switch on, so renaming one string means changing all three places.
        findViewById<RecyclerView>(R.id.content_list).let {
            shareContentAdapter.contentType = "Daily Promotions"
            shareContentAdapter.onLinkClick = contentTypeHandler
            shareContentAdapter.onShareClick = { shareChannel: AppConfig.ShareChannel, content: LastUpdatedSharedContent?, _: Int ->
                shareContent("Daily Promotions", content, shareChannel)
            }
            it.addItemDecoration(layoutDecoration)
            it.adapter = shareContentAdapter
        }
        findViewById<RecyclerView>(R.id.visiting_card_list).let {
            shareVisitingCardAdapter.storeLogoUrl = storeLogoUrl
            shareVisitingCardAdapter.contentType = "Business Card"
            shareVisitingCardAdapter.onLinkClick = contentTypeHandler
            shareVisitingCardAdapter.onShareClick = { shareChannel: AppConfig.ShareChannel, content: LastUpdatedSharedContent?, _: Int ->
                shareContent("Business Card", content, shareChannel)
            }
            it.addItemDecoration(layoutDecoration)
            it.adapter = shareVisitingCardAdapter
        }
        findViewById<RecyclerView>(R.id.status_list).let {
            shareStatusAdapter.contentType = "Story"
            shareStatusAdapter.onLinkClick = contentTypeHandler
            shareStatusAdapter.onShareClick = { shareChannel: AppConfig.ShareChannel, content: LastUpdatedSharedContent?, _: Int ->
                shareContent("Story", content, shareChannel)
            }
            it.addItemDecoration(layoutDecoration)
            it.adapter = shareStatusAdapter
        }
        // The recent list has no link handler and passes each item's own contentType, so an item
        // is handled as its original category; content!! requires a non-null item. A type matching
        // no branch falls to RECENT_SHARED, and no image is built.
        findViewById<RecyclerView>(R.id.recent_list).let {
            shareRecentAdapter.contentType = "Recent Shared"
            shareRecentAdapter.storeLogoUrl = storeLogoUrl
            shareRecentAdapter.onShareClick = { shareChannel: AppConfig.ShareChannel, content: LastUpdatedSharedContent?, _: Int ->
                shareContent(content!!.contentType, content, shareChannel)
            }
            it.addItemDecoration(layoutDecoration)
            it.adapter = shareRecentAdapter
        }
        // The view-all links open the same three screens that contentTypeHandler opens.
        findViewById<CustomTextView>(R.id.content_view_all).let {
            it.setOnClickListener {
                startActivity(TorreRiaListActivity.createIntent(this@ShareYourShopActivity, storeLogoUrl))
            }
        }
        findViewById<CustomTextView>(R.id.visiting_card_view_all).let {
            it.setOnClickListener {
                startActivity(BusinessCardActivity.newIntent(this@ShareYourShopActivity))
            }
        }
        findViewById<CustomTextView>(R.id.status_view_all).let {
            it.setOnClickListener {
                startActivity(StoriesPromotionActivity.newIntent(this@ShareYourShopActivity, storeLogoUrl))
            }
        }
    }

    /**
     * Routes an adapter's link click by its category string; unmatched strings such as "Recent
     * Shared" do nothing.
     */
    private val contentTypeHandler: (String) -> Unit = { contentType: String ->
        when (contentType) {
            "Daily Promotions" -> startActivity(TorreRiaListActivity.createIntent(this@ShareYourShopActivity, storeLogoUrl))
            "Business Card" -> startActivity(BusinessCardActivity.newIntent(this@ShareYourShopActivity))
            "Story" -> startActivity(StoriesPromotionActivity.newIntent(this@ShareYourShopActivity, storeLogoUrl))
        }
    }

    /**
     * Stores the tap, then maps the string to an analytics label and a ShareCategory, e.g. "Story"
     * gives "STORIES" and STORY, and any other string gives "" and RECENT_SHARED. The
     * CONTENT_SHARED event is logged before the permission check, so a retry after a grant logs it
     * again.
     */
    fun shareContent(contentType: String, content: LastUpdatedSharedContent?, shareType: AppConfig.ShareChannel) {
        this.sharedContent = content
        this.shareType = shareType
        val analyticsContentType: String
        when (contentType) {
            "Daily Promotions" -> {
                analyticsContentType = "DAILY_CONTENT"
                this.contentType = ShareCategory.DAILY_PROMOTIONS
            }
            "Business Card" -> {
                analyticsContentType = "VISITING_CARD"
                this.contentType = ShareCategory.BUSINESS_CARD
            }
            "Story" -> {
                analyticsContentType = "STORIES"
                this.contentType = ShareCategory.STORY
            }
            "Recent Shared" -> {
                analyticsContentType = ""
                this.contentType = ShareCategory.RECENT_SHARED
            }
            else -> {
                analyticsContentType = ""
                this.contentType = ShareCategory.RECENT_SHARED
            }
        }
        val analyticsManager = AppAnalyticsManager.getInstance()
        val event = AnalyticsEvent("CONTENT_SHARED")
        event.eventProperties = hashMapOf("CONTENT_TYPE" to analyticsContentType)
        event.addProviders(Platform.CLEVER_TAP)
        analyticsManager.trackEvent(event)
        // With permission, only the three category strings start image work. Glide loads at
        // 500x500 with no disk cache and passes the bitmap to a view model, whose result comes
        // back through imageObserver. Without permission, storage access is requested with code
        // 1005.
        if (AppUtils.hasPermission(this, 11))
            when (contentType) {
                "Daily Promotions" -> Glide.with(this).asBitmap().override(500, 500).load(content!!.contentImageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        dailyPromotionsViewModel.buildShareImage(bitmap, storeLogoUrl, this@ShareYourShopActivity, dailyPromotionsViewModel.showFooter)
                        this@ShareYourShopActivity.setLoaderVisible(true)
                    }

                    // Only logs; the loader is not touched here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
                    }
                })
                "Business Card" -> {
                    setLoaderVisible(true)
                    // The card is built from sharedContent's contentId, which shareContent has
                    // just set to this same content, along with its image URL, a non-null
                    // textColor, the store URLs and the branding message.
                    businessCardViewModel.generateCardImage(this@ShareYourShopActivity, BusinessCard(this.sharedContent!!.contentId, content!!.contentImageUrl, content.textColor!!), storeLogoUrl, AppUtils.getStoreUrl(this), AppUtils.getStoreUrlWithoutHost(this), content.brandingMessage)
                }
                "Story" -> Glide.with(this).asBitmap().override(500, 500).load(content!!.contentImageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        storiesPromotionViewModel.generateStoryImage(bitmap, storeLogoUrl, this@ShareYourShopActivity, viewModel.proUser)
                        this@ShareYourShopActivity.setLoaderVisible(true)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
                    }
                })
            }
        else
            requestPermissionsCompat(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1005)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, from a cancelled request, counts as not granted. The retry replays
        // the last tapped item and channel through shareContent, using contentType.label as the
        // content string, so the label has to match one of the strings shareContent switches on.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // A null shareType means nothing has been tapped yet, so nothing is replayed.
            shareType?.let {
                shareContent(contentType.label, sharedContent, it)
            }
        } else
            AppUtils.showLongGreyToast(this@ShareYourShopActivity, getString(R.string.allow_permission_message))
    }

    /**
     * Logs PAGE_VIEWED with source DASHBOARD; initViews also calls it directly, so the first
     * display is counted.
     */
    override fun onReturnFromBackground() {
        val analyticsManager = AppAnalyticsManager.getInstance()
        val event = AnalyticsEvent("PAGE_VIEWED")
        event.eventProperties = hashMapOf("PAGE_NAME" to "CHANGE_SHOP_IMAGE", "SOURCE" to "DASHBOARD")
        event.addProviders(Platform.CLEVER_TAP)
        analyticsManager.trackEvent(event)
    }

    companion object {
        /**
         * Called after a WhatsApp intent starts. It logs SHOP_IMAGE_UPDATED with the category
         * label under two keys, then a category-specific *_SHARED event when a channel is set,
         * mirroring the download events. It does nothing while sharedContent is null.
         */
        @JvmStatic
        fun trackShopImageUpdated(shareYourShopActivity: ShareYourShopActivity) {
            shareYourShopActivity.sharedContent?.let {
                val analyticsManager = AppAnalyticsManager.getInstance()
                val contentLabel = shareYourShopActivity.contentType.label
                val event = AnalyticsEvent("SHOP_IMAGE_UPDATED")
                event.eventProperties = hashMapOf(
                        "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                        "MODULE_SELECTED" to contentLabel,
                        "CONTENT_TYPE" to contentLabel,
                        "TEMPLATE_ID" to it.contentId)
                event.addProviders(Platform.CLEVER_TAP)
                analyticsManager.trackEvent(event)
                shareYourShopActivity.shareType?.let { channel ->
                    when (shareYourShopActivity.contentType) {
                        ShareCategory.BUSINESS_CARD -> {
                            val sharedAnalyticsManager = AppAnalyticsManager.getInstance()
                            val sharedEvent = AnalyticsEvent("BUSINESS_CARD_SHARED")
                            sharedEvent.eventProperties = hashMapOf(
                                    "SHARE_TYPE" to channel.value,
                                    "TEMPLATE_ID" to it.contentId,
                                    "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                                    "MODULE_SELECTED" to "BUSINESS_CARD")
                            sharedEvent.addProviders(Platform.CLEVER_TAP)
                            sharedAnalyticsManager.trackEvent(sharedEvent)
                        }
                        ShareCategory.DAILY_PROMOTIONS -> {
                            val sharedAnalyticsManager = AppAnalyticsManager.getInstance()
                            val sharedEvent = AnalyticsEvent("DAILY_POST_SHARED")
                            // As in the download branch, daily posts require non-null tags here.
                            sharedEvent.eventProperties = hashMapOf(
                                    "SHARE_TYPE" to channel.value,
                                    "IMAGE_ID" to it.contentId,
                                    "IMAGE_TAGS" to it.tags!!,
                                    "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                                    "MODULE_SELECTED" to "DAILY_POST")
                            sharedEvent.addProviders(Platform.CLEVER_TAP)
                            sharedAnalyticsManager.trackEvent(sharedEvent)
                        }
                        ShareCategory.STORY -> {
                            val sharedAnalyticsManager = AppAnalyticsManager.getInstance()
                            val sharedEvent = AnalyticsEvent("STORY_SHARED")
                            sharedEvent.eventProperties = hashMapOf(
                                    "SHARE_TYPE" to channel.value,
                                    "STORY_ID" to it.contentId,
                                    "PAGE_NAME" to "CHANGE_SHOP_IMAGE",
                                    "MODULE_SELECTED" to "STORY")
                            sharedEvent.addProviders(Platform.CLEVER_TAP)
                            sharedAnalyticsManager.trackEvent(sharedEvent)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}

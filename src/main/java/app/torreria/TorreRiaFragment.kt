/*
 * Shows a vertical list of daily promotion posts, fetches more when the last row scrolls into
 * view, and shares the image of a tapped post. A tap on an adapter row stores the chosen channel
 * name, promotion and index in fields, posts a loading state, and has Glide fetch the image as a
 * 500x500 bitmap into a share target. shareImage then reads those same fields: it checks storage
 * permission, saves the bitmap under the promotion id, logs analytics, and routes on the channel
 * name to WhatsApp, WhatsApp Business, Instagram, Facebook, a download, or a multi-channel dialog.
 * injectDependencies must run before observeViewModel and initViews, because it assigns the
 * lateinit adapter and view models that both of them use.
 */
package app.torreria

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.bundle.UiUtils
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.dashboard.click.DashboardFragmentViewModel
import app.util.AppConfig
import app.util.AppUtils
import app.util.ShareCategory
import app.util.ShareIntentFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import app.ui.decor.Resource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.share.widget.ShareDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.ixneto.contentcenter.TorreRia

/**
 * As a LoadStateListener, this fragment is set as the PermissionHelper's listener in initViews, so
 * the helper's callbacks arrive in onLoadStarted, onLoadFinished and onLoadFailed.
 */
class TorreRiaFragment : BaseViewModelFragment<TorreRiaShareViewModel>(),
    ShareIntentFactory, LoadStateListener {

    /**
     * Stays null until initViews runs, so the safe calls in onRequestPermissionsResult and
     * onLoadStarted do nothing before then.
     */
    private var permissionHelper: PermissionHelper? = null
    private lateinit var torreRiaAdapter: TorreRiaShareAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Holds the last bitmap passed to shareImage, so onLoadFinished can share it again once
     * permission is granted; nothing in this class clears it.
     */
    private var pendingBitmap: Bitmap? = null
    private lateinit var dashboardVM: DashboardFragmentViewModel

    /**
     * Set by both adapter listeners before the image loads, so it names the promotion behind the
     * bitmap that shareImage later receives.
     */
    private var torreRia: TorreRia? = null

    /**
     * Holds the name of an AppConfig.ShareChannel entry, and shareImage compares it by string
     * against each channel's name. It stays empty until the first tap, and the shareImageLiveData
     * observer skips sharing while it is empty.
     */
    var shareType = ""

    /**
     * Zero-based row index from the adapter, or -1 before any tap; DAILY_POST_SHARED reports it
     * plus one, so the third row (index 2) is logged as 3.
     */
    private var position = -1

    var storeLogoUrl = ""

    companion object {
        /**
         * Passed to requestPermissions in shareImage when storage access is missing.
         */
        private const val REQUEST_STORAGE_PERMISSION = 999

        /** The daily posts screen; storeLogoUrl is drawn on each shared image (read in initViews). */
        fun newInstance(storeLogoUrl: String) = TorreRiaFragment().apply {
            // This key must match the one initViews checks with containsKey and then reads.
            arguments = android.os.Bundle().apply { putString("STORE_LOGO_URL", storeLogoUrl) }
        }
    }


    override fun getLayoutId() = R.layout.fragment_daily_promotions


    /**
     * The cast throws ClassCastException for any other component type. The adapter gets the
     * fragment's lifecycle plus a list tied to that lifecycle, and dashboardVM is the object every
     * recordShare call in shareImage goes through.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        with(component) {
            viewModel = provideTorreRiaViewModel()
            val lifecycle = fragmentModule.fragment.lifecycle
            torreRiaAdapter = TorreRiaShareAdapter(lifecycle, UiUtils.newListForLifecycle(lifecycle, "fragment.lifecycle"))
            dashboardVM = provideDataRepository()
        }
    }


    /**
     * The layout manager is created here but attached to the list in initViews; the scroll
     * listener there also reads it. Both LiveData streams drive the same loader through
     * setLoaderVisible.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewModel.dailyPromotionsLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            // A failed or empty page leaves the adapter untouched, so rows that are already shown
            // stay visible.
            if (it.isSuccess && !it.data.isNullOrEmpty()) {
                torreRiaAdapter.updateItems(it.data)
            }
        })
        // Each adapter listener posts loading here first, so the loader shows while Glide fetches.
        // A success only triggers a share when it carries a bitmap and a channel has been chosen.
        viewModel.shareImageLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                if (it.data != null && shareType.isNotEmpty()) {
                    shareImage(it.data)
                }
            }
        })
    }


    override fun initViews(view: View) {
        // Registering this fragment as the listener routes the helper's permission outcomes to the
        // onLoad callbacks below.
        permissionHelper = PermissionHelper(activity).also { it.listener = this }

        arguments?.let { it ->
            if (it.containsKey("STORE_LOGO_URL")) {
                // The !! throws if the key is present but mapped to null.
                storeLogoUrl = it.getString("STORE_LOGO_URL")!!
            }
        }
        view.findViewById<RecyclerView>(R.id.daily_promotion_list).let { list ->
            list.adapter = torreRiaAdapter
            // The fields are written before the image request so that shareImage, reached after
            // the load, sees this tap's channel, promotion and index. DiskCacheStrategy.NONE keeps
            // the bitmap out of Glide's disk cache, and override(500, 500) sets the requested
            // decode size.
            torreRiaAdapter.shareListener = { shareType, torreRia, index ->
                this.shareType = shareType.name
                this.torreRia = torreRia
                position = index
                sendContentSharedEvent()
                viewModel.shareImageLiveData.postValue(Resource.loading())
                Glide.with(list.context)
                    .asBitmap()
                    .override(500, 500)
                    .load(torreRia.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ShareImageTarget(ShareClickHandler(this@TorreRiaFragment, list)))
            }

            // This listener first logs USER_CLICKED_VIEW to CleverTap, with POSITION as the raw
            // zero-based index. It then follows the same steps as shareListener, but loads into
            // ItemShareImageTarget. The casts to HashMap hold because mutableMapOf returns a
            // LinkedHashMap, which is a HashMap subclass.
            torreRiaAdapter.shareItemListener = { torreRia, index, shareType ->
                val item = mutableMapOf<String, Any>()
                item.run {
                    put("IMAGE_ID", torreRia.torreRiaId)
                    put("VIEW_TYPE", "IMAGE_VIEW")
                    put("PAGE_NAME", "DAILY_SHARING_POSTS")
                    put("IMAGE_TAGS", torreRia.tags.joinToString())
                    put("SHARE_TYPE", this@TorreRiaFragment.shareType)
                    put("POSITION", index)
                }
                AppAnalyticsManager.getInstance()!!.trackEvent(
                    AnalyticsEvent.create()
                        .eventName("USER_CLICKED_VIEW")
                        .eventProperties(item as HashMap<String, Any>)
                        .forPlatforms(Platform.CLEVER_TAP)
                        .build()
                )
                sendContentSharedEvent()
                this.shareType = shareType.name
                this.torreRia = torreRia
                this.position = index
                viewModel.shareImageLiveData.postValue(Resource.loading())
                Glide.with(list.context)
                    .asBitmap()
                    .override(500, 500)
                    .load(torreRia.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ItemShareImageTarget(ShareClickHandler(this@TorreRiaFragment, list)))
            }
            // LinearLayoutManager.findLastVisibleItemPosition needs this manager to be the list's
            // own; otherwise the scroll check below reads a detached manager.
            list.layoutManager = linearLayoutManager
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The end check holds when the last adapter row is visible: with 10 items and
                    // last visible position 9, 10 == 9 + 1 triggers a load. It fires on every
                    // scroll callback while at the end, so repeated calls reach the view model.
                    if (linearLayoutManager.itemCount > 0 &&
                        linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1
                    ) {
                        viewModel.loadDailyPromotions(true)
                    }
                }
            })
        }
        // The first page request also passes the store URL as shareArg; the paging calls in the
        // scroll listener omit it.
        viewModel.loadDailyPromotions(true, shareArg = AppUtils.getStoreUrl(context))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result reaches the helper whatever its request code, including
        // REQUEST_STORAGE_PERMISSION from shareImage.
        permissionHelper?.onPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * Reached through the helper's listener when it reports a failure; the only response is a
     * storage-permission toast.
     */
    override fun onLoadFailed() {
        showToast(getString(R.string.storage_permission_not_granted_text))
    }


    /**
     * Reruns shareImage with the bitmap saved on the last attempt; if permission is still missing,
     * shareImage asks for it again.
     */
    override fun onLoadFinished() {
        pendingBitmap?.let {
            shareImage(it)
        }
    }


    /**
     * Shows the same storage-permission toast, then has the helper make its own permission
     * request.
     */
    override fun onLoadStarted() {
        showToast(getString(R.string.storage_permission_not_granted_text))
        permissionHelper?.requestPermission(context)
    }

    /**
     * Hands any loaded bitmap straight to shareImage; onLoadCleared does nothing, since the bitmap
     * is not shown in a view.
     */
    private val target = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            shareImage(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Behaves exactly like target, forwarding the loaded bitmap to shareImage.
     */
    private val altTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            shareImage(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * The bitmap is stored before the permission check, so a denied first attempt can be retried
     * from onLoadFinished. Without permission the method requests read and write storage and
     * returns without saving or sharing. AppAnalyticsManager.getInstance()!! throws if no instance
     * exists.
     */
    fun shareImage(image: Bitmap) {
        val shareCategory = ShareCategory.DAILY_PROMOTIONS
        pendingBitmap = image
        if (!AppUtils.hasPermission(
                context,
                11
            )
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), REQUEST_STORAGE_PERMISSION
            )
        } else {
            // Nothing is saved or shared when no promotion has been picked yet. Inside this block,
            // torreRiaId is read from the promotion.
            torreRia?.run {
                // The promotion id is the file name, so saving the same promotion again reuses the
                // same name in the DailyPromotions folder.
                val fileName = torreRiaId.toString()
                val imagePath = saveBitmap(
                    context!!, fileName,
                    "DailyPromotions", image
                )

                // A download logs DAILY_POSTS_DOWNLOADED. Every other channel, including
                // SHARE_VIA_OTHERS, logs DAILY_POST_SHARED to CleverTap and Firebase, and then a
                // Facebook content-view event.
                if (shareType == AppConfig.ShareChannel.DOWNLOAD.name) {
                    val item = mutableMapOf<String, Any>()
                    item.run {
                        put("IMAGE_ID", torreRiaId)
                        put("IMAGE_TAGS", torreRia!!.tags.joinToString())
                        put("PAGE_NAME", "DAILY_SHARING_POSTS")
                    }
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent.create()
                            .eventName("DAILY_POSTS_DOWNLOADED")
                            .eventProperties(item as HashMap<String, Any>)
                            .build()
                    )
                } else {
                    val item = mutableMapOf<String, Any>()
                    item.run {
                        put("IMAGE_ID", torreRiaId)
                        put("IMAGE_TAGS", torreRia!!.tags.joinToString())
                        put("PAGE_NAME", "DAILY_SHARING_POSTS")
                        put("SHARE_TYPE", shareType)
                        put("POSITION", position + 1)
                    }
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent.create()
                            .eventName("DAILY_POST_SHARED")
                            .eventProperties(item as HashMap<String, Any>)
                            .forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE)
                            .build()
                    )

                    // The same map is reused, so the Facebook event carries every
                    // DAILY_POST_SHARED key plus fb_content_type.
                    item.run {
                        put(
                            "fb_content_type",
                            shareCategory
                        )
                    }
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent.create()
                            .eventName("fb_mobile_content_view")
                            .eventProperties(item as HashMap<String, Any>)
                            .forPlatforms(Platform.FACEBOOK)
                            .build()
                    )
                }


                // Each branch falls back to viewModel.lastQuery when shareMessage or its
                // per-channel text is null.
                if (shareType == AppConfig.ShareChannel.DOWNLOAD.name) {
                    if (torreRia != null) {
                        showToast(getString(R.string.images_saved))
                        dashboardVM.recordShare(
                            "DAILY_SHARING_POSTS", AppConfig.ShareChannel.DOWNLOAD,
                            shareCategory, torreRia?.torreRiaId
                        )
                    }
                } else if (shareType == AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE.name) {
                    val message = viewModel.shareMessage?.whatsApp ?: viewModel.lastQuery
                    val whatsAppIntent = createWhatsAppBusinessMultiIntent(
                        context!!, imagePath, message
                    )
                    // resolveActivity returns null when no installed app handles the intent, so
                    // recordShare and startActivity run only when a target exists; otherwise the
                    // user sees a not-installed toast.
                    val componentName = if (whatsAppIntent != null) {
                        whatsAppIntent.resolveActivity(context!!.packageManager)
                    } else {
                        null
                    }
                    if (componentName != null) {
                        dashboardVM.recordShare(
                            "DAILY_SHARING_POSTS", AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE,
                            shareCategory, torreRia?.torreRiaId
                        )
                        startActivity(whatsAppIntent!!)
                    } else {
                        AppUtils.showShortGreyToast(context!!, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                    }
                } else if (shareType == AppConfig.ShareChannel.WHATSAPP_SHARE.name) {
                    val message = viewModel.shareMessage?.whatsApp ?: viewModel.lastQuery
                    val whatsAppIntent = createWhatsAppMultiIntent(
                        context!!,
                        imagePath, message
                    )
                    val componentName = if (whatsAppIntent != null) {
                        whatsAppIntent.resolveActivity(context!!.packageManager)
                    } else {
                        null
                    }
                    if (componentName != null) {
                        dashboardVM.recordShare(
                            "DAILY_SHARING_POSTS", AppConfig.ShareChannel.WHATSAPP_SHARE,
                            shareCategory, torreRia?.torreRiaId
                        )
                        startActivity(whatsAppIntent!!)
                    } else {
                        AppUtils.showShortGreyToast(context!!, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                    }

                } else if (shareType == AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED.name) {
                    // The Instagram feed text is passed to createWhatsAppIntent, and a missing
                    // handler produces the Instagram toast rather than the WhatsApp one.
                    val message = viewModel.shareMessage?.instaFeed ?: viewModel.lastQuery
                    val whatsAppIntent = createWhatsAppIntent(
                        context!!,
                        imagePath, message
                    )
                    val componentName = if (whatsAppIntent != null) {
                        whatsAppIntent.resolveActivity(context!!.packageManager)
                    } else {
                        null
                    }
                    if (componentName != null) {
                        dashboardVM.recordShare(
                            "DAILY_SHARING_POSTS", AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED,
                            shareCategory, torreRia?.torreRiaId
                        )
                        startActivity(whatsAppIntent!!)
                    } else {
                        AppUtils.showShortGreyToast(context!!, getString(R.string.oops_instagram_is_not_installed_on_your_phone))
                    }
                } else if (shareType == AppConfig.ShareChannel.FACEBOOK_FEED_SHARE.name) {
                    // The main Facebook app shares through ShareDialog and records the share. The
                    // Lite app gets an explicit ACTION_SEND_MULTIPLE intent, and only the main-app
                    // path calls recordShare.
                    if (AppUtils.isPackageInstalled(context, "com.facebook.katana")) {
                        val shareContext = context!!
                        val shareDialog = ShareDialog(this@TorreRiaFragment)
                        val message = viewModel.shareMessage?.fbWall ?: viewModel.lastQuery
                        shareFacebookDialog(
                            shareContext, shareDialog,
                            imagePath, message
                        )
                        dashboardVM.recordShare(
                            "DAILY_SHARING_POSTS", AppConfig.ShareChannel.FACEBOOK_FEED_SHARE,
                            shareCategory, torreRia?.torreRiaId
                        )
                    } else if (AppUtils.isPackageInstalled(
                            context,
                            "com.facebook.lite"
                        )
                    ) {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                        val message = viewModel.shareMessage?.fbWall ?: viewModel.lastQuery
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                        // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList, so the single
                        // image URI is wrapped in a one-element list.
                        val imageUris = arrayListOf(
                            getShareUri(context!!, imagePath)
                        )
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                        shareIntent.type = "image/*"
                        shareIntent.setPackage("com.facebook.lite")
                        // Failures to launch Facebook Lite are only reported to Crashlytics; the
                        // user gets no toast.
                        try {
                            startActivity(shareIntent)
                        } catch (exception: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    } else {
                        AppUtils.showShortGreyToast(context!!, getString(R.string.oops_facebook_is_not_installed_on_your_phone))
                    }
                } else if (shareType == AppConfig.ShareChannel.SHARE_VIA_OTHERS.name) {
                    // Prefer WhatsApp Business when it is installed
                    var defaultType = AppConfig.ShareChannel.WHATSAPP_SHARE
                    if (AppUtils.isPackageInstalled(
                            context, "com.whatsapp.w4b"
                        )
                    ) defaultType = AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE

                    val message = viewModel.shareMessage?.common ?: viewModel.lastQuery
                    // These four channels are the dialog's choices in this order: the WhatsApp
                    // variant chosen above, Facebook feed, Instagram story and system share.
                    val channels = mutableListOf<AppConfig.ShareChannel>(
                        defaultType, AppConfig.ShareChannel.FACEBOOK_FEED_SHARE,
                        AppConfig.ShareChannel.INSTAGRAM_SHARE_STORY,
                        AppConfig.ShareChannel.SYSTEM_SHARE
                    )
                    val promotionId = torreRia?.torreRiaId

                    // The dialog receives the original bitmap, file name and folder rather than
                    // imagePath, along with dashboardVM and the promotion id, so it can save and
                    // record the share itself.
                    showShareDialog(
                        null,
                        this@TorreRiaFragment,
                        image,
                        message,
                        channels,
                        fileName,
                        "DailyPromotions",
                        null,
                        "DAILY_SHARING_POSTS",
                        shareCategory,
                        promotionId,
                        dashboardVM,
                        null
                    )
                }
            }
        }
    }

    override fun trackScreen() {

    }

    /**
     * Both adapter listeners call this on every tap, before the image loads, so CONTENT_SHARED is
     * logged even when permission is then denied or no target app is installed.
     */
    private fun sendContentSharedEvent() {
        val item = mutableMapOf<String, Any>()
        item.run {
            put("CONTENT_TYPE", "DAILY_CONTENT")
        }
        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent.create()
                .eventName("CONTENT_SHARED")
                .eventProperties(item as HashMap<String, Any>)
                .forPlatforms(Platform.CLEVER_TAP)
                .build()
        )
    }
}

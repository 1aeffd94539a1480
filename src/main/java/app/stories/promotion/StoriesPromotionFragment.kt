/*
 * Shows a swipeable stack of story cards and shares the card on top through a channel the user
 * picks. The view model's stories LiveData fills the adapter, and the card stack listener sets
 * storyPromotion as cards reach the top. A share button stores its channel in shareOption and
 * calls shareStoryImage. That method loads the story image with Glide and hands it to the view
 * model, and the shareResult LiveData carries the bitmap back to handleShareImage.
 * handleShareImage checks storage permission, saves the bitmap, then routes by shareOption to an
 * app intent, a download confirmation or a chooser dialog, logging analytics and recording the
 * share on the dashboard view model.
 */
package app.stories.promotion

import android.Manifest
import android.app.Activity
import app.di.ModuleMarker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.share.widget.ShareDialog
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.ixneto.storiespromotion.StoryPromotion
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.RewindAnimationSetting
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import app.ui.base.BaseViewModelFragment
import app.dashboard.click.DashboardFragmentViewModel
import app.di.ViewModelFactoryComponent
import app.util.AppUtils
import app.util.ShareCategory
import app.util.ShareHelper
import app.util.ShareIntentFactory
import app.util.AppConfig.ShareChannel
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.locale.LocaleHelper
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import app.ui.decor.Resource
import java.util.Locale

/**
 * Besides the screen, the fragment is the ShareIntentFactory that ShareHelper calls back into,
 * which is why it passes itself as the first argument to most helper calls.
 */
class StoriesPromotionFragment : BaseViewModelFragment<StoriesPromotionViewModel>(), LoadStateListener,
    ShareIntentFactory {

    /**
     * Set in injectDependencies and used only to record shares through recordShare.
     */
    lateinit var dashboardVM: DashboardFragmentViewModel

    override fun trackScreen() {
    }

    /**
     * Both observers use this fragment as lifecycle owner and set the loader from the resource's
     * loading flag, so the loader follows whichever LiveData posted last. A share result reaches
     * handleShareImage only when it is a success with a non-null bitmap; any other result only
     * updates the loader.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.shareResult.observe(this, Observer {
            this.setLoaderVisible(isVisible = it.isLoading)
            if (it.isSuccess) {
                it.data?.let { image ->
                    handleShareImage(image)
                }
            }
        })
        viewModel.storiesLiveData.observe(this, Observer {
            this.setLoaderVisible(isVisible = it.isLoading)
            if (it.isSuccess) {
                // A successful stories result must carry a list, since data!! throws otherwise.
                // The adapter's list is replaced as a whole and every card is redrawn.
                val list = it.data!!
                storyListAdapter.stories = list
                storyListAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Each ShareIntentFactory override below delegates straight to ShareHelper, passing this
     * fragment along where the helper's signature takes it.
     */
    override fun shareToApp(context: Context, shareDialog: ShareDialog, imageUri: String?, msg: String) {
        ShareHelper.shareToFacebookLite(this, context, shareDialog, imageUri, msg)
    }

    override fun createWhatsAppIntent(context: Context, imageUri: String?, shareMessage: String?): Intent? {
        return ShareHelper.createInstagramIntent(this, context, imageUri, shareMessage)
    }

    override fun createEmailIntent(context: Context, imageUri: String?, message: String): Intent? {
        return ShareHelper.createWhatsAppMultiIntent(this, context, imageUri, message)
    }

    override fun createFacebookIntent(context: Context, imageUri: String?, message: String): Intent? {
        return ShareHelper.createWhatsAppBusinessMultiIntent(this, context, imageUri, message)
    }

    override fun getShareIntent(context: Context, shareUri: String?, message: String): Intent? {
        return ShareHelper.createShareIntent(this, context, shareUri, message)
    }

    /**
     * Must run before viewModel or dashboardVM is read. The component is cast, so any ModuleMarker
     * that is not a ViewModelFactoryComponent throws ClassCastException.
     */
    override fun injectDependencies(modelComponent: ModuleMarker) {
        val fragmentComponent = modelComponent as ViewModelFactoryComponent
        viewModel = fragmentComponent.provideStoriesViewModel()
        dashboardVM = fragmentComponent.provideDashboardViewModel()
    }

    override fun compressImage(fileName: String, photoCollageSource: String?, format: Bitmap.CompressFormat): String? {
        return ShareHelper.getImageFilePath(fileName, photoCollageSource, format)
    }

    override fun saveBitmap(
        context: Context,
        storeIdSource: String?,
        imageName: String?,
        image: Bitmap,
        format: Bitmap.CompressFormat
    ): String? {
        return ShareHelper.saveBitmap(
            this, context, storeIdSource, imageName, image,
            format
        )
    }

    override fun shareImage(context: Context, shareDialog: ShareDialog, imageFile: String?, message: String) {
        ShareHelper.shareFacebookDialog(this, context, shareDialog, imageFile, message)
    }

    override fun shareImageFile(context: Context, shareDialog: ShareDialog, imageFile: String?, message: String) {
        ShareHelper.shareStoryPromotion(context, shareDialog, imageFile, message)
    }

    /**
     * Bound in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var cardStackView: CardStackView

    /**
     * Built on first use, which happens in initViews, because requireContext needs an attached
     * fragment. The stack listener is given this fragment.
     */
    private val cardStackLayoutManager: CardStackLayoutManager by lazy {
        CardStackLayoutManager(requireContext(), StoryCardStackListener(this))
    }

    /**
     * Starts empty; the stories observer swaps in the loaded list.
     */
    private val storyListAdapter: StoryListAdapter by lazy {
        StoryListAdapter(mutableListOf())
    }

    // Set by the card stack listener when a story card comes to the top
    var storyPromotion: StoryPromotion? = null
    /**
     * Empty until initViews finds STORE_LOGO_URL in the arguments; passed to saveStoryImage for
     * every image.
     */
    private var storeLogoUrl = ""
    /**
     * Channel of the last share button tapped. handleShareImage reads it after the image round
     * trip, and the chooser callback reads it again later.
     */
    private var shareOption: ShareChannel? = null
    /**
     * Last bitmap given to handleShareImage, kept so that onLoadFailed can run the same share
     * again.
     */
    private var savedBitmap: Bitmap? = null

    override fun getLayoutId() = R.layout.fragment_stories_promotion_list

    /**
     * Created in initViews with this fragment as its listener; it receives permission results from
     * onRequestPermissionsResult.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Shows the storage-permission toast, then asks the permission helper to open the app's
     * settings screen with the current context.
     */
    override fun onLoadStarted() {
        showErrorToast(getString(R.string.storage_permission_not_granted_text))
        permissionHelper?.openAppSettings(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses requireView, so it must run after the view exists. When the business package checked
     * here is installed, the WhatsApp button shows the business icon, the same test
     * handleShareImage uses to choose its intent.
     */
    override fun initViews(view: View) {
        permissionHelper = PermissionHelper(requireActivity()).also { it.listener = this }
        if (AppUtils.isPackageInstalled(requireContext(), "com.whatsapp.w4b")) {
            requireView().findViewById<CustomAppCompatImageView>(R.id.whatsapp_button).setImageResource(
                R.drawable.ic_whats_app_business_green)
        }
        cardStackView = requireView().findViewById(R.id.stories_list)
        // The logo key is optional. When it is present, its value is read with !!, so a null
        // stored under that key throws.
        arguments?.let {
            if (it.containsKey("STORE_LOGO_URL")) {
                storeLogoUrl = it.getString("STORE_LOGO_URL")!!
            }
        }
        // Steps the stack one card forward from the layout manager's current top position.
        requireView().findViewById<CustomAppCompatImageView>(R.id.right_arrow).setOnClickListener {
            (cardStackView.layoutManager as? CardStackLayoutManager)?.let {
                cardStackView.smoothScrollToPosition(it.topPosition + 1)
            }
        }
        // Steps the stack one card back from the current top position.
        requireView().findViewById<CustomAppCompatImageView>(R.id.left_arrow).setOnClickListener {
            (cardStackView.layoutManager as? CardStackLayoutManager)?.let {
                cardStackView.smoothScrollToPosition(it.topPosition - 1)
            }
        }

        // Each share button only records its channel and starts the same image pipeline; the
        // channel takes effect once the composed bitmap returns in handleShareImage.
        requireView().findViewById<CustomAppCompatImageView>(R.id.download_button).setOnClickListener {
            shareOption = ShareChannel.DOWNLOAD
            shareStoryImage()
        }
        requireView().findViewById<CustomAppCompatImageView>(R.id.whatsapp_button).setOnClickListener {
            shareOption = ShareChannel.WHATSAPP_SHARE
            shareStoryImage()
        }
        requireView().findViewById<CustomAppCompatImageView>(R.id.instagram_button).setOnClickListener {
            shareOption = ShareChannel.INSTAGRAM_SHARE_STORY
            shareStoryImage()
        }
        requireView().findViewById<CustomAppCompatImageView>(R.id.facebook_button).setOnClickListener {
            shareOption = ShareChannel.FACEBOOK_STORY_SHARE
            shareStoryImage()
        }

        requireView().findViewById<CustomAppCompatImageView>(R.id.other_share_button).setOnClickListener {
            shareOption = ShareChannel.SHARE_VIA_OTHERS
            shareStoryImage()
        }

        // Swipes and rewinds both use the right side and take 200 ms; swipes speed up as they
        // leave, rewinds slow down as they return.
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(Direction.Right)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .build()
        val reverseSetting = RewindAnimationSetting.Builder()
            .setDirection(Direction.Right)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .build()
        cardStackLayoutManager.setSwipeAnimationSetting(setting)
        cardStackLayoutManager.setRewindAnimationSetting(reverseSetting)
        // A zero max degree keeps cards upright. Three cards are visible, each lower card scaled
        // down a further 5% and offset by 8, and a swipe completes past 30% of the card's travel.
        cardStackLayoutManager.setMaxDegree(0.0f)
        cardStackLayoutManager.setVisibleCount(3)
        cardStackLayoutManager.setScaleInterval(0.95f)
        cardStackLayoutManager.setSwipeThreshold(0.3f)
        cardStackLayoutManager.setTranslationInterval(8.0f)
        // Only horizontal movement is allowed. Automatic lets programmatic moves, such as the
        // arrows' smooth scrolls, swipe cards, not the user's own drags.
        cardStackLayoutManager.setDirections(Direction.HORIZONTAL)
        cardStackLayoutManager.setCanScrollHorizontal(true)
        cardStackLayoutManager.setCanScrollVertical(false)
        cardStackLayoutManager.setSwipeableMethod(SwipeableMethod.Automatic)
        cardStackLayoutManager.setStackFrom(StackFrom.Top)
        cardStackLayoutManager.setOverlayInterpolator(LinearInterpolator())
        cardStackView.layoutManager = cardStackLayoutManager
        cardStackView.adapter = storyListAdapter
        (cardStackView.itemAnimator as? DefaultItemAnimator)?.apply { supportsChangeAnimations = false }
        // Loading starts only after the adapter is attached, so the first stories result has a
        // target.
        viewModel.getStories()
    }

    override fun onLoadFinished() {
        showErrorToast(getString(R.string.storage_permission_not_granted_text))
    }

    /**
     * Replays the share with the last saved bitmap, reusing the current story and channel; it does
     * nothing if no bitmap was saved yet.
     */
    override fun onLoadFailed() {
        savedBitmap?.let { handleShareImage(it) }
    }

    /**
     * Without storage permission it only keeps the bitmap and requests both storage permissions
     * with code 999, so the share stops there until another call. With permission it needs both a
     * current story and a channel, and does nothing if either is null.
     */
    private fun handleShareImage(bitmap: Bitmap) {
        val contentCategory = ShareCategory.STORY
        savedBitmap = bitmap
        if (!AppUtils.hasPermission(requireContext(), 11)) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                999
            )
        }
        else {
            // Copied into locals so the null checks smart-cast through every branch below; the
            // mutable fields themselves could not be smart-cast.
            val story = storyPromotion
            val shareChannel = shareOption
            if (story != null && shareChannel != null) {
                val storyId = story.storyId
                // The bitmap is written under the story id and the StoriesPromotions name. The
                // intent branches share this path, and DOWNLOAD needs nothing beyond the saving
                // done here.
                val path = saveBitmap(requireContext(), storyId.toString(), "StoriesPromotions", bitmap)

                // Channels that open an app directly log STORY_SHARED here, before their intent is
                // resolved. DOWNLOAD logs its own event, and the chooser logs once a channel is
                // picked. The same map, with fb_content_type added, is then sent to the Facebook
                // platform only.
                if (shareChannel != ShareChannel.DOWNLOAD
                    && shareChannel != ShareChannel.SHARE_VIA_OTHERS
                ) {
                    storyPromotion?.apply {
                        val map: MutableMap<String, Any?> = HashMap()
                        map["STORY_ID"] = storyId
                        map["STORY_TAG"] = this.tagTitle.toUpperCase(LocaleHelper.getCurrentLocale())
                        map["GET_CUSTOMERS_DAILY"] = "STORY_HOMEPAGE"
                        map["SHARE_TYPE"] = shareChannel.value
                        AppAnalyticsManager.instance!!.trackEvent(AnalyticsEvent("STORY_SHARED", map).forPlatforms(
                            Platform.CLEVER_TAP,Platform.FIREBASE))
                        map["fb_content_type"] = contentCategory
                        AppAnalyticsManager.instance!!.trackEvent(AnalyticsEvent("fb_mobile_initiated_checkout", map).forPlatforms(
                            Platform.FACEBOOK
                        ))
                    }
                }
                when (shareChannel) {
                    // The business app is used when installed. The text is the view model's
                    // WhatsApp message, or its default when that is null. The intent stays null if
                    // the fragment has lost its context.
                    ShareChannel.WHATSAPP_SHARE -> {
                        val whatsappPackage =
                            AppUtils.isPackageInstalled(requireContext(), "com.whatsapp.w4b")
                        val intent = if (whatsappPackage) {
                            context?.let {
                                viewModel.shareMessage?.whatsApp?.let { it1 ->
                                    ShareHelper.createWhatsAppBusinessMultiIntent(this, it,
                                        path, it1
                                    )
                                } ?: run {
                                    ShareHelper.createWhatsAppBusinessMultiIntent(this, it,
                                        path, viewModel.defaultShareMessage
                                    )
                                }
                            }
                        } else {
                            context?.let {
                                viewModel.shareMessage?.whatsApp?.let { it1 ->
                                    ShareHelper.createWhatsAppMultiIntent(this, it, path, it1)
                                } ?: run {
                                    ShareHelper.createWhatsAppMultiIntent(this, it, path,
                                        viewModel.defaultShareMessage
                                    )
                                }
                            }
                        }

                        // resolveActivity returns null when no app handles the intent; then only a
                        // toast shows and nothing is recorded. The recorded channel names the
                        // business app whenever that package was used.
                        val componentName = intent?.resolveActivity(requireContext().packageManager)
                        if (componentName != null) {
                            val share = if (whatsappPackage) ShareChannel.WHATSAPP_BUSINESS_SHARE else ShareChannel.WHATSAPP_SHARE
                            dashboardVM.recordShare("STORY_HOMEPAGE", share, contentCategory, story.storyId)
                            startActivity(intent)
                        }
                        else {
                            AppUtils.showShortGreyToast(
                                requireContext(),
                                this.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone)
                            )
                        }
                    }
                    // The caption goes to the clipboard because the story intent carries only the
                    // image. The file URI is granted for reading to the Facebook app, both by a
                    // flag on the intent and through the activity.
                    ShareChannel.FACEBOOK_STORY_SHARE -> {
                        AppUtils.addToClipboard(
                            viewModel.shareMessage?.fbWall ?: viewModel.defaultShareMessage, requireContext())
                        val uri: Uri? = context?.let { getShareUri(it, path) }
                        var intent: Intent? = null
                        uri?.run {
                            intent = Intent("com.facebook.stories.ADD_TO_STORY").apply {
                                val imageUri = this@run
                                setDataAndType(imageUri, "image/jpg")
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                setPackage("com.facebook.katana")
                                val facebookPackage = "com.facebook.katana"
                                requireActivity().grantUriPermission(facebookPackage, imageUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                        }
                        val componentName = intent?.resolveActivity(requireContext().packageManager)
                        if (componentName != null) {
                            dashboardVM.recordShare("STORY_HOMEPAGE", ShareChannel.FACEBOOK_STORY_SHARE,
                                contentCategory, story.storyId)
                            startActivity(intent)
                        }
                        else {
                            AppUtils.showShortGreyToast(
                                requireContext(),
                                this.getString(R.string.oops_instagram_is_not_installed_on_your_phone)
                            )
                        }
                    }
                    // Follows the Facebook story flow with the Instagram feed caption, the
                    // Instagram story action and package; the URI here is built from the
                    // activity's base context.
                    ShareChannel.INSTAGRAM_SHARE_STORY -> {
                        AppUtils.addToClipboard(
                            viewModel.shareMessage?.instaFeed ?: viewModel.defaultShareMessage, requireActivity().baseContext)
                        val uri = getShareUri(requireActivity().baseContext, path)
                        val source = "com.instagram.android"
                        var intent: Intent? = null
                        uri?.run {
                            intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                                val imageUri = this@run
                                setDataAndType(imageUri, "image/jpg")
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                setPackage(source)
                                val instagramPackage = source
                                requireActivity().grantUriPermission(instagramPackage, imageUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                        }
                        val componentName = intent?.resolveActivity(requireContext().packageManager)
                        if (componentName != null) {
                            dashboardVM.recordShare("STORY_HOMEPAGE", ShareChannel.INSTAGRAM_SHARE_STORY,
                                contentCategory, story.storyId)
                            startActivity(intent)
                        }
                        else {
                            AppUtils.showShortGreyToast(
                                requireContext(),
                                this.getString(R.string.oops_instagram_is_not_installed_on_your_phone)
                            )
                        }
                    }
                    // Saving already happened above, so a download only confirms with a toast,
                    // records the share and logs STORY_DOWNLOADED with no platform filter set.
                    ShareChannel.DOWNLOAD -> storyPromotion?.let {
                        showErrorToast(getString(R.string.images_saved))
                        val storyId1 = story.storyId
                        dashboardVM.recordShare("STORY_HOMEPAGE", shareChannel, contentCategory, storyId1)
                        val storyTag = story.tagTitle.toUpperCase(Locale.getDefault())
                        val map: MutableMap<String, Any?> = HashMap()
                        map["STORY_ID"] = storyId1
                        map["STORY_TAG"] = storyTag
                        map["GET_CUSTOMERS_DAILY"] = "STORY_HOMEPAGE"
                        AppAnalyticsManager.instance!!.trackEvent(AnalyticsEvent("STORY_DOWNLOADED", map))
                    }
                    // The chooser list depends on the business app. With it, WhatsApp comes first,
                    // then Facebook feed, Instagram feed and the system share sheet; without it,
                    // only those last three are offered.
                    ShareChannel.SHARE_VIA_OTHERS -> {
                        val shareChannels = mutableListOf<ShareChannel>()
                        if (AppUtils.isPackageInstalled(requireContext(), "com.whatsapp.w4b")) {
                            shareChannels.add(ShareChannel.WHATSAPP_SHARE)
                            shareChannels.add(ShareChannel.FACEBOOK_FEED_SHARE)
                            shareChannels.add(ShareChannel.INSTAGRAM_SHARE_FEED)
                            shareChannels.add(ShareChannel.SYSTEM_SHARE)
                        } else {
                            shareChannels.add(ShareChannel.FACEBOOK_FEED_SHARE)
                            shareChannels.add(ShareChannel.INSTAGRAM_SHARE_FEED)
                            shareChannels.add(ShareChannel.SYSTEM_SHARE)
                        }
                        // The raw bitmap goes to the helper's dialog rather than the saved path.
                        // The callback records whichever channel the helper passes back, and its
                        // STORY_SHARED event takes SHARE_TYPE from shareOption's name at the
                        // moment the callback runs.
                        shareImageWithOptions(null, this, bitmap,
                            viewModel.shareMessage?.common ?: viewModel.defaultShareMessage, shareChannels, storyId
                            .toString(), "StoriesPromotions", null, "DAILY_SHARING_POSTS", contentCategory,
                            storyPromotion?.storyId, null
                        ) { selectedChannel ->
                            dashboardVM.recordShare("STORY_HOMEPAGE", selectedChannel,
                                contentCategory, storyPromotion!!.storyId)
                            val analyticsManager = AppAnalyticsManager.instance!!
                            val tag = storyPromotion!!.tagTitle.toUpperCase(Locale.getDefault())
                            analyticsManager.trackEvent(
                                AnalyticsEvent(
                                    "STORY_SHARED",
                                    hashMapOf(
                                        "STORY_ID" to storyPromotion!!.storyId,
                                        "STORY_TAG" to tag,
                                        "GET_CUSTOMERS_DAILY" to "STORY_HOMEPAGE",
                                        "SHARE_TYPE" to shareOption!!.name
                                    )).forPlatforms(Platform.CLEVER_TAP))
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Logs CONTENT_SHARED and posts a loading state first, so the loader shows at once. With no
     * story on top it stops there, and the loader stays until another result is posted. Glide
     * decodes the image at 500 by 500 and passes it, the logo URL and the store name to
     * saveStoryImage.
     */
    private fun shareStoryImage() {
        AppAnalyticsManager.instance!!.trackEvent(AnalyticsEvent("CONTENT_SHARED",
            eventProperties = hashMapOf("CONTENT_TYPE" to "STORIES"))
            .forPlatforms(Platform.CLEVER_TAP))
        viewModel.shareResult.postValue(Resource.loading())
        storyPromotion?.let {
            Glide.with(requireContext()).asBitmap().override(500, 500).load(it.imageUrl).into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A fragment that has detached has no context, so an image that arrives late
                    // is dropped.
                    val ctx = context ?: return
                    viewModel.saveStoryImage(resource, storeLogoUrl, ctx, viewModel.storeName)
                }

                // Both the cleared and the failed callback only log; neither posts a new state to
                // shareResult.
                override fun onLoadCleared(placeholder: Drawable?) {
                    Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.e("ERROR OCCURRED", "LOAD_FAILED -> ERROR DOWNLOADING IMAGE")
                }
            })
        }
    }

    override fun getShareUri(context: Context, imagePath: String?): Uri? {
        return ShareHelper.getShareFileUri(context, imagePath)
    }

    /**
     * Forwards every argument to ShareHelper, with this fragment as the intent factory; block is
     * called with a ShareChannel by the helper.
     */
    fun shareImageWithOptions(
        activity: Activity?, fragment: Fragment?, bitmap: Bitmap?, msg: String, options:
        List<ShareChannel>, fileName: String, photoCollageSource: String?, imageCompressFormat: Bitmap.CompressFormat?, source: String, contentType: ShareCategory, storyId: Long?, userSegment: DashboardFragmentViewModel?, block: ((ShareChannel) -> Unit)?) {
        ShareHelper.showShareDialog(this, activity, fragment, bitmap, msg,
            options, fileName, photoCollageSource, imageCompressFormat, source, contentType, storyId, userSegment, block)
    }

    /**
     * Results go to the permission helper, whose listener is this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.handlePermissionResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val TAG_INDEX = 0

        /** The stories screen for a store; its logo goes on every shared story image. */
        fun getInstance(storeLogoUrl: String): StoriesPromotionFragment = StoriesPromotionFragment().apply {
            // initViews reads this key back into storeLogoUrl.
            arguments = Bundle().apply { putString("STORE_LOGO_URL", storeLogoUrl) }
        }
    }
}

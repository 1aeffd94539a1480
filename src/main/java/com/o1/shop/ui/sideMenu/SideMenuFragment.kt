/*
 * Fills the side drawer with the reseller's name, phone, credits, store link, bank status and
 * feature switches, and runs the flow for changing the profile picture. injectDependencies builds
 * the ResellerViewModel. observeViewModel subscribes to its live data. The reseller-metrics result
 * fills the views and is kept in resellerMetrics, so a later bestseller-toggle result can update
 * the same model. A picture change runs from onOptionSelected through requestImagePermissions,
 * openImageSource and onActivityResult to openProfilePicPage, whose crop result loads the new
 * image. onResume refetches metrics only while mDrawerLayout's start drawer is open, so that field
 * must be assigned before the fragment first resumes.
 */
package com.o1.shop.ui.sideMenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ProfilePicPage
import com.o1.shop.ui.activity.CameraImageUploadActivity
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity
import com.o1.shop.ui.view.CustomTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.melvevia.client.remote.request.SideMenuModels.ResellerMetricsModel
import com.ixneto.dashboard.ShareLinkToggleResponse
import com.ixneto.inventory.ImageUploadOptionModel

import app.sideMenu.SideMenuRepository
import app.sideMenu.ResellerViewModel
import app.sideMenu.StoreLinkClickListener
import app.inventory.widgets.ProfilePicBottomSheet
import app.inventory.widgets.ProfilePicBottomSheet.RemoveListener
import app.ui.adapter.ProfilePicOptionAdapter.ImageOptionListener
import app.ui.base.BaseViewModelFragment
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import app.ui.decor.Resource
import app.util.AnalyticsErrorReporter
import app.util.AppPreferences
import app.util.AppUtils
import app.analytics.UxCamTracker
import app.factory.isTrue
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import unnamed.SideMenuClickListener
import unnamed.SideMenuToggleListener

/**
 * Side menu drawer content: profile, store details and menu shortcuts.
 */
class SideMenuFragment : BaseViewModelFragment<ResellerViewModel>(), ImageOptionListener, RemoveListener, LoadStateListener {
    /**
     * Latest metrics Resource from resellerMetricsLive, kept so the toggleStatusLive observer can
     * write the new bestseller flag into its model; stays null until the first metrics result
     * arrives.
     */
    var resellerMetrics: Resource<ResellerMetricsModel>? = null
    /**
     * Set to true when metrics carry a non-empty thumbnail, updated from the crop result, and set
     * back to false by onRemove.
     */
    var shouldShowProfilePic = false
    /**
     * Read from the IS_ACTION_CENTRE_ENABLED preference in initViews, defaulting to false.
     */
    var isWelroRelEnabled = false
    var bottomSheetFragment: ProfilePicBottomSheet? = null
    /**
     * Created in initViews; requestImagePermissions dereferences it with !!, so it must not run
     * before initViews.
     */
    var permissionHelper: PermissionHelper? = null
    /**
     * Must be assigned before onResume reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDrawerLayout: DrawerLayout
    /**
     * Sent both as the startActivityForResult code and inside the camera intent; onActivityResult
     * routes on it.
     */
    val cameraRequestCode = 200
    val galleryRequestCode = 300
    /**
     * Result code for ProfilePicPage; its result carries the final "fileName" that becomes
     * profileImagePath.
     */
    val cropRequestCode = 400
    /**
     * URL or file path of the full-size profile image; empty means no picture.
     */
    var profileImagePath = ""

    /**
     * Holds "CAMERA" or "GALLERY" between the option choice and the permission result, so
     * openImageSource knows which picker to start; any other value makes openImageSource do
     * nothing.
     */
    var selectedImageSource = ""

    override fun getLayoutId(): Int = R.layout.fragment_side_bar

    /**
     * Any exception here is sent to AnalyticsErrorReporter instead of being thrown, so tracking
     * never breaks view setup.
     */
    override fun trackScreen() {
        try {
            pageName = "RIGHT_SIDE_DRAWER"
            subPageName = "RIGHT_SIDE_DRAWER"
            trackingParams = HashMap()
            trackingParams!!["SUB_PAGE_NAME"] = subPageName
            // trackPageView receives the label as it stood before this screen; the next lines then
            // overwrite action and label, so this call must stay first.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
            storePrefs.pushSourcePageName(subPageName)
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
    }

    /**
     * fragmentComponent must be a ViewModelFactoryComponent, or the cast throws
     * ClassCastException. Each provider that returns null throws NullPointerException at once
     * instead of handing a null into the ViewModel. storePreferencesRepository is requested twice:
     * once for the repository and once for the ViewModel itself.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val injector = (fragmentComponent as ViewModelFactoryComponent).appComponent
        viewModel = ResellerViewModel(
            injector.schedulerProvider()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
            injector.compositeDisposable()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
            injector.networkErrorMapper()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
            SideMenuRepository(
                injector.networkService()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
                injector.storePreferencesRepository()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
            ),
            injector.storePreferencesRepository()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        )
    }

    override fun initViews(view: View) {
        // Requires a non-null activity context when the views are set up; the permission check
        // later relies on this helper.
        permissionHelper = PermissionHelper(activity)
        trackScreen()
        // Both the phone number and the credits value are passed to
        // UxCamTracker.occludeSensitiveViews.
        UxCamTracker.occludeSensitiveViews(view.findViewById(R.id.txt_user_phone), view.findViewById(R.id.txt_shop101_credits_value))

        // Each clickable view gets a SideMenuClickListener holding a distinct integer from 0 to 33
        // and this fragment. The switches get SideMenuToggleListener with 0, 1 or 2. A new entry
        // needs a number that is not already in use.
        view.findViewById<RoundedImageView>(R.id.img_side_menu_profile_pic).setOnClickListener(SideMenuClickListener(10, this))
        view.findViewById<View>(R.id.txt_profile_view_edit).setOnClickListener(SideMenuClickListener(20, this))
        view.findViewById<View>(R.id.card_your_orders).setOnClickListener(SideMenuClickListener(28, this))
        view.findViewById<View>(R.id.card_rate_orders).setOnClickListener(SideMenuClickListener(29, this))
        view.findViewById<View>(R.id.card_your_earnings).setOnClickListener(SideMenuClickListener(30, this))
        view.findViewById<View>(R.id.card_shop101_credits).setOnClickListener(SideMenuClickListener(31, this))
        view.findViewById<View>(R.id.card_bank_details).setOnClickListener(SideMenuClickListener(32, this))
        view.findViewById<View>(R.id.card_refer_earn).setOnClickListener(SideMenuClickListener(33, this))
        view.findViewById<View>(R.id.card_weekly_bonus).setOnClickListener(SideMenuClickListener(0, this))
        view.findViewById<View>(R.id.card_offer_contests).setOnClickListener(SideMenuClickListener(1, this))
        view.findViewById<View>(R.id.card_search_suppliers).setOnClickListener(SideMenuClickListener(2, this))
        view.findViewById<View>(R.id.card_choose_language).setOnClickListener(SideMenuClickListener(3, this))
        view.findViewById<View>(R.id.card_seller_panel).setOnClickListener(SideMenuClickListener(4, this))
        view.findViewById<View>(R.id.card_happiness_score).setOnClickListener(SideMenuClickListener(5, this))
        view.findViewById<View>(R.id.card_rate_shop101).setOnClickListener(SideMenuClickListener(6, this))
        view.findViewById<View>(R.id.card_collage_creator).setOnClickListener(SideMenuClickListener(7, this))
        view.findViewById<View>(R.id.card_daily_new_customers).setOnClickListener(SideMenuClickListener(8, this))
        view.findViewById<AppCompatImageView>(R.id.txt_edit).setOnClickListener(SideMenuClickListener(9, this))
        view.findViewById<View>(R.id.manage_products).setOnClickListener(SideMenuClickListener(11, this))
        view.findViewById<ConstraintLayout>(R.id.layout_build_regular_customers).setOnClickListener(SideMenuClickListener(13, this))
        view.findViewById<View>(R.id.order_options).setOnClickListener(SideMenuClickListener(14, this))
        view.findViewById<View>(R.id.card_build_regular_customer).setOnClickListener(SideMenuClickListener(15, this))
        view.findViewById<View>(R.id.card_sell_to_contacts).setOnClickListener(SideMenuClickListener(16, this))
        view.findViewById<View>(R.id.card_logo_generator).setOnClickListener(SideMenuClickListener(17, this))
        view.findViewById<View>(R.id.rl_checkbox_share).setOnClickListener(SideMenuClickListener(18, this))
        view.findViewById<SwitchCompat>(R.id.check_box_share).setOnCheckedChangeListener(SideMenuToggleListener(0, this))
        view.findViewById<View>(R.id.container_checkbox_bestseller_products).setOnClickListener(SideMenuClickListener(19, this))
        view.findViewById<SwitchCompat>(R.id.check_box_show_bestseller_products).setOnCheckedChangeListener(SideMenuToggleListener(1, this))
        view.findViewById<View>(R.id.apply_themes).setOnClickListener(SideMenuClickListener(12, this))
        view.findViewById<View>(R.id.card_pay_get_customers).setOnClickListener(SideMenuClickListener(21, this))
        view.findViewById<View>(R.id.rlManageWebsite).setOnClickListener(SideMenuClickListener(22, this))
        view.findViewById<AppCompatImageView>(R.id.ivCopyWebsite).setOnClickListener(SideMenuClickListener(23, this))
        view.findViewById<View>(R.id.card_send_buyer_sms).setOnClickListener(SideMenuClickListener(25, this))
        view.findViewById<SwitchCompat>(R.id.check_box_block_buyer_sms).setOnCheckedChangeListener(SideMenuToggleListener(2, this))
        view.findViewById<View>(R.id.card_ceo_desk).setOnClickListener(SideMenuClickListener(24, this))
        view.findViewById<View>(R.id.categories_options).setOnClickListener(SideMenuClickListener(26, this))
        view.findViewById<View>(R.id.card_help).setOnClickListener(SideMenuClickListener(27, this))
        // Hidden unless the SHOW_ORGANIC_HUNTING preference is true; a missing key counts as
        // false.
        view.findViewById<View>(R.id.card_daily_new_customers).visibility =
            if (AppPreferences.getInstance(context).preferences.getBoolean(
                    "SHOW_ORGANIC_HUNTING",
                    false
                )
            ) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.card_ceo_desk).visibility = if (AppPreferences.getInstance(context).preferences.getBoolean("ENABLE_CEO_DESK", false))
            View.VISIBLE
        else
            View.GONE
        isWelroRelEnabled = AppPreferences.getInstance(context).preferences.getBoolean("IS_ACTION_CENTRE_ENABLED", false)

        // The string resource needs at least 24 characters, or setSpan throws
        // IndexOutOfBoundsException.
        var spannable = SpannableStringBuilder(getString(R.string.free_message_apply_theme_side_menu))
        // For a 40-character string, characters 24 to 39 are drawn at 80% size and characters 0 to
        // 22 in bold. Character 23 gets neither span.
        spannable.setSpan(RelativeSizeSpan(0.8F), 24, spannable.length, 0)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), 0,
            23, 0
        )
        view.findViewById<CustomTextView>(R.id.theme_free_tag).text = spannable
    }

    /**
     * Observers are tied to this fragment's lifecycle, so they only deliver while it is started.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // DEFAULT_INDEX is 0, which picks the progress-bar branch of ValueObserver.
        viewModel.loadingLive.observe(
            this,
            ValueObserver<Boolean>(DEFAULT_INDEX, this)
        )
        viewModel.resellerMetricsLive.observe(
            this,
            object : Observer<Any> {
                override fun onChanged(data: Any?) {
                    // Unchecked cast; a null value fails at the data!! below with
                    // NullPointerException.
                    data as Resource<ResellerMetricsModel>?
                    DEFAULT_INDEX
                    // Hides the progress bar through the loadingLive observer, since
                    // postValue(false) reaches ValueObserver index 0.
                    viewModel.loadingLive.postValue(false)
                    resellerMetrics = data
                    val resellerMetricsModel = data!!.data
                    requireView().findViewById<CustomTextView>(R.id.tvExpiringCredits).visibility = View.GONE
                    // For the name "Asha" this builds the R.string.hi text followed by "Asha!"; a
                    // null name leaves only the greeting and "!".
                    requireView().findViewById<CustomTextView>(R.id.txt_profile_name).text =
                        StringBuilder()
                            .append(activity?.resources?.getString(R.string.hi))
                            .append(resellerMetricsModel?.name ?: "")
                            .append("!").toString()
                    requireView().findViewById<CustomTextView>(R.id.txt_user_phone).text = AppUtils.getUserPhone(activity)
                    // Credits are read from stored preferences, not from the metrics model. An
                    // empty stored value shows as rupee symbol plus "0", and a stored "150" shows
                    // as rupee symbol plus "150".
                    requireView().findViewById<CustomTextView>(R.id.txt_shop101_credits_value).text = activity?.resources?.getString(R.string.rupee_symbol) +
                            (viewModel.sideMenuRepository.userRepository.userPreferences.preferences.getString("SHOP101_TOTAL_CREDITS", "")!!.
                                    takeIf { it != "" } ?: "0")

                    requireView().findViewById<CustomTextView>(R.id.txt_shop101_link).text = resellerMetricsModel?.storeLink
                    // The listener gets the whole Resource, so it acts on the store link from this
                    // result.
                    requireView().findViewById<CustomTextView>(R.id.txt_shop101_link).setOnClickListener(
                        StoreLinkClickListener(
                            this@SideMenuFragment,
                            data
                        )
                    )
                    // Only a non-empty thumbnail marks a picture as present; then profileImagePath
                    // takes the full-size profileImageUrl, not the thumbnail.
                    if (!resellerMetricsModel!!.thumbnailImageUrl.isNullOrEmpty()) {
                        shouldShowProfilePic = true
                        profileImagePath = StringBuilder().append(data.data!!.profileImageUrl)
                            .toString()
                    }
                    // Runs whether or not a thumbnail exists; Glide shows the empty-profile
                    // placeholder while loading.
                    loadProfilePic(StringBuilder().append(data.data!!.thumbnailImageUrl).toString())

                    // A null enableBuildRegularCustomer counts as false. The layout is only ever
                    // made visible here, never hidden.
                    if (resellerMetricsModel.enableBuildRegularCustomer.isTrue())
                        requireView().findViewById<ConstraintLayout>(R.id.layout_build_regular_customers).visibility = View.VISIBLE
                    // Unlike the regular-customers layout above, this card is set both ways on
                    // each result.
                    requireView().findViewById<View>(R.id.card_sell_to_contacts).visibility = if (resellerMetricsModel.sellToContactsEnabled.isTrue()) View.VISIBLE else View.GONE
                    requireView().findViewById<SwitchCompat>(R.id.check_box_show_bestseller_products).isChecked =
                        resellerMetricsModel.isBestsellerBundleEnabled.isTrue()
                    // A null whatsAppAdsEnabled hides the card, the same as false.
                    requireView().findViewById<View>(R.id.card_pay_get_customers).visibility = if (resellerMetricsModel.whatsAppAdsEnabled != null && resellerMetricsModel.whatsAppAdsEnabled!!) View.VISIBLE else View.GONE
                    // Visibility comes from the shouldShowReferralFeature preference, not from the
                    // metrics, but is reapplied on each metrics result.
                    requireView().findViewById<View>(R.id.card_refer_earn).visibility =
                        if (AppPreferences.getInstance(context).preferences.getBoolean(
                                "shouldShowReferralFeature",
                                false
                            )
                        ) View.VISIBLE else View.GONE

                    // Status is compared case-insensitively with localized strings. "add" shows a
                    // warning triangle, "rejected" shows a red cross, and each also shows the
                    // status text.
                    if (resellerMetricsModel.bankAccountStatus != null &&
                        resellerMetricsModel.bankAccountStatus.equals(
                            requireContext().resources.getString(R.string.add),
                            true
                        )
                    ) {
                        val imageView = requireView().findViewById<AppCompatImageView>(R.id.ic_bank_account_status)
                        imageView.visibility = View.VISIBLE
                        imageView.setImageResource(R.drawable.ic_error_triangle)

                        showBankAccountStatus(resellerMetricsModel.bankAccountStatus)
                    } else if (resellerMetricsModel.bankAccountStatus != null &&
                        resellerMetricsModel.bankAccountStatus.equals(requireContext().resources.getString(R.string.rejected), true)
                    ) {
                        val imageView = requireView().findViewById<AppCompatImageView>(R.id.ic_bank_account_status)
                        imageView.visibility = View.VISIBLE
                        imageView.setImageResource(R.drawable.ic_cross_red)
                        showBankAccountStatus(resellerMetricsModel.bankAccountStatus)
                    } else if (resellerMetricsModel.bankAccountStatus != null) {
                        requireView().findViewById<AppCompatImageView>(R.id.ic_bank_account_status).visibility = View.GONE
                        requireView().findViewById<CustomTextView>(R.id.tv_bank_account_status).visibility = View.GONE
                    }
                }
            }
        )
        viewModel.websiteLinkLive.observe(
            this,
            ValueObserver<Boolean>(1, this)
        )

        viewModel.shareLinkToggleLive.observe(
            this,
            object : Observer<Any> {
                // Only a successful result with non-null data moves the share switch; errors and
                // empty data leave it unchanged.
                override fun onChanged(data: Any?) {
                    data as Resource<ShareLinkToggleResponse?>
                    if (data.isSuccess) {
                        data.data?.let { it ->
                            requireView().findViewById<SwitchCompat>(R.id.check_box_share).isChecked =
                                it.isAddWebsiteLink
                            return@onChanged
                        }
                    }
                }
            }
        )

        viewModel.smsBlockLive.observe(
            this,
            ValueObserver<Boolean>(2, this)
        )

        viewModel.toggleStatusLive.observe(
            this,
            object : Observer<Any> {
                // On success the new bestseller flag is written into the cached metrics model, so
                // the value survives later reads of resellerMetrics. On error the switch is set
                // back to the Boolean carried by the error, and data.data!! throws if that is
                // null.
                override fun onChanged(data: Any?) {
                    data as Resource<Boolean>?
                    if (data!!.isSuccess) {
                        // Returns quietly when no metrics have arrived yet or their model is null.
                        resellerMetrics?.let { it ->
                            it.data?.let {
                                it.isBestsellerBundleEnabled = data.data
                                return
                            }
                        } ?: return
                    } else if (data.isError) {
                        requireView().findViewById<SwitchCompat>(R.id.check_box_show_bestseller_products).isChecked = data.data!!
                    }
                }
            }
        )
    }

    /**
     * Both storage write and camera permission must already be granted before the picker opens
     * directly; otherwise the helper is asked to request both, with this fragment as the callback
     * listener.
     */
    fun requestImagePermissions() {
        if (permissionHelper!!.hasPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            )
        ) {
            openImageSource()
        } else {
            permissionHelper!!.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                this
            )
        }
    }

    /**
     * Shows a toast asking the user to grant permission.
     */
    override fun onLoadFinished() {
        Toast.makeText(activity, "Please grant permission", Toast.LENGTH_SHORT).show()
    }

    override fun onLoadStarted() {}

    /**
     * Matching on the option's contextText is case-insensitive. Text other than Gallery or Camera
     * does nothing and leaves the bottom sheet open. bottomSheetFragment must be set before this
     * runs, or the !! throws.
     */
    override fun onOptionSelected(imageUploadOptionModel: ImageUploadOptionModel?) {
        if (imageUploadOptionModel!!.contextText.equals("Gallery", true)) {
            bottomSheetFragment!!.dismiss()
            selectedImageSource = "GALLERY"
            requestImagePermissions()
        } else if (imageUploadOptionModel.contextText.equals("Camera", true)) {
            bottomSheetFragment!!.dismiss()
            selectedImageSource = "CAMERA"
            requestImagePermissions()
        }
    }

    /**
     * Passing an empty URL makes Glide show the empty-profile placeholder; the flag and path are
     * cleared to match.
     */
    override fun onRemove() {
        loadProfilePic("")
        profileImagePath = ""
        shouldShowProfilePic = false
    }

    /**
     * The mode string is "VIEW_IMAGE" or "EDIT_IMAGE". Either way the result comes back under
     * cropRequestCode, where it is treated as a new picture.
     */
    fun openProfilePicPage(currentProfileUrl: String?, isViewImage: Boolean) {
        AnalyticsErrorReporter.label = "REACT_ALL_WHOLESALERS_FEED"
        val intent = if (isViewImage) ProfilePicPage.createIntent(
            activity,
            "VIEW_IMAGE",
            currentProfileUrl
        ) else ProfilePicPage.createIntent(
            activity,
            "EDIT_IMAGE",
            currentProfileUrl
        )
        startActivityForResult(intent, cropRequestCode)
    }

    fun showBankAccountStatus(bankAccountStatus: String?) {
        val textView = requireView().findViewById<TextView>(R.id.tv_bank_account_status)
        textView.visibility = View.VISIBLE
        // A null status shows as empty text, but the view is still made visible in scarlet.
        textView.text = bankAccountStatus ?: ""
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.scarlet))
    }

    /**
     * requireActivity and requireView throw if called while the fragment is detached or has no
     * view.
     */
    fun loadProfilePic(profilePicUrl: String?) {
        Glide.with(requireActivity())
            .load(profilePicUrl)
            .placeholder(AppUtils.getCompatDrawable(R.drawable.ic_empty_profile, activity))
            .dontAnimate()
            .into(requireView().findViewById<RoundedImageView>(R.id.img_side_menu_profile_pic))
    }

    /**
     * Uses the source chosen in onOptionSelected; an empty or unknown selectedImageSource starts
     * nothing.
     */
    fun openImageSource() {
        if (selectedImageSource.equals("CAMERA")) {
            startActivityForResult(
                CameraImageUploadActivity.createIntent(
                    activity,
                    cameraRequestCode
                ), cameraRequestCode
            )
        } else if (selectedImageSource.equals("GALLERY")) {
            // The flow arguments are 1, galleryRequestCode and this class's simple name.
            startActivityForResult(
                PhoneGalleryAlbumsActivity.createIntentWithFlow(
                    activity, 1, galleryRequestCode,
                    SideMenuFragment::class.java.simpleName
                ), galleryRequestCode
            )
        }
    }

    /**
     * Called through the LoadStateListener interface; it opens the chosen picker.
     */
    override fun onLoadFailed() {
        openImageSource()
    }

    /**
     * Only the crop result checks RESULT_OK. The gallery, camera and 900 branches run whenever an
     * intent is returned, and each assumes extras are present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cropRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The cropped file name from ProfilePicPage becomes the path, and an empty
                    // name counts as no picture.
                    profileImagePath = StringBuilder().append(data.extras!!["fileName"]).toString()
                    shouldShowProfilePic = profileImagePath.isNotEmpty()
                    loadProfilePic(profileImagePath)
                }
            }
        } else if (requestCode == galleryRequestCode) {
            if (data != null) {
                openProfilePicPage(data.extras!!.getString("CHOSEN_IMAGE"), false)
            }
        } else if (requestCode == cameraRequestCode) {
            if (data != null) {
                openProfilePicPage("file://" + data.extras!!.getString("CHOSEN_IMAGE")!!, false)
            }
        } else if (requestCode == 900) {
            if (data != null) {
                openProfilePicPage("file://" + data.extras!!.getString("CHOSEN_IMAGE")!!, false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Metrics are refetched only when the drawer is open at the start edge, so each resume
        // with the drawer open refreshes the menu.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewModel.fetchResellerMetrics(requireContext())
        }
    }

    interface SideMenuListener {
        fun onSideMenuAction()
    }

    /** Shared observer for boolean live data: 0 = loading, 1 = share link, 2 = buyer SMS block. */
    private inner class ValueObserver<T> constructor(
        private val index: Int,
        private val owner: Any
    ) : Observer<Any> {
        override fun onChanged(t: Any?) {
            when (index) {
                0 -> {
                    // Index 0 shows the progress bar while loading and hides it otherwise.
                    val isLoading = t as Boolean? ?: return
                    requireView().findViewById<ProgressBar>(R.id.side_menu_loading_progress).visibility =
                        if (isLoading) View.VISIBLE else View.GONE
                }
                1 -> {
                    // Index 1 mirrors the website-link value onto the share switch.
                    val isChecked = t as Boolean? ?: return
                    requireView().findViewById<SwitchCompat>(R.id.check_box_share).isChecked =
                        isChecked
                }
                2 -> {
                    // Index 2 mirrors the SMS-block value onto the buyer-SMS switch.
                    val isChecked = t as Boolean? ?: return
                    requireView().findViewById<SwitchCompat>(R.id.check_box_block_buyer_sms).isChecked =
                        isChecked
                }
                else -> throw NullPointerException()
            }
            return
        }
    }

    companion object {
        /**
         * Matches the progress-bar branch, index 0, of ValueObserver.
         */
        const val DEFAULT_INDEX = 0
    }
}

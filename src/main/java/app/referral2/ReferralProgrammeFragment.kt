/*
 * Hosts the referral programme screen. It builds its ReferralViewModel through a factory, asks for
 * referral details once the views are set up, and renders the returned response into the banner,
 * code-sharing, share-progress and plan-eligibility sections. The two Boolean streams go to
 * ReferralObserver with indexes 0 and 1, while the response stream is handled inline. As a
 * ReferralDialogListener it reacts to actions from ReferralDialogFragment, which the companion
 * shows and dismisses under one fixed tag. The mutable fields cache response values so that click
 * handlers and analytics read the latest data.
 */
package app.referral2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.catalog.data.OrderRemoteSource
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.CheckoutFactory
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import app.util.ViewModelFactory
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.referralProgramme.ReferralProgrammeResponse
import kotlinx.android.synthetic.main.fragment_referral_programme.*

class ReferralProgrammeFragment : BaseViewModelFragment<ReferralViewModel>(),
    ReferralDialogListener{

    // Set only in onApplyCode. ReferralObserver reads it when it reports a successful application.
    var enteredReferralCode = ""
    // Holds REFERRER or REFEREE from the last response and is sent as USER_TYPE in click events.
    // It stays empty until a response arrives.
    var userType        = ""
    // Copied to the clipboard by the code-copy icon. It is empty when the response has no code.
    var ownReferralCode = ""
    var referralLink    = ""
    // Text for the share intent. If no response has arrived yet, an empty string is shared.
    var shareMessage    = ""
    // Mirrors response.isPlanActive for the last response handled.
    var isPlanActive    = false

    override fun getLayoutId() : Int {
        return R.layout.fragment_referral_programme
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Assumes the injected marker is a ViewModelFactoryComponent; any other type throws
        // ClassCastException.
        val viewModelComponent = fragmentComponent as ViewModelFactoryComponent
        val module             = viewModelComponent.fragmentModule
        val component          = viewModelComponent.appComponent

        val schedulerProvider   = component.schedulerProvider()
        val compositeDisposable = component.compositeDisposable()
        val networkHelper       = component.networkHelper()
        // Built here around the component's network service rather than taken ready-made from the
        // component.
        val referralRepository  = OrderRemoteSource(component.networkService())
        val userRepository      = component.userRepository()

        // Keyed on module.fragment, so the provider returns the same ReferralViewModel for that
        // owner instead of creating a new one each time.
        viewModel = ViewModelProvider(
            module.fragment,
            ViewModelFactory(ReferralViewModel::class,
                CheckoutFactory(schedulerProvider, compositeDisposable,
                    networkHelper,
                    referralRepository,
                    userRepository))
        )[ReferralViewModel::class.java]
    }

    // Each call sends one PAGE_VIEWED event, and initViews calls it every time it runs.
    override fun trackScreen() {
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.instance!!.trackEvent(
            AnalyticsEvent("PAGE_VIEWED").apply {
                eventProperties = hashMapOf("PAGE_NAME" to "REFERRAL_PROGRAM")
                forPlatforms(Platform.CLEVER_TAP)
            }
        )
    }

    override fun initViews(view: View) {
        trackScreen()
        // Shares whatever shareMessage holds from the last response, as plain text, through the
        // system chooser.
        btn_refer.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, null))
        }
        txt_has_refer_code.setOnClickListener {
            showReferralAppliedDialog(this, isApplyMode = true, isReferralInvalid = false)
        }
        // Two activate-now views exist, one inside the status card and one at the top level. Both
        // lead to openPremiumFeatures.
        referral_status.findViewById<CustomTextView>(R.id.txt_activate_now).setOnClickListener { onActivateNow() }
        txt_activate_now.setOnClickListener { onActivateNow() }
        txt_explore_dash101_pro.setOnClickListener { openPremiumFeatures() }

        referral_code_sharing.findViewById<CustomAppCompatImageView>(R.id.img_referral_code_copy).setOnClickListener {
            // The safe call and nullable cast mean a detached fragment copies nothing rather than
            // crashing.
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, ownReferralCode))
        }
        referral_code_sharing.findViewById<CustomAppCompatImageView>(R.id.img_referral_link_copy).setOnClickListener {
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, referralLink))
        }

        // Requested after every listener is attached. Results come back through the observers
        // registered in observeViewModel.
        viewModel.getReferralDetails()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.let {
            // Index 0 makes ReferralObserver show or hide the progress layout.
            it.isLoading.observe(this, ReferralObserver(0, this))

            it.referralResponse.observe(this, Observer<ReferralProgrammeResponse> {response ->
                if (response == null) return@Observer

                //set header
                Glide.with(activity!!).load(response.bannerUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .into(img_referral_programme_banner)

                //set referral section
                ownReferralCode = response.referralCode ?: ""
                // A null code or link falls back to an empty string, so the text views and copy
                // actions never get null.
                referralLink    = response.shareLink ?: ""

                referral_code_sharing.findViewById<CustomTextView>(R.id.txt_referral_code_value).text = ownReferralCode
                referral_code_sharing.findViewById<CustomTextView>(R.id.txt_referral_link_value).text = referralLink

                userType = if (response.isReferrer) "REFERRER" else "REFEREE"

                //set referral Status
                // if response.uniqueShareCount = 0, Ui will vary from response.uniqueShareCount > 0
                when {
                    (response.uniqueShareCount > 0) -> {
                        // With at least one share the status section is shown. Counts are
                        // zero-padded to two digits, so 7 becomes 07 while 123 stays 123.
                        referral_status.visibility         = View.VISIBLE
                        txt_friends_signed_up.text         = getString(R.string.total_friends_signed_up,
                            String.format("%02d", response.refereeCount))
                        txt_no_of_friends_referred.text    = String.format("%02d", response.uniqueShareCount)

                        // One Glide request builder is created here, and the icon chosen below is
                        // loaded through it into img_progress_referral_status.
                        val requestBuilder = Glide.with(activity!!).asDrawable()

                        val colorResId: Int
                        val imageIconResId: Int
                        // Colour and icon step up with the share count. For example, 3 gives the
                        // yellow shade with the three-done icon, and any count from 5 upward gives
                        // the green tick.
                        when(response.uniqueShareCount){
                            1L -> {
                                colorResId          = R.color.red_shade
                                imageIconResId      =  R.drawable.ic_one_referral_done
                            }
                            2L -> {
                                colorResId          = R.color.orange_shade
                                imageIconResId      =  R.drawable.ic_two_referrals_done
                            }
                            3L -> {
                                colorResId          = R.color.yellow_shade
                                imageIconResId      =  R.drawable.ic_three_referrals_done
                            }
                            4L -> {
                                colorResId          = R.color.light_green_shade
                                imageIconResId      =  R.drawable.ic_four_referrals_done
                            }
                            in 5L..Long.MAX_VALUE -> {
                                colorResId          = R.color.algae_green_three
                                imageIconResId      =  R.drawable.ic_tick_bright_green
                            }
                            else -> {
                                // Falls back to the same styling as a single share.
                                colorResId           = R.color.red_shade
                                imageIconResId       =  R.drawable.ic_one_referral_done
                            }
                        }

                        requestBuilder.load(imageIconResId)
                        txt_no_of_friends_referred.setTextColor(ContextCompat.getColor(activity!!, colorResId))
                        requestBuilder.into(img_progress_referral_status)
                    }

                    else -> {
                        // With no shares the status section is hidden. The sharing section is
                        // reattached 26px below the banner so the hidden section leaves no gap.
                        referral_status.visibility = View.GONE
                        // attach the sharing section directly below the banner
                        val set = ConstraintSet()
                        set.clone(constrain_parent_container)
                        set.connect(R.id.referral_code_sharing, ConstraintSet.TOP, R.id.img_referral_programme_banner, ConstraintSet.BOTTOM, 26)
                        set.applyTo(constrain_parent_container)
                    }
                }

                //show/hide enter referral code text
                updateReferCodeVisibility(response.hasAppliedCode)

                // store plan state and share message
                isPlanActive    = response.isPlanActive
                // A missing trackable message leaves an empty share text.
                shareMessage    = response.shareTrackableMessage?.common ?: ""

                //set "Activate Now" button setup
                val trialPlanText   = AppUtils.fromHtml(response.trialPlanText) ?: ""
                // An active plan takes precedence over eligibility. Both cases show the trial text
                // and differ only in the button label, upgrade versus activate. Referrers see it
                // inside the status card and everyone else in the top block; when neither flag is
                // set, both are hidden.
                when {
                    response.isPlanActive -> {
                        when {
                            response.isReferrer -> {
                                referral_status.findViewById<CustomTextView>(R.id.txt_referral_eligibility).text  = trialPlanText
                                referral_status.findViewById<CustomTextView>(R.id.txt_activate_now).text          = getString(R.string.upgrade_to_pro)
                                referrer_eligible_top.visibility          = View.GONE

                                referral_status.findViewById<View>(R.id.referral_status_eligible_card).visibility = View.VISIBLE

                            }

                            else -> {
                                referrer_eligible_top.findViewById<CustomTextView>(R.id.txt_referral_eligibility).text  = trialPlanText
                                referrer_eligible_top.findViewById<CustomTextView>(R.id.txt_activate_now).text          = getString(R.string.upgrade_to_pro)
                                referrer_eligible_top.visibility                      = View.VISIBLE

                                referral_status.findViewById<View>(R.id.referral_status_eligible_card).visibility = View.GONE

                            }
                        }
                    }

                    response.isEligible -> {
                        when {
                            response.isReferrer -> {
                                referral_status.findViewById<CustomTextView>(R.id.txt_referral_eligibility).text  = trialPlanText
                                referral_status.findViewById<CustomTextView>(R.id.txt_activate_now).text          = getString(R.string.activate_now)
                                referrer_eligible_top.visibility             = View.GONE

                                referral_status.findViewById<View>(R.id.referral_status_eligible_card).visibility = View.VISIBLE

                            }

                            else -> {
                                referrer_eligible_top.findViewById<CustomTextView>(R.id.txt_referral_eligibility).text = trialPlanText
                                referrer_eligible_top.findViewById<CustomTextView>(R.id.txt_activate_now).text         = getString(R.string.activate_now)
                                referrer_eligible_top.visibility                     = View.VISIBLE

                                referral_status.findViewById<View>(R.id.referral_status_eligible_card).visibility = View.GONE

                            }
                        }
                    }

                    else ->{
                        referrer_eligible_top.visibility = View.GONE
                        referral_status.findViewById<View>(R.id.referral_status_eligible_card).visibility = View.GONE
                    }

                }

                //set steps to generate Referrals
                txt_refer_point1.text = response.howItWorks?.getOrNull(0)
                // A null list or a missing entry leaves that step's text empty.
                txt_refer_point2.text = response.howItWorks?.getOrNull(1)
                txt_refer_point3.text = response.howItWorks?.getOrNull(2)
            })

            // Index 1 sends the apply-code result to ReferralObserver, which logs the event and
            // opens the result dialog.
            it.isSuccess.observe(this, ReferralObserver(1, this))

        }
    }

    // The element name is upper-cased before sending. userType is still empty if no response has
    // arrived.
    fun trackUserClick(elementName: String, elementType: String) {
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.instance!!.trackEvent(
            AnalyticsEvent("USER_CLICKED_VIEW").apply {
                eventProperties = hashMapOf(
                    "VIEW_NAME" to elementName.toUpperCase(),
                    "VIEW_TYPE" to elementType,
                    "USER_TYPE" to userType,
                    "PAGE_NAME" to "REFERRAL_PROGRAM")
                forPlatforms(Platform.CLEVER_TAP)
            }
        )
    }

    // The code is stored before the request so that ReferralObserver can attach it to the success
    // event.
    override fun onApplyCode(referralCode: String) {
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.instance!!.trackEvent(
            AnalyticsEvent("USER_CLICKED_VIEW").apply {
                eventProperties = hashMapOf(
                    "VIEW_NAME" to "ENTER_REFERRAL_CODE",
                    "PAGE_NAME" to "REFERRAL_PROGRAM" )
                forPlatforms(Platform.CLEVER_TAP)
            }
        )

        enteredReferralCode= referralCode

        viewModel.applyReferralCode(enteredReferralCode)
    }

    // Called by the response handler and after a successful application. The prompt disappears
    // once a code has been applied.
    fun updateReferCodeVisibility(hasAppliedCode: Boolean) {
        txt_has_refer_code.visibility = if (hasAppliedCode) View.GONE else View.VISIBLE
    }

    override fun onActivateNow() {
        openPremiumFeatures()
    }

    // Finishes the hosting activity after starting the premium list, so going back does not return
    // to this screen.
    fun openPremiumFeatures() {
        startActivity(PremiumFeaturesListActivity.createIntent(requireActivity()))
        activity?.finish()
    }

    override fun onActivateLater() {
        trackUserClick("ACTIVATE_LATER", "POP_UP")
    }

    // Only closes the dialog; no new request is made here.
    override fun onTryAgain() {
        dismissReferralAppliedDialog()
    }

    fun dismissReferralAppliedDialog() {
        // Looks the dialog up by the same tag that showReferralAppliedDialog uses, and dismisses
        // it only if it is visible.
        val fragment = this.activity?.supportFragmentManager?.findFragmentByTag("ReferralAppliedDialogFragment") as ReferralDialogFragment?
        if (fragment != null && fragment.isVisible)
            fragment.dismiss()
    }

    companion object {
        const val defaultIndex: Int = 0

        @JvmStatic
        fun showReferralAppliedDialog(referralDialogListener: ReferralProgrammeFragment,
                                      isApplyMode: Boolean, isReferralInvalid: Boolean) {

            // True only when both flags are false, which is the successful-apply result; any open
            // dialog is closed first. For example, false and false give (false or false).not() =
            // true, while an invalid result keeps the current dialog.
            if ((isReferralInvalid).or(isApplyMode).not()){
                referralDialogListener.dismissReferralAppliedDialog()
            }

            // A new dialog is created on each call, with the flags and this fragment as its
            // listener. The fragment must be attached to an activity, otherwise the !! on the
            // transaction throws.
            ReferralDialogFragment().apply {
                this.isApplyMode = isApplyMode
                this.isReferralInvalid = isReferralInvalid
                this.listener = referralDialogListener
            }.show(
                referralDialogListener.activity?.supportFragmentManager?.beginTransaction()!!,
                "ReferralAppliedDialogFragment"
            )

        }

    }
}

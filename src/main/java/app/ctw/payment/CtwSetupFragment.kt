/*
 * Runs a setup screen with three cards (link a Facebook page, link a WhatsApp number, choose a
 * language) driven by progress data the view model fetches on every resume. Each successful
 * ctwProgress result is turned into a CtwStep, stored in pendingStep and pushed through
 * pendingStepSubject, whose subscriber shows or hides buttons, tick icons and label colours, or
 * finishes the activity. Click handlers act only when pendingStep matches their card's step, then
 * start Facebook validation or launch another activity. onActivityResult handles the language
 * result (request 1100) and the Facebook login result (request 500). trackScreen reports only
 * while setupDataLoaded is true, which is set after progress arrives and cleared in onPause.
 */
package app.ctw.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.o1.dash101.R
import com.o1.shop.ui.activity.FacebookLoginActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.whatsappads.CTWSelectLanguageActivity
import com.o1.shop.ui.whatsappads.EnterWhatsAppNumberActivity
import com.o1.shop.ui.whatsappads.FBPagesListActivity
import app.callbacks.CancelableCallback
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.factory.showFacebookPermissionDialog
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.ShareHelper
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.HashMap

/**
 * The fragment passes itself as the CancelableCallback to showFacebookPermissionDialog, so its
 * onComplete starts the Facebook login flow and its cancel clears spinners and asks the user to
 * agree.
 */
class CtwSetupFragment : BaseViewModelFragment<CtwSetupViewModel>(), CancelableCallback {

    override fun getLayoutId(): Int = R.layout.fragment_ctw_setup

    /**
     * Gates trackScreen. It becomes true only after a successful progress result that carries a
     * pending step, and onPause resets it, so page views are reported once per load rather than
     * with stale state.
     */
    private var setupDataLoaded: Boolean = false
    /**
     * A PublishSubject delivers only to subscribers that exist at emission time. The subscriber is
     * attached in observeViewModel, so steps emitted before that call are not replayed.
     */
    private val pendingStepSubject: Subject<CtwStep> = PublishSubject.create()
    /**
     * These three flags exist only for analytics. trackScreen rewrites them from pendingStep every
     * time it runs.
     */
    private var facebookLinked: Boolean = false
    private var whatsAppLinked: Boolean = false
    private var languageLinked: Boolean = false
    /**
     * Null until the first successful progress result with a pending step. Afterwards it always
     * holds the step last pushed to pendingStepSubject.
     */
    private var pendingStep: CtwStep? = null
    /**
     * Filled from the progress response and shown in the "linked" labels. Both fall back to an
     * empty string when the response omits them.
     */
    private var facebookPageName: String = ""
    private var whatsAppNumber: String = ""
    /**
     * Precondition: read this only after pendingStep has been assigned, because the !! throws
     * NullPointerException while it is still null.
     */
    private val pendingStepNonNull: CtwStep
        get() = pendingStep!!

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Assumes the injected component is a ViewModelFactoryComponent. Any other ModuleMarker
        // makes this cast throw ClassCastException.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideWhatsAppViewModel()
    }

    /**
     * Builds the analytics page view from the current step. Any exception here, including a
     * detached context at context!!, is reported and swallowed, so tracking never breaks the
     * screen.
     */
    public override fun trackScreen() {
        if (setupDataLoaded) {
            try {
                pageName = "CTW_SETUP"

                // Each step maps to a stage name plus linked flags. For example,
                // LANGUAGE_SETUP_PENDING_STEP gives "WA_LINKED" with Facebook and WhatsApp linked
                // and language not linked. ERROR_SCREEN and PAYMENT_STEP fall to the else branch,
                // so subPageName and the flags keep their previous values.
                when (pendingStepNonNull) {
                    CtwStep.LINK_FB_PENDING_STEP -> {
                        subPageName =
                            "NOT_STARTED"
                        facebookLinked =
                            false
                        whatsAppLinked =
                            false
                        languageLinked =
                            false
                    }

                    CtwStep.LINK_WHATSAPP_PENDING_STEP -> {
                        subPageName =
                            "FB_LINKED"
                        facebookLinked =
                            true
                        whatsAppLinked =
                            false
                        languageLinked =
                            false
                    }

                    CtwStep.LANGUAGE_SETUP_PENDING_STEP -> {
                        subPageName =
                            "WA_LINKED"
                        facebookLinked =
                            true
                        whatsAppLinked =
                            true
                        languageLinked =
                            false
                    }

                    CtwStep.CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP -> {
                        subPageName =
                            "LANGUAGE_LINKED"
                        facebookLinked =
                            true
                        whatsAppLinked =
                            true
                        languageLinked =
                            true
                    }
                    else -> {
                    }
                }

                // SUB_PAGE_NAME and STAGE always carry the same value. The map is typed as
                // HashMap<String, Any> because that is the form trackPageView and trackingParams
                // take.
                val pageDetails = hashMapOf(
                    "SUB_PAGE_NAME" to subPageName, "STAGE" to subPageName,
                    "FACEBOOK_PAGE_LINKED" to facebookLinked,
                    "WHATSAPP_LINKED" to whatsAppLinked,
                    "LANGUAGE_LINKED" to languageLinked
                ) as HashMap<String, Any>
                // trackingParams is stored on the base fragment before the page view is pushed, so
                // other reporting from the base fragment sees the same stage and flags.
                trackingParams = pageDetails
                storePrefs.trackPageView(
                    pageName,
                    pageDetails,
                    AnalyticsErrorReporter.label
                )

                val tracker = AnalyticsTracker.getInstance(context!!)
                tracker.pushSourcePageName(pageName)

            } catch (e: Exception) {
                AnalyticsErrorReporter.reportException(e)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.run {

            // Toggles the main screen spinner from the view model's loading state. getView()!!
            // assumes this observer only fires while the view exists.
            isLoading.observe(this@CtwSetupFragment) {
                getView()!!.findViewById<ProgressBar>(R.id.ctw_setup_progress_bar).visibility = if (it) View.VISIBLE else View.GONE
            }

            // Only successful results are handled. A failed progress fetch leaves the cards,
            // pendingStep and setupDataLoaded as they were.
            ctwProgress.observe(this@CtwSetupFragment) {
                if (it.isSuccess) {
                    // Proceed with CTW setup based on pending steps
                    // Send navigation event based on pending steps

                    facebookPageName = it.data?.facebookPageName ?: ""
                    // These names are stored before the step is emitted, so the subscriber's
                    // LINK_WHATSAPP and LANGUAGE_SETUP branches already format their labels with
                    // the new values.
                    whatsAppNumber = it.data?.whatsAppNumber ?: ""

                    // If the response has no pendingStep, nothing below runs. The cards stay as
                    // they were, setupDataLoaded is not set and no page view is tracked.
                    it.data?.pendingStep?.also { pendingStepName ->

                        view!!.findViewById<CardView>(R.id.card_ctw_setup_link_fb).visibility = View.VISIBLE
                        // All three cards become visible together on the first result that has a
                        // step. Which parts of each card are active is then decided by the
                        // subscriber.
                        view!!.findViewById<CardView>(R.id.card_ctw_setup_link_whatsapp).visibility = View.VISIBLE
                        view!!.findViewById<CardView>(R.id.card_ctw_setup_link_language).visibility = View.VISIBLE

                        // This must be set before the trackScreen call below, or that call would
                        // report nothing.
                        setupDataLoaded = true

                        // Matching is done on the enum name string from the response. Any
                        // unrecognised name becomes PAYMENT_STEP, which makes the subscriber
                        // finish the activity. onNext returns Unit, so each apply block assigns
                        // pendingStep only after the subscriber has already run synchronously. The
                        // subscriber reads only its argument, so this order does not affect the
                        // UI.
                        when (pendingStepName) {
                            CtwStep.LINK_FB_PENDING_STEP.name -> {pendingStepSubject.onNext(CtwStep.LINK_FB_PENDING_STEP).apply {
                                pendingStep = CtwStep.LINK_FB_PENDING_STEP
                            }}
                            CtwStep.LINK_WHATSAPP_PENDING_STEP.name -> {pendingStepSubject.onNext(CtwStep.LINK_WHATSAPP_PENDING_STEP).apply {
                                pendingStep = CtwStep.LINK_WHATSAPP_PENDING_STEP
                            }}
                            CtwStep.CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP.name -> {pendingStepSubject.onNext(CtwStep.CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP).apply {
                                pendingStep = CtwStep.CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP
                            }}
                            CtwStep.ERROR_SCREEN.name -> {pendingStepSubject.onNext(CtwStep.ERROR_SCREEN).apply {
                                pendingStep = CtwStep.ERROR_SCREEN
                            }}
                            CtwStep.LANGUAGE_SETUP_PENDING_STEP.name -> {pendingStepSubject.onNext(CtwStep.LANGUAGE_SETUP_PENDING_STEP).apply {
                                pendingStep = CtwStep.LANGUAGE_SETUP_PENDING_STEP
                            }}
                            else -> {pendingStepSubject.onNext(CtwStep.PAYMENT_STEP).apply {
                                pendingStep = CtwStep.PAYMENT_STEP
                            }}
                        }

                        // Runs after pendingStep is assigned, so pendingStepNonNull inside
                        // trackScreen is non-null here.
                        trackScreen()
                    }
                }
            }
        }

        // Turns each emitted step into a UI state. Within the three card branches, the current
        // step's label uses grey_shade_4, the other labels use warm_grey_3, and a tick icon marks
        // each completed step. The remaining steps close the activity.
        pendingStepSubject.subscribe(Consumer {

            if (it != null) when (it) {

                // Facebook page not linked yet
                CtwStep.LINK_FB_PENDING_STEP -> {

                    // First step: only the Facebook button is active. The WhatsApp and language
                    // actions are hidden and their labels greyed, so the user cannot move ahead of
                    // the flow.
                    view!!.run {
                        findViewById<FrameLayout>(R.id.frame_layout_ctw_button_fb).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.img_icon_tick_link_fb).visibility = View.GONE
                        findViewById<CustomTextView>(R.id.label_link_fb).apply {
                            text = getString(R.string.ctw_setup_link_your_facebook_page)
                            setLabelColor(this, R.color.grey_shade_4)
                        }

                        findViewById<CustomTextView>(R.id.ctw_fb_permission_note).apply {
                            text = getString(R.string.ctw_user_permission_warning)
                            setLabelColor(this, R.color.grey_shade_4)
                        }

                        findViewById<AppCompatImageView>(R.id.img_icon_tick_link_whatsapp).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.frame_layout_ctw_button_whatsapp).visibility = View.GONE
                        findViewById<CustomTextView>(R.id.label_link_whatsapp).apply {
                            setLabelColor(this, R.color.warm_grey_3)
                        }

                        findViewById<CustomTextView>(R.id.ctw_button_link_language).visibility = View.GONE

                        findViewById<CustomTextView>(R.id.label_link_language).apply {
                            setLabelColor(this, R.color.warm_grey_3)
                        }
                    }
                }

                // Facebook page linked, WhatsApp number pending
                CtwStep.LINK_WHATSAPP_PENDING_STEP -> {

                    // Facebook is done, so its button is replaced by a tick and a label naming the
                    // linked page. The WhatsApp button becomes the only active action.
                    view!!.run {
                        findViewById<AppCompatImageView>(R.id.img_icon_tick_link_fb).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.frame_layout_ctw_button_whatsapp).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.frame_layout_ctw_button_fb).visibility = View.GONE
                        findViewById<CustomTextView>(R.id.label_link_fb).apply {
                            text = getString(R.string.FACEBOOK_PAGE_LINKED, facebookPageName)
                            setLabelColor(this, R.color.warm_grey_3)
                        }

                        findViewById<CustomTextView>(R.id.ctw_fb_permission_note).apply {
                            text = getString(R.string.ctw_user_permission_warning_selected)
                            setLabelColor(this, R.color.warm_grey_3)
                        }

                        findViewById<CustomTextView>(R.id.label_link_whatsapp).apply {
                            setLabelColor(this, R.color.grey_shade_4)
                        }

                        findViewById<CustomTextView>(R.id.ctw_button_link_language).visibility = View.GONE

                        findViewById<CustomTextView>(R.id.label_link_language).apply {
                            setLabelColor(this, R.color.warm_grey_3)
                        }
                    }
                }

                // Facebook page and WhatsApp number linked, language pending
                CtwStep.LANGUAGE_SETUP_PENDING_STEP -> {

                    // Both Facebook and WhatsApp show ticks and labels with the linked page and
                    // number. Only the language button remains, and its tick stays hidden until
                    // the step is finished.
                    view!!.run {
                        findViewById<AppCompatImageView>(R.id.img_icon_tick_link_fb).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.img_icon_tick_link_whatsapp).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.img_icon_tick_link_language).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.frame_layout_ctw_button_fb).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.frame_layout_ctw_button_whatsapp).visibility = View.GONE

                        findViewById<CustomTextView>(R.id.ctw_button_link_language).visibility = View.VISIBLE

                        findViewById<CustomTextView>(R.id.label_link_fb).apply {
                            text = getString(R.string.FACEBOOK_PAGE_LINKED, facebookPageName)
                            setLabelColor(this, R.color.warm_grey_3)
                        }

                        findViewById<CustomTextView>(R.id.label_link_whatsapp).apply {
                            text = getString(R.string.WHATSAPP_NUMBER_LINKED, whatsAppNumber)
                            setLabelColor(this, R.color.warm_grey_3)
                        }

                        findViewById<CustomTextView>(R.id.label_link_language).apply {
                            setLabelColor(this, R.color.grey_shade_4)
                        }
                    }
                }

                CtwStep.CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP -> {
                    // Nothing on this screen handles confirming campaign details, so the host
                    // activity is closed and later handling is left to whatever screen follows.
                    activity?.finish()
                }

                CtwStep.ERROR_SCREEN -> {
                    // The toast is shown before finish, while requireContext() is still valid.
                    AppUtils.showShortGreyToast(requireContext(),resources.getString(R.string.network_default_error))
                    activity?.finish()
                }

                else -> {
                    // Covers PAYMENT_STEP, which is also what any unrecognised step name becomes.
                    activity?.finish()
                }

            } // End When() block

        })

        // Handles the result of validateFacebook. A valid token with the stored isFacebookLoggedIn
        // preference true goes straight to the page list. A valid token with the preference false,
        // or an invalid token, shows the permission dialog. A failed request hides the link
        // spinner and shows a generic error.
        viewModel.facebookToken.observe(this@CtwSetupFragment) {
            if (it.isSuccess) {
                it.data?.let { result ->
                    when (result.isValid) {
                        true -> {
                            when (viewModel.userRepository.userPreferences.preferences.getBoolean("isFacebookLoggedIn", false)) {
                                true -> {
                                    requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.GONE
                                    startActivity(Intent(requireContext(), FBPagesListActivity::class.java))
                                }

                                false -> {
                                    activity?.let {
                                        // Passes this fragment as the callback, so the user's
                                        // choice comes back through onComplete or cancel.
                                        requireContext().showFacebookPermissionDialog(it, this)
                                    }
                                }
                            }

                            /**
                             * For facebook Pixel
                             */
                            val analyticsContext = requireContext()
                            // Only the valid-token branch records this event. It is sent both to
                            // AnalyticsTracker and, as JSON of the event name and properties, to
                            // logAnalyticsEvent. Failures are reported and do not affect the
                            // navigation above.
                            val eventProperties = HashMap<String, Any>().apply {
                                put("PAGE_NAME", "FB_PIXEL_STEP_1")
                            }
                            try {
                                val toolManager = AnalyticsTracker.getInstance(analyticsContext)
                                toolManager.trackEvent("CONNECT_WITH_FB", toolManager.buildEventProperties(eventProperties), true)
                                val eventDetails = hashMapOf("eventName" to "CONNECT_WITH_FB")
                                logAnalyticsEvent(analyticsContext, Gson().toJson(eventDetails), Gson().toJson(eventProperties))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                        }
                        false -> {
                            activity?.let {
                                requireContext().showFacebookPermissionDialog(it, this)
                            }
                        }
                    }
                }
            } else {
                requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.GONE
                AppUtils.showShortGreyToast(requireContext(),requireContext().resources.getString(R.string.network_default_error))
            }
        }

        // Every emission, with no success check, hides the link spinner and opens the page list.
        // This is where a successful restoreFacebookAuth from onActivityResult is expected to
        // land.
        viewModel.facebookAuth.observe(this@CtwSetupFragment) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.GONE
            startActivity(Intent(requireContext(), FBPagesListActivity::class.java))
        }

    }

    @SuppressLint("CheckResult")
    override fun initViews(view: View) {
        // pageName is set here as well as in trackScreen, so click analytics have a page name even
        // before any page view is tracked.
        pageName = "CTW_SETUP"

        // Default labels shown before any progress arrives. Later step states overwrite the
        // Facebook and WhatsApp labels with linked details.
        view.findViewById<CustomTextView>(R.id.label_link_fb).text = resources.getString(R.string.ctw_setup_link_your_facebook_page)
        view.findViewById<CustomTextView>(R.id.label_link_whatsapp).text = resources.getString(R.string.ctw_setup_link_your_whatsapp_number)
        view.findViewById<CustomTextView>(R.id.label_link_language).text = resources.getString(R.string.ctw_setup_select_language_you_speak)

        // Each action view gets exactly one click subscription. Because initViews runs once per
        // view, clicks are not handled twice.
        setupClickListeners(view.findViewById<FrameLayout>(R.id.frame_layout_ctw_button_fb))
        setupClickListeners(view.findViewById<FrameLayout>(R.id.frame_layout_ctw_button_whatsapp))
        setupClickListeners(view.findViewById<CustomTextView>(R.id.ctw_button_link_language))

    }

    /**
     * Resolves a colour resource id to a colour int before applying it, since setTextColor needs
     * the resolved value, not the id.
     */
    private fun setLabelColor(view: CustomTextView, color: Int) {
        view.setTextColor(ContextCompat.getColor(requireContext(), color))
    }

    @SuppressLint("CheckResult")
    private fun setupClickListeners(b: View) {
        // Branches are chosen by comparing the clicked view with each view found by id. Views do
        // not override equals, so this is an identity check. Each branch acts only when
        // pendingStep is that card's step, so tapping a card out of order does nothing.
        b.clicks()
            .subscribe {
                when (b) {

                    view!!.findViewById<FrameLayout>(R.id.frame_layout_ctw_button_fb) -> {
                        if (pendingStepNonNull == CtwStep.LINK_FB_PENDING_STEP) {
                            // This spinner is hidden again by a failed token check, the
                            // facebookAuth observer, onComplete, cancel or onPause.
                            view!!.findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.VISIBLE

                            // Only starts the check. The outcome arrives through the facebookToken
                            // observer.
                            viewModel.validateFacebook()

                            val analyticsContext = requireContext()
                            val eventProperties = HashMap<String, Any>().apply {
                                put("PAGE_NAME", pageName)
                                put("ACTION_NAME", "LINK_FB")
                            }
                            try {
                                val toolManager = AnalyticsTracker.getInstance(analyticsContext)
                                toolManager.trackEvent("USER_PERFORMED_ACTION", toolManager.buildEventProperties(eventProperties), true)
                                val eventDetails = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                                logAnalyticsEvent(analyticsContext, Gson().toJson(eventDetails), Gson().toJson(eventProperties))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }

                        }
                    }

                    view!!.findViewById<FrameLayout>(R.id.frame_layout_ctw_button_whatsapp) -> {
                        if (pendingStepNonNull == CtwStep.LINK_WHATSAPP_PENDING_STEP) {
                            // Nothing on this screen reports back from
                            // EnterWhatsAppNumberActivity. This spinner is cleared by onPause when
                            // that activity covers the fragment, and onResume then refetches
                            // progress to move the step forward.
                            view!!.findViewById<ProgressBar>(R.id.loadingProgressBarWhatsappLink).visibility = View.VISIBLE
                            startActivity(Intent(requireContext(), EnterWhatsAppNumberActivity::class.java))

                            val analyticsContext = requireContext()
                            val eventProperties = HashMap<String, Any>().apply {
                                put("PAGE_NAME", pageName)
                                put("ACTION_NAME", "LINK_WA")
                            }
                            try {
                                val toolManager = AnalyticsTracker.getInstance(analyticsContext)
                                toolManager.trackEvent("USER_PERFORMED_ACTION", toolManager.buildEventProperties(eventProperties), true)
                                val eventDetails = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                                logAnalyticsEvent(analyticsContext, Gson().toJson(eventDetails), Gson().toJson(eventProperties))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                        }
                    }

                    view!!.findViewById<CustomTextView>(R.id.ctw_button_link_language) -> {
                        if (pendingStepNonNull == CtwStep.LANGUAGE_SETUP_PENDING_STEP) {
                            // Request code 1100 is the one onActivityResult checks for the
                            // language result.
                            startActivityForResult(Intent(requireContext(), CTWSelectLanguageActivity::class.java), 1100)

                            val analyticsContext = requireContext()
                            val eventProperties = HashMap<String, Any>().apply {
                                // Unlike the other two actions, this one reports a fixed page name
                                // instead of pageName.
                                put("PAGE_NAME", "CTW_SETUP_LANGUAGE")
                                put("ACTION_NAME", "CLICKED_LANGUAGES")
                            }
                            try {
                                val toolManager = AnalyticsTracker.getInstance(analyticsContext)
                                toolManager.trackEvent("USER_PERFORMED_ACTION", toolManager.buildEventProperties(eventProperties), true)
                                val eventDetails = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                                logAnalyticsEvent(analyticsContext, Gson().toJson(eventDetails), Gson().toJson(eventProperties))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                        }
                    }

                }
            }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * The language check comes first and ignores resultCode. For example, if the language screen
     * returns IS_CTW_SETUP_DONE=true, the host activity gets RESULT_OK with that extra and
     * finishes. A 1100 result without the extra falls through to the later branches, which handle
     * only request 500, so nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1100 && data != null && data.hasExtra("IS_CTW_SETUP_DONE") -> {
                val i = Intent()
                // The new Intent copies only this boolean. getBoolean returns false if the extra
                // is present but not a boolean.
                data.extras?.let { i.putExtra("IS_CTW_SETUP_DONE", it.getBoolean("IS_CTW_SETUP_DONE")) }
                activity?.setResult(Activity.RESULT_OK, i)
                activity?.finish()
            }
            resultCode != Activity.RESULT_CANCELED -> when (requestCode) {
                // A successful Facebook login shows the link spinner again and hands the returned
                // extras to the view model. Without extras, the login is recorded as not done.
                // Non-cancel result codes other than RESULT_OK are ignored.
                500 -> if (resultCode == Activity.RESULT_OK) {
                    requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.VISIBLE

                    if (data != null && data.extras != null) {
                        viewModel.restoreFacebookAuth(data.extras!!)
                        viewModel.userRepository.setFacebookLoggedIn(true)
                    }
                    else {
                        viewModel.userRepository.setFacebookLoggedIn(false)
                    }
                }
            }
            else -> when (requestCode) {
                // A cancelled Facebook login clears the logged-in flag, so the next valid token
                // check shows the permission dialog again.
                500 -> {
                    viewModel.userRepository.setFacebookLoggedIn(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing setupDataLoaded stops trackScreen from reporting until onResume's fresh fetch
     * returns. Hiding both link spinners means the user does not come back to a spinner left over
     * from an activity they opened.
     */
    override fun onPause() {
        super.onPause()
        setupDataLoaded = false
        if (requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility == View.VISIBLE) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.GONE
        }

        if (requireView().findViewById<ProgressBar>(R.id.loadingProgressBarWhatsappLink).visibility == View.VISIBLE) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgressBarWhatsappLink).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Progress is refetched on every resume, so returning from the page list, WhatsApp or
        // login activities moves the screen to whatever step the server now reports.
        viewModel.fetchCtwProgress()
    }

    /**
     * Called when the permission dialog is accepted. It hides the link spinner and opens the
     * Facebook login page with request code 500, whose result onActivityResult handles.
     */
    override fun onComplete() {
        requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.GONE
        val loginURL: String = ShareHelper.facebookLoginUrlAlt(requireContext())
        startActivityForResult(FacebookLoginActivity.createIntent(requireContext(), loginURL, true), 500)
    }

    /**
     * Called when the permission dialog is declined. It clears any visible link spinner and asks
     * the user to agree, leaving pendingStep unchanged so the same button can be tapped again.
     */
    override fun cancel() {
        if (requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility == View.VISIBLE) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgressBarFbLink).visibility = View.GONE
        }

        if (requireView().findViewById<ProgressBar>(R.id.loadingProgressBarWhatsappLink).visibility == View.VISIBLE) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgressBarWhatsappLink).visibility = View.GONE
        }

        AppUtils.showLongGreyToast(requireContext(), requireContext().resources.getString(R.string.please_click_I_agree))
    }

}

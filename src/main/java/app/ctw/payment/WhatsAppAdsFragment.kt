/*
 * onResume asks the view model for progress every time the screen returns. The ctwProgress
 * observer then redraws the background, status text and countdown from each result. The setup
 * button reads the latest ctwProgress value at tap time to choose the next activity.
 * countdownTimer owns the countdown: startCountdown creates it only when none is running,
 * stopCountdown and onDestroyView cancel and clear it, and OtpCountdownTimer is given this
 * fragment.
 */
package app.ctw.payment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.core.bundle.UiUtils
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.whatsappads.CTWPaymentStepActivity
import com.o1.shop.ui.whatsappads.CTWSetupPageActivity
import com.o1.shop.ui.whatsappads.FAQTipsActivity

/**
 * Landing of click-to-WhatsApp ads: where the store's setup stands (CtwSetupViewModel.ctwProgress),
 * the way into the setup steps (linking, then the products and payment) and the tips on talking
 * to customers. While a linking request is pending on the server a 60-second countdown
 * (OtpCountdownTimer) shows and refreshes the status at 30 seconds and at the end.
 */
class WhatsAppAdsFragment : BaseViewModelFragment<CtwSetupViewModel>() {

    /**
     * Non-null exactly while a countdown runs; startCountdown uses it as its guard.
     */
    var countdownTimer: OtpCountdownTimer? = null

    override fun getLayoutId(): Int = R.layout.fragment_whatsapp_ads

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideWhatsAppViewModel()
    }

    override fun initViews(view: View) {
        // Ads reach customers on WhatsApp: without it the prompt replaces the setup.
        val whatsAppInstalled = AppUtils.isPackageInstalled(requireContext(), "com.whatsapp") ||
                AppUtils.isPackageInstalled(requireContext(), "com.whatsapp.w4b")
        // Either of the two package names counts as installed; the prompt group is visible only
        // when both are missing.
        UiUtils.showGroupFromFinder(view.findViewById<Group>(R.id.group_wa_prompt), "group_wa_prompt",
                if (whatsAppInstalled) View.GONE else View.VISIBLE, this, R.id.group_wa_prompt)
        view.findViewById<MaterialButton>(R.id.ctw_ads_setup_button).setOnClickListener {
            // Once the page, number and languages are linked, the products and the payment are the steps left.
            val progress = viewModel.ctwProgress.value?.data
            startActivity(if (progress?.pendingStep == CtwStep.CONFIRM_CAMPAIGN_DETAILS_PENDING_STEP.name
                    || progress?.pendingStep == CtwStep.PAYMENT_STEP.name)
                Intent(requireContext(), CTWPaymentStepActivity::class.java).putExtra("CTW_PROGRESS_RESPONSE", progress)
            else Intent(requireContext(), CTWSetupPageActivity::class.java))
        }
        view.findViewById<MaterialButton>(R.id.ctw_ads_tips_button).setOnClickListener {
            // TAG goes along as SOURCE_TAG for the tips screen.
            startActivity(Intent(requireContext(), FAQTipsActivity::class.java).putExtra("SOURCE_TAG", TAG))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value counts as not loading.
        viewModel.isLoading.observe(this, Observer { setLoaderVisible(it == true) })
        viewModel.ctwProgress.observe(this, Observer {
            val progress = it.data
            // Failed or empty results leave the screen as it was, countdown included.
            if (!it.isSuccess || progress == null) return@Observer
            // The observer follows the fragment's lifecycle, which outlives its view, so a result
            // may arrive with no view to update.
            val view = view ?: return@Observer
            progress.backgroundImage?.let { url -> Glide.with(this).load(url).into(view.findViewById<ImageView>(R.id.ctw_ads_background)) }
            view.findViewById<CustomTextView>(R.id.ctw_ads_status).text = when {
                // A server error title wins, and without one the generic error string shows.
                // Otherwise the ads count shows, with null read as 0.
                progress.errorInSetup == true -> progress.errorTitle ?: getString(R.string.error)
                else -> getString(R.string.ctw_ads_campaign_status, (progress.numberOfAdsRun ?: 0L).toString())
            }
            // A step the server is still working on: count down and ask again.
            if (progress.pendingStep == CtwStep.CAMPAIGN_IN_SETUP.name || progress.pendingStep == CtwStep.PAYMENT_UNDER_REVIEW.name) {
                startCountdown()
            } else {
                // Any other step stops the countdown; with nothing running, stopCountdown only
                // hides the two views.
                stopCountdown()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here shows the new state on return from a setup step or the tips.
        refreshData()
    }

    /** Asks the server again where the setup stands. */
    fun refreshData() {
        viewModel.fetchCtwProgress()
    }

    /** The view of the given id in this screen (null before the view exists). */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    private fun startCountdown() {
        // A second pending result keeps the running countdown instead of restarting it from the
        // full 60 seconds.
        if (countdownTimer != null) return
        val view = view ?: return
        view.findViewById<ProgressBar>(R.id.progress_bar_ctw_step_pending_request).visibility = View.VISIBLE
        view.findViewById<CustomTextView>(R.id.ctw_step_pending_request_timer_label).visibility = View.VISIBLE
        viewModel.userRepository.setCtwTimerInProgress(true)
        // Ticks every 1000 ms across COUNTDOWN_MILLIS, which is 60 000 ms.
        countdownTimer = OtpCountdownTimer(this, COUNTDOWN_MILLIS, 1000L).apply { start() }
    }

    private fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        view?.findViewById<ProgressBar>(R.id.progress_bar_ctw_step_pending_request)?.visibility = View.GONE
        view?.findViewById<CustomTextView>(R.id.ctw_step_pending_request_timer_label)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        countdownTimer?.cancel()
        // Cleared as well as cancelled, so a recreated view can start a fresh countdown through
        // startCountdown's null check.
        countdownTimer = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "WhatsAppAdsFragment"
        const val COUNTDOWN_MILLIS = 60_000L
    }
}

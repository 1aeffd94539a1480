/*
 * Drives the comment form. initViews wires a WordCountWatcher that toggles the submit button and
 * the length warning, a KeyboardVisibilityListener that hides the header while typing, and a
 * submit handler. The submit handler logs analytics, shows the loader and sends the text to
 * LanraNiaViewModel.submitSellerFeedback. Two LiveDataObserver instances, registered in
 * observeViewModel, react to isLoading and isDone: they toggle the loader and move to
 * LanraNiaResultFragment. The helpers here call requireView, so they must run only while the
 * fragment's view exists.
 */
package app.lanrania

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontEditText

/**
 * Screen where the user writes a comment and submits it; the result is shown by swapping in
 * LanraNiaResultFragment.
 */
class LanraNiaFragment : BaseViewModelFragment<LanraNiaViewModel>(){
    /**
     * Page and sub-page are both CEOs_DESK, and RIGHT_SIDE_DRAWER is recorded as the source. Any
     * tracking exception is reported rather than thrown, so screen setup carries on.
     */
    override fun trackScreen() {
        try {
            pageName = "CEOs_DESK"
            subPageName = "CEOs_DESK"
            storePrefs.pushSourcePageName("RIGHT_SIDE_DRAWER")
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackPageView(pageName, trackingParams, null)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideSubscriptionViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Position 0 makes this observer show or hide the ceo_loader overlay from isLoading.
        viewModel.isLoading.observe(this,
            LiveDataObserver<Any>(
                0,
                this
            )
        )
        // Position 1 makes this observer open the result fragment on each isDone value: true means
        // success, while false or null means failure.
        viewModel.isDone.observe(this,
            LiveDataObserver<Any>(
                1,
                this
            )
        )
    }

    companion object {

        /**
         * When the limit is exceeded, shows txt_word_limit and gives the scroll view a red border.
         * Otherwise it hides the text as INVISIBLE, so its space is kept, and restores the grey
         * border. WordCountWatcher calls this on every text change.
         */
        fun updateWordLimitStyle(
            lanraNiaFragment: LanraNiaFragment,
            limitExceeded: Boolean
        ) {
            if (limitExceeded) {
                val wordLimitTextView: TextView =
                    lanraNiaFragment.requireView().findViewById(R.id.txt_word_limit)
                wordLimitTextView.visibility = View.VISIBLE

                val scrollViewSellerReview: ScrollView =
                    lanraNiaFragment.requireView().findViewById(R.id.scroll_view_seller_review)
                scrollViewSellerReview.background = ContextCompat.getDrawable(
                    lanraNiaFragment.activity!!, R.drawable.border_red_4dp
                )

            } else {
                val wordLimitTextView: TextView =
                    lanraNiaFragment.requireView().findViewById(R.id.txt_word_limit)
                wordLimitTextView.visibility =View.INVISIBLE

                val scrollViewSellerReview: ScrollView =
                    lanraNiaFragment.requireView().findViewById(R.id.scroll_view_seller_review)
                scrollViewSellerReview.background =
                    ContextCompat.getDrawable(lanraNiaFragment.activity!!, R.drawable.border_grey_4dp)
            }
        }
    }

    override fun initViews(view: View) {
        // Keeps the soft keyboard hidden when the screen first opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Bolds the submit button while keeping its current typeface family.
        requireView().findViewById<Button>(R.id.text_button_submit).setTypeface(
            requireView().findViewById<Button>(R.id.text_button_submit).typeface,
            Typeface.BOLD
        )

        trackScreen()

        // Re-evaluates submit visibility and the length warning on every edit.
        requireView().findViewById<CustomFontEditText>(R.id.edit_text_seller_review).addTextChangedListener(WordCountWatcher(this))


        // Runs on each layout pass of this container to track whether the keyboard is open.
        requireView().findViewById<ViewGroup>(R.id.constraint_ceo_parent_container).viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(this)
        )

        // Submit starts hidden; WordCountWatcher shows it once the field holds non-blank text.
        setSubmitVisible(false)
        requireView().findViewById<Button>(R.id.text_button_submit).setOnClickListener {
            // Only non-empty text is sent. Text made only of spaces would pass this check, but
            // WordCountWatcher keeps the button hidden in that case.
            if (requireView().findViewById<AppCompatEditText>(R.id.edit_text_seller_review).text.toString().isNotEmpty()) {
                AppUtils.hideKeyboardFromView(
                    activity,
                    requireView().findViewById<ScrollView>(R.id.scroll_view_seller_review)
                )
                // log the submit action to analytics
                val context = activity!!
                val eventProperties = HashMap<String, Any>().apply {
                    put("PAGE_NAME", "CEOs_DESK")
                    put("ACTION_NAME", "SUBMIT")
                }
                try {
                    val analyticsTracker = AnalyticsTracker.getInstance(context)
                    analyticsTracker.trackEvent(
                        "USER_ACTION_TAKEN",
                        analyticsTracker.toEventProperties(eventProperties),
                        true
                    )
                    val eventNameMap = hashMapOf("eventName" to "USER_ACTION_TAKEN")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // Shows the loader straight away. SubmitSuccessConsumer and SubmitErrorConsumer
                // later post false to isLoading, which the position 0 observer turns into GONE.
                requireView().findViewById<FrameLayout>(R.id.ceo_loader).visibility =
                    View.VISIBLE

                val body: MutableMap<String, String> = HashMap()
                // The request body has a single entry, comment, holding the untrimmed field text.
                body["comment"] = requireView().findViewById<AppCompatEditText>(R.id.edit_text_seller_review).text.toString()

                viewModel.submitSellerFeedback(body)

            }
        }
    }

    /**
     * Shows and enables submit while hiding the txt_share_your_thoughts prompt, or does the
     * reverse; visibility and enabled state change together.
     */
    fun setSubmitVisible(isSubmitVisible: Boolean) {
        if (isSubmitVisible) {
            requireView().findViewById<Button>(R.id.text_button_submit).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.text_button_submit).isEnabled = true
            requireView().findViewById<TextView>(R.id.txt_share_your_thoughts).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.text_button_submit).visibility = View.GONE
            requireView().findViewById<Button>(R.id.text_button_submit).isEnabled = false
            requireView().findViewById<TextView>(R.id.txt_share_your_thoughts).visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ceo_desk

}

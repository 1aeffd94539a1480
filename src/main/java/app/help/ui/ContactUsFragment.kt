/*
 * Shows the support contact screen: a bolded heading, a tappable support email line and a
 * call-support button whose look depends on fetched contact data. initViews tracks the page,
 * builds the static text and asks HelpContentViewModel for contact data in the saved help
 * language. observeViewModel then fills the tip and sets up the call button through
 * updateCallButton. onStop sets wasStopped so that onResume fetches again when the user comes
 * back.
 */
package app.help.ui

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.inventory.widgets.drawableStart
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.ui.decor.Resource
import com.o1.dash101.R
import com.o1.shop.ui.supportCallBack.SupportCallBackActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.help.ContactUsItem
import java.util.Locale

/**
 * Fragment that shows the support contact options for other issues
 */
class ContactUsFragment : BaseViewModelFragment<HelpContentViewModel>() {
    /**
     * Set by onStop and never cleared, so once the fragment has been stopped, every later onResume
     * refetches the contact data.
     */
    var wasStopped = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_contactus
    }

    override fun onCleanup() {
    }

    override fun trackScreen() {
        // Any exception from tracking is reported through AnalyticsErrorReporter instead of
        // propagating, so analytics failures do not stop the screen.
        try {
            pageName = "OTHER_ISSUES"
            // The reporter's action is "CONTACT_US" while the page view is logged, and is switched
            // to the page name afterwards.
            AnalyticsErrorReporter.action = "CONTACT_US"
            AnalyticsTracker.getInstance(requireContext()).pushSourcePageName("CONTACT_US")
            val eventProperties = hashMapOf("PAGE_NAME" to pageName, "SUB_PAGE_NAME" to "OTHER_ISSUES")
            storePrefs.trackPageView(pageName, eventProperties, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName

        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideHelpViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null data in the resource is ignored, which leaves the views unchanged.
        viewModel.contactUsLiveData.observe(this, Observer<Resource<ContactUsItem>> {
            val contactUsItem = it?.data
            if (contactUsItem != null) {
                requireView().findViewById<CustomTextView>(R.id.description).text = contactUsItem.tip
                // The call button frame is shown only when the number is non-null and its string
                // form is non-empty; otherwise it is hidden.
                if (contactUsItem.number != null && !contactUsItem.number.toString().isEmpty()) {
                    requireView().findViewById<FrameLayout>(R.id.buttonCallSupport).visibility = View.VISIBLE
                    // An empty slot sets up the enabled button. A null slot passes this check but
                    // fails the next one, so the frame is made visible without being restyled.
                    if (contactUsItem.existingSlot != "") {
                        val existingSlot = contactUsItem.existingSlot
                        if (existingSlot != null) {
                            val textColor = ContextCompat.getColor(requireContext(), R.color.white)
                            val drawableStart: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.ic_phone_call_white)
                            val background: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.border_light_grey_4dp)
                            // Booked slot: the slot label shows the slot text, and the button is
                            // disabled and drawn white on a light-grey border.
                            updateCallButton(View.VISIBLE, existingSlot, textColor, false, drawableStart!!, background!!)
                        }
                    } else {
                        val textColor = ContextCompat.getColor(requireContext(), R.color.bright_blue)
                        val drawableStart: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.ic_phone_call_button)
                        val background: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.border_blue_4dp)
                        // No slot: the label is hidden, and the button is enabled in bright blue
                        // and opens SupportCallBackActivity.
                        updateCallButton(View.GONE, "", textColor, true, drawableStart!!, background!!)
                    }

                } else {
                    requireView().findViewById<FrameLayout>(R.id.buttonCallSupport).visibility = View.GONE
                }
            }
        })
    }

    override fun initViews(view: View) {
        trackScreen()
        val preferences = AppPreferences.getInstance(requireActivity())
        // A missing preference falls back to "", which is sent as the language.
        val helpLanguage = preferences.preferences.getString("helpLanguageSelected", "")!!.lowercase(Locale.getDefault())
        viewModel.fetchContactUs(helpLanguage)
        val helpButton = requireContext().resources.getString(R.string.other_issues).lowercase(Locale.ROOT)
        val helpText = requireContext().resources.getString(R.string.other_issues_text)
        val txtError = String.format(helpText, helpButton)
        // The first occurrence of the lowercased phrase is bolded. For a 12-character phrase at
        // index 5, the span covers 5 to 17.
        val idx = txtError.indexOf(helpButton)
        val idx2 = txtError.indexOf(helpButton)
        val spannableString = SpannableString(txtError)
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(boldSpan, idx, helpButton.length + idx2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.txt_error_title).text = spannableString
        // Taps on the EmailClickableSpan below are delivered only with LinkMovementMethod set.
        requireView().findViewById<CustomTextView>(R.id.text_email_support).movementMethod = LinkMovementMethod.getInstance()
        val emailText = getString(R.string.support_email)
        val spannableEmailString: Spannable = SpannableString(emailText)
        // The spannable holds only the email text, so the start is 0 and both spans cover the
        // whole address.
        spannableEmailString.setSpan(EmailClickableSpan(this, emailText), spannableEmailString.length - emailText.length, spannableEmailString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textColor = ContextCompat.getColor(requireContext(), R.color.bright_blue)
        spannableEmailString.setSpan(ForegroundColorSpan(textColor), spannableEmailString.length - emailText.length, spannableEmailString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<CustomTextView>(R.id.text_email_support).text = SpannableStringBuilder(getString(R.string.email_support_title_new)).append(" ").append(spannableEmailString)
    }


    /**
     * Applies one of the two call-button states. componentText is used only when the button is
     * disabled, and drawableEnd becomes the frame background.
     */
    fun updateCallButton(componentVisibility: Int, componentText: String, componentTextColor: Int, componentIsEnabled: Boolean,
                         componentDrawableStart: Drawable, drawableEnd: Drawable) {
        requireView().findViewById<TextView>(R.id.txt_existing_call_back_slot).visibility = componentVisibility
        if (!componentIsEnabled) {
            val existingSlot = SpannableStringBuilder(componentText)
            // The first bold span runs from the fixed offset 23 up to the first case-sensitive
            // "at", so the text is expected to contain "at" after that offset.
            existingSlot.setSpan(StyleSpan(Typeface.BOLD), 23, componentText.indexOf("at", 0, false), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The second span starts one character past "at", skipping a space. With "at" at index
            // 30, it covers 33 to the end.
            existingSlot.setSpan(StyleSpan(Typeface.BOLD), componentText.indexOf("at", 0, false) + "at".length + 1, componentText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.txt_existing_call_back_slot).text = existingSlot
        }
        requireView().findViewById<CustomTextView>(R.id.button_call_support).apply {
            setTextColor(componentTextColor)
            isEnabled = componentIsEnabled
            text = getString(R.string.contact_support)
            drawableStart = componentDrawableStart
        }
        requireView().findViewById<FrameLayout>(R.id.buttonCallSupport).background = drawableEnd
        // A click listener is only added when enabled; when disabled any earlier listener is removed.
        if (componentIsEnabled) {
            requireView().findViewById<FrameLayout>(R.id.buttonCallSupport).setOnClickListener {
                startActivity(Intent(requireActivity(), SupportCallBackActivity::class.java))
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.buttonCallSupport).setOnClickListener(null)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Refetches in the saved help language, but only after a stop.
     */
    override fun onResume() {
        super.onResume()
        if (wasStopped) {
            val preferences = AppPreferences.getInstance(requireActivity())
            val helpLanguage = preferences.preferences.getString("helpLanguageSelected", "")!!.lowercase(Locale.getDefault())
            viewModel.fetchContactUs(helpLanguage)
        }
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

}

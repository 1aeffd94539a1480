/*
 * Lets the user edit and submit bank account details and an image proof, keeping four text fields,
 * their error labels and the submit button in step. initViews wires the listeners and asks the
 * view model for any stored proof image. observeViewModel then reacts to four LiveData streams:
 * the proof image, verification progress, the saved details and the submit button's label. Every
 * keystroke passes through onTextChanged, which shows field errors and calls updateSubmitButton
 * with isFormValid and isUnchangedFromSaved. A proof picked on the gallery screen returns through
 * onActivityResult under request code 12 and is kept in proofUri until submit.
 */
package app.bankdetails.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.getSystemService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.o1.dash101.R
import com.o1.shop.ui.bankDetails.BankDetailsActivity
import com.o1.shop.ui.gallery.TelroTiaActivity
import com.melvevia.client.remote.request.BankDetails
import app.bankdetails.viewmodel.BankDetailsViewModel
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.analytics.UxCamTracker
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import java.util.Locale

/**
 * Acts as the single TextWatcher for all four edit fields, so onTextChanged has to work out from
 * the text alone which field changed.
 */
class BankDetailsEditFragment : BaseViewModelFragment<BankDetailsViewModel>(), TextWatcher {

    /**
     * Created on the first loading state and reused for later submits.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Stays null until a picture comes back from the picker. A non-null value counts as a change
     * in isUnchangedFromSaved and is sent with the next submit.
     */
    var proofUri: Uri? = null
    /**
     * Filled from detailsLiveData on success and used as the baseline that isUnchangedFromSaved
     * compares the form against.
     */
    var bankDetails: BankDetails? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_bank_details_edit
    }

    override fun initViews(view: View) {
        UxCamTracker.occludeSensitiveViews(
            requireView().findViewById(R.id.account_holder_name),
            requireView().findViewById(R.id.account_number),
            requireView().findViewById(R.id.account_number_confirmation),
            requireView().findViewById(R.id.ifsc_code),
            requireView().findViewById(R.id.bank_proof_preview),
        )
        AppUtils.setDrawableAt(requireView().findViewById<AppCompatButton>(R.id.button_edit), R.drawable.ic_device_gallery_camera, activity, 0)
        // Each of the four fields gets the same pair of listeners: this shared watcher, and a
        // focus listener that moves the cursor to the end and smooth-scrolls the ScrollView to the
        // field's bottom edge.
        requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).addTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).setOnFocusChangeListener { v, hasFocus ->
            selectTextOnFocus(v as AppCompatEditText, hasFocus)
            if (hasFocus) requireView().findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).bottom)
        }
        requireView().findViewById<AppCompatEditText>(R.id.account_number).addTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.account_number).setOnFocusChangeListener { v, hasFocus ->
            selectTextOnFocus(v as AppCompatEditText, hasFocus)
            if (hasFocus) requireView().findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, requireView().findViewById<AppCompatEditText>(R.id.account_number).bottom)
        }
        requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).addTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).setOnFocusChangeListener { v, hasFocus ->
            selectTextOnFocus(v as AppCompatEditText, hasFocus)
            if (hasFocus) requireView().findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).bottom)
        }
        requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).addTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).setOnFocusChangeListener { v, hasFocus ->
            selectTextOnFocus(v as AppCompatEditText, hasFocus)
            if (hasFocus) requireView().findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).bottom)
        }
        // Request code 12 here must match the check in onActivityResult, or the picked image is
        // ignored.
        requireView().findViewById<ConstraintLayout>(R.id.bank_proof_upload).setOnClickListener {
            context?.let { context ->
                startActivityForResult(
                    TelroTiaActivity.newIntent(context,
                        "single_selection_image"
                    ), 12
                )
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.submit_button).setOnClickListener {
            // Hides the keyboard using the focused view's window token; when nothing has focus the
            // token passed is null.
            requireContext().getSystemService<InputMethodManager>()
                ?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

            // The confirmation field is not sent; it only gates the button through isFormValid.
            viewModel.verifyBankAndSaveDetails(
                name = requireView().findViewById<AppCompatEditText>(R.id.account_holder_name)?.text.toString(),
                accountNumber = requireView().findViewById<AppCompatEditText>(R.id.account_number)?.text.toString(),
                ifsc = requireView().findViewById<AppCompatEditText>(R.id.ifsc_code)?.text.toString(),
                proofUri = proofUri,
                photoDir = requireContext().filesDir.absolutePath
            )
            // Analytics goes out on each tap whatever the verification outcome. A failure in
            // sendEvent is reported and swallowed, so the tracked events below still run.
            try {
                storePrefs.sendEvent(
                    "USER_PERFORMED_ACTION",
                    storePrefs.buildEventProperties(
                        hashMapOf<String, Any>(
                            Pair("ACTION_NAME", "BANK_ACCOUNT_DETAILS_SAVED"),
                            Pair("PAGE_NAME", pageName),
                            Pair("SUB_PAGE_NAME", subPageName)
                        )
                    ),
                    true
                )
            } catch (ex: Exception) {
                AnalyticsErrorReporter.reportException(ex)
            }

            if (AppAnalyticsManager.instance == null) {
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            }
            // Two events follow: one sent to CleverTap and Firebase, and one sent to Facebook
            // under its standard add-payment-info event name.
            AppAnalyticsManager.instance!!.trackEvent(
                AnalyticsEvent("BANK_DETAILS_UPDATED").apply {
                    forPlatforms(
                        Platform.CLEVER_TAP,
                        Platform.FIREBASE
                    )
                }
            )

            if (AppAnalyticsManager.instance == null) {
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            }
            AppAnalyticsManager.instance!!.trackEvent(
                AnalyticsEvent("fb_mobile_add_payment_info").apply {
                    forPlatforms(
                        Platform.FACEBOOK)
                })

        }
        // Runs on each view setup. The stored proof, if any, arrives on uriLiveData and switches
        // the preview groups.
        viewModel.fetchBankProof(requireContext().filesDir.absolutePath)

    }

    /**
     * The cast throws ClassCastException if the component does not implement
     * ViewModelFactoryComponent.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideBankDetailsViewModel()
    }

    fun isFormValid(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).text
        val ac = requireView().findViewById<AppCompatEditText>(R.id.account_number).text
        val confirmation = requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text
        val ifsc = requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).text
        // Requires all four fields to be non-blank, the account number to equal its confirmation,
        // and the name, account number and IFSC to pass the host activity's view model checks. If
        // the host is not BankDetailsActivity, each check yields null, null != true holds, and the
        // method returns false.
        if (name.isNullOrBlank() ||
            ac.isNullOrBlank() ||
            confirmation.isNullOrBlank() ||
            ifsc.isNullOrBlank() ||
            requireView().findViewById<AppCompatEditText>(R.id.account_number).text.toString() != requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text.toString() ||
            ((getBankDetailsActivity()?.viewModel as BankDetailsViewModel?)?.isValidName(name) != true) ||
            ((getBankDetailsActivity()?.viewModel as BankDetailsViewModel?)?.isValidAccountNumber(ac) != true) ||
            ((getBankDetailsActivity()?.viewModel as BankDetailsViewModel?)?.isValidIfsc(ifsc) != true)) {
            return false
        }
        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value, a loading state and an error state all show the empty-proof group; only
        // success loads the image and swaps the groups.
        viewModel.uriLiveData.observe(this) {

            if (it == null) {
                requireView().findViewById<Group>(R.id.proof_preview_group).visibility = View.GONE
                requireView().findViewById<Group>(R.id.empty_proof_group).visibility = View.VISIBLE
            } else {
                if (it.isLoading || it.isError) {
                    requireView().findViewById<Group>(R.id.proof_preview_group).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.empty_proof_group).visibility = View.VISIBLE
                }

                if (it.isSuccess) {
                    // The memory cache is skipped, so each load goes through Glide's disk cache or
                    // the source rather than an in-memory copy.
                    context?.let { context ->
                        Glide.with(context)
                            .load(it.data)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(requireView().findViewById<AppCompatImageView>(R.id.bank_proof_preview))
                    }
                    requireView().findViewById<Group>(R.id.proof_preview_group).visibility =
                        View.VISIBLE
                    requireView().findViewById<Group>(R.id.empty_proof_group).visibility =
                        View.GONE
                }
            }
        }
        // On success the display fragment replaces this one, the activity result becomes
        // RESULT_OK, and a local broadcast with action bankDetailsSubmitAction reaches receivers
        // in the same process. The success text is shown through showErrorToast.
        viewModel.verifyLiveData.observe(this) {
            if (it?.isSuccess == true) {
                val detailsActivity = getBankDetailsActivity()
                if (detailsActivity != null) {
                    val transaction = detailsActivity.supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.fragment_container,
                        BankDetailsDisplayFragment()
                    )
                    transaction.commit()
                    detailsActivity.setResult(Activity.RESULT_OK)
                    detailsActivity.showErrorToast("Submitted successfully!")
                    val intent = Intent("bankDetailsSubmitAction")
                    LocalBroadcastManager.getInstance(detailsActivity).sendBroadcast(intent)

                }
            }

            if (it?.isError == true) {
                showErrorToast("Failed to update details.")
            }

            // The dialog is shown only while the fragment is resumed and visible. A loading state
            // delivered at any other time just sets the message.
            if (it?.isLoading == true) {

                if (progressDialog == null) {
                    progressDialog = ProgressDialog(context)
                    progressDialog?.isIndeterminate = true
                    progressDialog?.setCancelable(false)
                }
                progressDialog?.setMessage("Submitting...")

                if (isResumed && isVisible) {
                    progressDialog?.show()
                }
            }

            // Success and error both close the dialog. On success this runs after the fragment
            // replacement has been committed in the same callback.
            if (it?.isSuccess == true || it?.isError == true) {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                }
            }
        }

        // Each setText below fires onTextChanged, so the button is recomputed four times on partly
        // filled input. The final updateSubmitButton call settles it with all fields set.
        // Upper-casing with Locale.ENGLISH keeps the result the same on any device locale.
        viewModel.detailsLiveData.observe(this) {
            when {
                it?.isSuccess == true -> {
                    bankDetails = it.data
                    bankDetails?.let {
                        requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).setText(it.accountHolderName?.uppercase(Locale.ENGLISH))
                        requireView().findViewById<AppCompatEditText>(R.id.account_number).setText(it.bankAccountNumber)
                        requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).setText(it.bankAccountNumber)
                        requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).setText(it.bankIFSCCode?.uppercase(Locale.ENGLISH))
                    }

                    updateSubmitButton(isFormValid() && isUnchangedFromSaved())
                }
            }
        }
        // Whatever hint updateSubmitButton posts replaces the button's label here.
        viewModel.messageLiveData3.observe(this) {
            requireView().findViewById<AppCompatButton>(R.id.submit_button).text = it
        }
    }

    // True when the form holds input that is not empty and differs from the saved details.
    fun isUnchangedFromSaved(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).text
        val ac = requireView().findViewById<AppCompatEditText>(R.id.account_number).text
        val confirmation = requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text
        val ifsc = requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).text
        // Example: a first-time user with nothing typed and no proof gives isEmpty true, and the
        // method returns false. Once a saved record exists, blank fields count as a change because
        // they differ from it.
        val isEmpty =
            bankDetails == null && (name.isNullOrBlank() && ac.isNullOrBlank() && confirmation.isNullOrBlank() && ifsc.isNullOrBlank()) && proofUri == null
        // The name is compared ignoring case because the form shows it upper-cased; for example,
        // saved "abc" shown as "ABC" still matches. Account numbers and IFSC must match exactly,
        // and a picked proof counts as a change on its own.
        return !(isEmpty ||
                (requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).text.toString().equals(bankDetails?.accountHolderName, true)
                        && requireView().findViewById<AppCompatEditText>(R.id.account_number).text.toString() == bankDetails?.bankAccountNumber
                        && requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text.toString() == bankDetails?.bankAccountNumber
                        && requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).text.toString() == bankDetails?.bankIFSCCode
                        && proofUri == null))
    }


    /**
     * Null when hosted by any other activity; onTextChanged asserts non-null on this with !!.
     */
    fun getBankDetailsActivity() = activity as? BankDetailsActivity

    /**
     * The hint is chosen in field order, and the first failing check wins. Example: a non-blank
     * name with account "123" posts the valid-account-number hint. A non-blank name that fails
     * isValidName, with everything else valid, reaches else and also gets the account-holder-name
     * hint. postValue delivers on the main thread later, so the label changes after this call
     * returns.
     */
    fun updateSubmitButton(valid: Boolean) {
        requireView().findViewById<Button>(R.id.submit_button).isEnabled = valid

        if (requireView().findViewById<Button>(R.id.submit_button).isEnabled.not()
            && isFormValid().not()
        ) {
            val name = requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).text.toString()
            val accNum = requireView().findViewById<AppCompatEditText>(R.id.account_number).text.toString()
            val ifscCode = requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).text.toString()
            val confirmAccNum = requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text.toString()
            val context = requireContext()
            viewModel.messageLiveData3.postValue(
                when {
                    name.isBlank() -> context.resources.getString(R.string.BANKDETAILS_enterAccountHoldersName)
                    viewModel.isValidAccountNumber(accNum).not() -> context.resources.getString(R.string.BANKDETAILS_enterValidACNumber)
                    accNum != confirmAccNum -> context.resources.getString(R.string.bank_details_account_confirmation_error)
                    viewModel.isValidIfsc(ifscCode).not() -> context.resources.getString(R.string.BANKDETAILS_enterValidIfscCode)
                    else -> context.resources.getString(R.string.BANKDETAILS_enterAccountHoldersName)
                }
            )
        } else {
            // Reached when the button is enabled, or when the form is valid but unchanged and the
            // button stays disabled; either way the normal submit label is restored.
            requireView().findViewById<Button>(R.id.submit_button).text = resources.getString(R.string.bank_details_button_submit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only request code 12 with RESULT_OK is handled; a cancelled picker leaves proofUri and the
     * preview as they were. activity!! throws if the fragment is detached.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            proofUri = data?.data
            Glide.with(activity!!)
                .load(proofUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(requireView().findViewById<AppCompatImageView>(R.id.bank_proof_preview))
            // After a proof is picked, the button is enabled only if the form is valid.
            updateSubmitButton(isFormValid() && isUnchangedFromSaved())
            requireView().findViewById<Group>(R.id.proof_preview_group).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.empty_proof_group).visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * The changed field is found by comparing the new text with each field's current text in
     * order, and the first equal one wins. Example: with account number and confirmation both
     * "12345", an edit to the confirmation runs the account-number branch. Two fields that are
     * both empty likewise match the earlier one.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (s?.toString()) {
            requireView().findViewById<AppCompatEditText>(R.id.account_holder_name).text.toString() -> {
                if ((getBankDetailsActivity()!!.viewModel as BankDetailsViewModel).isValidName(s)
                        .not()
                ) {
                    requireView().findViewById<AppCompatTextView>(R.id.account_holder_error).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.account_holder_error).visibility = View.INVISIBLE
                }
            }
            requireView().findViewById<AppCompatEditText>(R.id.account_number).text.toString() -> {
                // The account-number check runs only once the edit position reaches index 10, from
                // the eleventh typed character on; before that the error stays hidden. Example:
                // typing the eleventh digit has start 10 and triggers the check.
                if (start > 9) {
                    if ((getBankDetailsActivity()!!.viewModel as BankDetailsViewModel).isValidAccountNumber(
                            s
                        ).not()
                    ) {
                        requireView().findViewById<AppCompatTextView>(R.id.account_number_error).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.account_number_error).visibility = View.INVISIBLE
                    }
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.account_number_error).visibility = View.INVISIBLE
                }

                // The confirmation error is refreshed here too, so editing the account number
                // after the confirmation is filled shows or clears the mismatch.
                if (!requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text.isNullOrBlank() && requireView().findViewById<AppCompatEditText>(R.id.account_number).text.toString() != requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text.toString()) {
                    requireView().findViewById<AppCompatTextView>(R.id.account_number_confirmation_error).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.account_number_confirmation_error).visibility = View.INVISIBLE
                }
            }
            requireView().findViewById<AppCompatEditText>(R.id.account_number_confirmation).text.toString() -> {
                if (s.toString() != requireView().findViewById<AppCompatEditText>(R.id.account_number).text.toString()) {
                    // The mismatch error waits until the edit position reaches the account
                    // number's length. Example: with account "12345", a differing confirmation
                    // stays quiet while edits are at indexes 0 to 4, and an edit at index 5 or
                    // later shows the error.
                    if (start >= requireView().findViewById<AppCompatEditText>(R.id.account_number).text?.length ?: 0) {
                        requireView().findViewById<AppCompatTextView>(R.id.account_number_confirmation_error).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.account_number_confirmation_error).visibility = View.INVISIBLE
                    }
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.account_number_confirmation_error).visibility = View.INVISIBLE
                }
            }
            requireView().findViewById<AppCompatEditText>(R.id.ifsc_code).text.toString() -> {
                if ((getBankDetailsActivity()!!.viewModel as BankDetailsViewModel).isValidIfsc(s)
                        .not()
                ) {
                    requireView().findViewById<AppCompatTextView>(R.id.ifsc_code_error).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.ifsc_code_error).visibility = View.INVISIBLE
                }
            }
        }
        // Runs after every edit, whichever branch matched or if none did.
        updateSubmitButton(isFormValid() && isUnchangedFromSaved())
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun trackScreen() {

    }

    /**
     * One-argument setSelection puts the cursor at the end of the text instead of selecting it;
     * null text falls back to DEFAULT_VALUE, position 0.
     */
    private fun selectTextOnFocus(editText: AppCompatEditText, hasFocus: Boolean) {
        if (hasFocus) {
            editText.setSelection(editText.text?.length ?: DEFAULT_VALUE)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Runs the screen for scheduling a delivery reattempt for one suborder. On setup it fetches the
 * buyer's details and fills the address, pincode, city/state and phone fields. It then keeps the
 * submit button in step with three inputs: a non-blank address, an alternate phone that is either
 * empty or valid, and a date returned through onDateSelected. Submit builds a ReAttemptRequest for
 * viewModel.requestForReAttempt. When addressUpdateSuccessLiveData fires, the fragment logs
 * analytics, sends a local DELIVERY_REATTEMPTED broadcast and replaces itself with the result
 * fragment. suborder must be assigned before the view is built, because the contact and success
 * handlers force-unwrap it.
 */
package app.aldator

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import app.supplyorder.holdorder.HoldOrderViewModel
import app.supplyorder.holdorder.NdrBuyerInfoErrorConsumer
import app.supplyorder.holdorder.NdrBuyerInfoSuccessConsumer
import app.holdorder.ui.DeliveryAttemptedDialog
import app.ui.base.BaseViewModelFragment
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.callbacks.DatePickerListener
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.DateAndTimeUtils
import app.util.DatePickerFragment
import app.util.InputValidator
import app.util.replaceFragmentWithDefaults
import kotlinx.android.synthetic.main.fragment_retry_delivery.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.google.firebase.crashlytics.FirebaseCrashlytics

@Suppress("DEPRECATION")
class AldaTorFragment : BaseViewModelFragment<HoldOrderViewModel>(), DatePickerListener {

    /**
     * Renders the picked date as yyyy-MM-dd with Locale.US, so the digits sent in the request and
     * broadcast do not depend on the device locale.
     */
    private val dateFormat: SimpleDateFormat
    /**
     * Set by the caller before display. When it is null, the success observer does nothing, and
     * tapping contact-customer throws on suborder!!.
     */
    var suborder: SupplySuborder? = null
    /**
     * Becomes true only in onDateSelected and is never reset; updateSubmitButton requires it
     * before enabling submit.
     */
    private var dateChosen: Boolean = false
    /**
     * Null until a picked date parses; the submit click is ignored while it is null, and its value
     * travels in the request, the broadcast and the result fragment.
     */
    private var rescheduleDate: String? = null

    companion object {

        const val DEFAULT_STATE = 0
    }

    init {
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    override fun getLayoutId(): Int = R.layout.fragment_retry_delivery

    /**
     * Throws ClassCastException if the injected component is not a ViewModelFactoryComponent.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).also {
            viewModel = it.provideHoldOrderViewModel()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value is skipped; otherwise the progress bar is shown or hidden to match.
        viewModel.addressUpdateLoadingLiveData.observe(this, Observer { isLoading ->
            isLoading?.let {
                progress_bar_retry_delivery.visibility = if (it) View.VISIBLE else View.GONE
            }
        })
        // This stream can only show the bar; the ndrBuyerInfoLiveData observer is what hides it
        // again.
        viewModel.ndrLoadingLiveData.observe(this, Observer { loading ->
            if (loading) progress_bar_retry_delivery.visibility = View.VISIBLE
        })
        // Analytics runs inside try/catch so that a tracking failure is only recorded and still
        // lets the broadcast and navigation happen.
        viewModel.addressUpdateSuccessLiveData.observe(this, Observer {
            if (suborder != null) {
                requireContext().let { context ->
                    try {
                        val eventMap = HashMap<String, Any>()
                        // orEmpty yields "" when suborder or orderId is null, so the map never
                        // holds a null.
                        eventMap["ORDER_ID"] = suborder?.orderId?.toString().orEmpty()
                        eventMap["SUB_ORDER_ID"] = suborder?.suborderId?.toString().orEmpty()
                        AnalyticsTracker.getInstance(context).let { tracker ->
                            tracker.sendEvent(
                                "REATTEMPT_SCHEDULED",
                                tracker.buildEventProperties(eventMap),
                                true
                            )
                        }
                    } catch (ex: java.lang.Exception) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
                // Any receiver must read the extras with the same string-resource keys used here.
                val intent = Intent("DELIVERY_REATTEMPTED")
                intent.putExtra(getString(R.string.tracking_number), suborder?.trackingNumber)
                intent.putExtra(getString(R.string.reschedule_date), rescheduleDate)
                // The broadcast is skipped when the fragment is not attached to an activity.
                // Navigation below still runs.
                if (activity != null) {
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                }
                // The outer null check guards suborder!! here, as long as nothing reassigns
                // suborder while the block runs.
                replaceFragmentWithDefaults(
                    R.id.supply_order_retry_delivery_main_container,
                    DeliveryAttemptedResultFragment.newInstance(suborder!!, rescheduleDate)
                        .apply { screenName = "DELIVERY_WILL_BE_REATTEMPTED" }
                )
            }
        })
        // The bar is hidden whatever the result; a failure or null data leaves the form fields as
        // they were.
        viewModel.ndrBuyerInfoLiveData.observe(this, Observer {
            progress_bar_retry_delivery.visibility = View.GONE
            if (it.isSuccess) {
                it.data?.let { info ->
                    val city_state_text = StringBuilder(info.buyerCity ?: "")
                    city_state_text.append(", ").append(info.buyerState ?: "")

                    // editText!! relies on each input layout wrapping an EditText.
                    retry_delivery_address.editText!!.setText(info.buyerAddress ?: "")
                    retry_delivery_pincode.editText!!.setText(info.buyerPincode ?: "")
                    retry_delivery_city_state.editText!!.setText(city_state_text)
                    retry_delivery_phone_number.editText!!.setText(info.buyerMobile ?: "")
                }
            }
        })
    }

    override fun initViews(view: View) {
        customerName.text = suborder?.customerName
        val subOrderId = suborder?.suborderId
        // Shows the progress bar before the fetch. The call is subscribed on the io scheduler and
        // tracked in the view model's compositeDisposable, and both consumers receive the view
        // model to publish the outcome.
        viewModel.ndrLoadingLiveData.postValue(true)
        viewModel.compositeDisposable.add(
            viewModel.garlaVoRepository.networkService.fetchBuyerDetailsFromSuborderId(
                viewModel.userRepository.getUserId(),
                subOrderId
            ).subscribeOn(viewModel.schedulerProvider.io())
                .subscribe(
                    NdrBuyerInfoSuccessConsumer(viewModel),
                    NdrBuyerInfoErrorConsumer(viewModel)
                )
        )

        // Whitespace-only input counts as empty and shows the address error; every keystroke
        // re-evaluates the submit button.
        edittext_retry_delivery_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().trim().isNotEmpty()) {
                    retry_delivery_address.error = null
                } else {
                    retry_delivery_address.error = getString(R.string.empty_address_error)
                }
                updateSubmitButton()
            }
        })
        // The alternate number is optional: empty text clears the error, and only non-empty text
        // that fails InputValidator is flagged.
        edittext_retry_delivery_alternate_phone_number.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (str.isNotEmpty()) {
                    if (!InputValidator.isValidPhoneNumber(requireContext(), str)) {
                        retry_delivery_alternate_phone_number.error =
                            getString(R.string.ERROR_enterValidPhoneNumber)
                    } else {
                        retry_delivery_alternate_phone_number.error = null
                    }
                } else {
                    retry_delivery_alternate_phone_number.error = null
                }
                updateSubmitButton()
            }
        })

        // Logs the click, then shows a non-cancelable DeliveryAttemptedDialog. suborder!! and the
        // !! on the activity's transaction throw if either is missing.
        contactCustomer.setOnClickListener {
            requireContext().let { ctx ->
                try {
                    val eventMap = HashMap<String, Any>()
                    eventMap["PAGE_NAME"] = "REATTEMPT_SCHEDULE_PAGE"
                    eventMap["ORDER_ID"] = suborder?.orderId?.toString().orEmpty()
                    eventMap["SUB_ORDER_ID"] =
                        (if (suborder != null) suborder?.suborderId else 0L)?.toString().orEmpty()
                    eventMap["VIEW_NAME"] = "CONTACT_CUSTOMER"
                    eventMap["VIEW_TYPE"] = "REATTEMPT_SCHEDULE_PAGE"
                    AnalyticsTracker.getInstance(ctx).let { tracker ->
                        tracker.sendEvent(
                            "USER_CLICKED_VIEW",
                            tracker.buildEventProperties(eventMap),
                            true
                        )
                    }
                } catch (ex: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
            (DeliveryAttemptedDialog.newInstance(suborder!!).apply {
                status = "DELIVERY_ATTEMPTED"
                isCancelable = false
            })
                .show(
                    activity?.supportFragmentManager?.beginTransaction()!!,
                    "DELIVERY_ATTEMPTED"
                )
        }

        // Both branches set the same reason and differ only in extraDays.
        dateSelectedText.setOnClickListener {
            DatePickerFragment().let {
                val cal = Calendar.getInstance()
                // From 4 PM on, the earliest selectable date moves one day further out
                if (cal.get(Calendar.HOUR_OF_DAY) < 16) {
                    it.extraDays = 1
                    it.reason = "reattempt"
                } else {
                    it.extraDays = 2
                    it.reason = "reattempt"
                }
                it.show(childFragmentManager, "datePicker")
            }
            // This runs right after show(), before any date is picked, so it reflects the earlier
            // state; onDateSelected calls it again once a date arrives.
            updateSubmitButton()
        }

        btnSubmit.setOnClickListener {
            // The check rests only on rescheduleDate; the enabled state of the button is what
            // normally blocks incomplete input.
            if (rescheduleDate != null) {
                AppUtils.hideKeyboardFromView(
                    activity,
                    constraint_retry_delivery_main_container
                )
                requireContext().let { context ->
                    val orderId = suborder?.orderId
                    // Falls back to 0L when suborder is null. subOrderId!! below throws only if
                    // suborder exists but its suborderId is null.
                    val subOrderId = if (suborder != null) suborder?.suborderId else 0L
                    try {
                        val eventMap = HashMap<String, Any>()
                        eventMap["PAGE_NAME"] = "REATTEMPT_SCHEDULE_PAGE"
                        eventMap["ORDER_ID"] = orderId?.toString().orEmpty()
                        eventMap["SUB_ORDER_ID"] = subOrderId?.toString().orEmpty()
                        eventMap["VIEW_NAME"] = "SUBMIT"
                        eventMap["VIEW_TYPE"] = "REATTEMPT_SCHEDULE_PAGE"
                        AnalyticsTracker.getInstance(context).let { tracker ->
                            tracker.sendEvent(
                                "USER_CLICKED_VIEW",
                                tracker.buildEventProperties(eventMap),
                                true
                            )
                        }
                    } catch (ex: java.lang.Exception) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
                // The address is trimmed, but the alternate phone and remarks are sent exactly as
                // typed; instruction is always "reattempt".
                var address = ""
                retry_delivery_address.editText?.let {
                    address = it.text.toString().trim()
                }
                val alternatePhoneNumber =
                    retry_delivery_alternate_phone_number.editText!!.text.toString()
                val reason = "reattempt"
                val requestBody = ReAttemptRequest(
                    suborderId = subOrderId!!,
                    updatedAddress = address,
                    nextAttemptDate = rescheduleDate!!,
                    alternateMobileNumber = alternatePhoneNumber,
                    instruction = reason,
                    remarks = additionalDetails.editText!!.text.toString()
                )
                viewModel.requestForReAttempt(
                    requestBody,
                    suborder?.trackingNumber
                )
            }
        }
    }

    /**
     * Enables submit only when a date is chosen, the trimmed address is non-empty, and the
     * alternate phone is empty or valid. Otherwise the button text names the first problem,
     * checked in this order: address, phone, date. Example: address "12 MG Road", phone "123"
     * judged invalid, date chosen gives a disabled button labelled with the invalid-phone message.
     */
    fun updateSubmitButton() {
        val isAddressValid = (dateChosen && edittext_retry_delivery_address.text!!.trim()
            .isNotEmpty())
        val isPhoneValid =
            (edittext_retry_delivery_alternate_phone_number.text!!.isNotEmpty() &&
                    InputValidator.isValidPhoneNumber(
                        requireContext(),
                        edittext_retry_delivery_alternate_phone_number.text.toString()
                    )) || edittext_retry_delivery_alternate_phone_number.text!!.isEmpty()
        if (isAddressValid && isPhoneValid) {
            btnSubmit.text = getString(R.string.submit)
            btnSubmit.isEnabled = true
            btnSubmit.isClickable = true
            btnSubmit.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.button_blue_background)
        } else {
            // An empty address takes priority over the other messages even when the phone is also
            // invalid or no date is chosen.
            val message: String = if (edittext_retry_delivery_address.text!!.trim().isEmpty()) {
                getString(R.string.CHECKOUTFLOW_enterValidAddress)
            } else {
                if ((edittext_retry_delivery_alternate_phone_number.text!!.isNotEmpty() &&
                            !InputValidator.isValidPhoneNumber(
                                requireContext(),
                                edittext_retry_delivery_alternate_phone_number.text.toString()
                            ))
                ) {
                    getString(R.string.GRADUATION_invalidPhoneNo)
                } else {
                    // Reached only when address and phone pass, which leaves the missing date as
                    // the cause.
                    getString(R.string.select_date_caps)
                }
            }
            btnSubmit.text = message
            btnSubmit.isEnabled = false
            btnSubmit.isClickable = false
            btnSubmit.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.button_disabled_background
            )

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Marks the date chosen and refreshes the button before parsing, so a ParseException leaves
     * rescheduleDate at its previous value (possibly null) and submit ignores clicks in that case.
     */
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        dateChosen = true
        updateSubmitButton()
        // Adds one to month, treating it as zero-based, and builds an unpadded string: month 0,
        // day 5 gives "…-1-5", which is parsed and reformatted to "…-01-05".
        val date = year.toString() + "-" + (month + 1) + "-" + day
        try {
            rescheduleDate = dateFormat.format(DateAndTimeUtils.parseIsoDate(date))
            dateSelected.editText!!.setText(rescheduleDate!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    override fun trackScreen() {
    }

}

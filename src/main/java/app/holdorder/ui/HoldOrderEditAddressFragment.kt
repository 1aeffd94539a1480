/*
 * Shows a form for editing the customer's delivery address on a hold order, prefilled from the
 * first suborder of the given SupplyOrder, and keeps the save button enabled only while the fields
 * pass validation. Each text change in the name, phone and address fields reruns validateFields,
 * which either enables the button or disables it and shows one field's error. Confirmation goes
 * through the view model: a serviceable pincode result sends the form values to approveHoldOrder,
 * and an approval result logs an ORDER_CONFIRMED event and pushes OrderSuccessFragment.
 * supplyOrder must be set, as newInstance does, before initViews runs.
 */
package app.holdorder.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.supplyorder.holdorder.HoldOrderViewModel
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.InputValidator
import com.google.android.material.textfield.TextInputEditText
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.garlaVo.ApproveHoldOrderResponse
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable

class HoldOrderEditAddressFragment : BaseViewModelFragment<HoldOrderViewModel>() {
    /**
     * Source of the prefilled field values and of both order ids; when it is null, the fields
     * start empty and the ids fall back to 0L.
     */
    var supplyOrder: SupplyOrder? = null
    /**
     * Holds the last request sent to approveHoldOrder; it is assigned just before that call.
     */
    var addressRequest: ApproveHoldOrderResponse? = null
    /**
     * Copied from supplyOrder in initViews, reported by trackScreen and handed to
     * OrderSuccessFragment.
     */
    var orderId: Long? = null
    var shakeAnimation: Animation? = null
    val disposables = CompositeDisposable()

    /**
     * Filled in initViews from the first suborder's mode of payment, or an empty string when there
     * is none.
     */
    var paymentMode = ""
    var lastValue: String = ""
    /**
     * validateFields can only enable the save button while this is true, even when every field
     * passes its validator.
     */
    var isInitialPincode: Boolean = true

    /**
     * Set by newInstance and sent, after capitalize(), as PAGE_NAME in the confirmation event.
     */
    var screenName = ""
    /**
     * Sent as ADDRESS_EDITED in the confirmation event; it starts as NO.
     */
    var addressEditedStatus = "NO"

    override fun getLayoutId(): Int {
        return R.layout.fragment_hold_supply_order_edit_address
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideFeedbackRepository()
    }

    override fun observeViewModel() {

        super.observeViewModel()

        // A null value is ignored, so the loader keeps its last visibility until a real true or
        // false arrives.
        viewModel.approvalLoadingLiveData.observe(this, Observer {
            it?.let { isLoading ->
                view!!.findViewById<FrameLayout>(R.id.edit_address_loader).visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        })

        // Only a non-null approval result is acted on: it is reported first and then the success
        // screen is shown.
        viewModel.approveResultLiveData.observe(this, Observer {
            it?.let {
                // The !! throws if the fragment is no longer attached when the result arrives.
                val context = activity!!
                val eventPageName = screenName.capitalize()
                val supplyOrderId = supplyOrder?.orderId ?: 0L
                val editedStatus = addressEditedStatus

                /* Report the confirmed order before showing the success screen */
                try {
                    val properties = HashMap<String, Any>()
                    properties["PAGE_NAME"] = eventPageName
                    properties["SUB_PAGE_NAME"] = "EDIT_ADDRESS"
                    properties["ORDER_ID"] = supplyOrderId.toString()
                    properties["ADDRESS_EDITED"] = editedStatus
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.trackEvent("ORDER_CONFIRMED", tracker.toEventProperties(properties), true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                // add (not replace) puts the success screen over this form in the container, and
                // the back-stack entry means Back pops it off again.
                val successFragment = OrderSuccessFragment.newInstance(orderId)
                activity?.supportFragmentManager
                        ?.beginTransaction()
                        ?.add(R.id.hold_order_details_fragment_container, successFragment, "SUCCESS_SCREEN")
                        ?.addToBackStack("SUCCESS_SCREEN")
                        ?.commit()
            }
        })

        // Only a serviceable pincode leads to approval; a non-serviceable result does nothing in
        // this observer.
        viewModel.pincodeServiceLiveData.observe(this, Observer {
            it.let { resultData ->

                if (resultData.pincodeServiceable) {

                    // The id comes from the first suborder rather than from supplyOrder.orderId,
                    // with 0L when absent. The request is built from the current field text in the
                    // order name, phone, address, city and pincode.
                    viewModel.approveHoldOrder(
                            supplyOrder?.suborderDetailsForResellersList?.get(0)?.orderId ?: 0L,
                            ApproveHoldOrderResponse(
                                    view!!.findViewById<TextInputEditText>(R.id.etCustomerName).text.toString(),
                                    view!!.findViewById<EditText>(R.id.etCustomerPhoneNumber).text.toString(),
                                    view!!.findViewById<EditText>(R.id.etCustomerAddress).text.toString(),
                                    view!!.findViewById<EditText>(R.id.etCity).text.toString(),
                                    view!!.findViewById<EditText>(R.id.etPincode).text.toString()
                            ).also { customerAddressRequest ->
                                addressRequest = customerAddressRequest
                            }
                    )

                }
            }
        })

    }


    override fun initViews(view: View) {
        shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_it)
        // Must come before trackScreen, which puts this id into ORDER_ID.
        orderId = supplyOrder?.orderId

        /* Initialize Analytics */

        trackScreen()


        // Every prefill reads element 0 of the suborder list, so an empty list throws here; a
        // missing value becomes an empty string.
        view.findViewById<EditText>(R.id.etCustomerName)
                .setText(supplyOrder?.suborderDetailsForResellersList?.get(0)?.customerName ?: "")

        view.findViewById<EditText>(R.id.etCustomerPhoneNumber)
                .setText(supplyOrder?.suborderDetailsForResellersList?.get(0)?.customerPhone ?: "")

        view.findViewById<EditText>(R.id.etCustomerAddress)
                .setText(supplyOrder?.suborderDetailsForResellersList?.get(0)?.customerShortAddress ?: "")

        view.findViewById<EditText>(R.id.etPincode)
                .setText(supplyOrder?.suborderDetailsForResellersList?.get(0)?.customerPinCode ?: "")

        view.findViewById<EditText>(R.id.etCity)
                .setText(supplyOrder?.suborderDetailsForResellersList?.get(0)?.customerCity ?: "")

        // Runs after all fields are prefilled and before any watcher is attached, so the button
        // state matches the prefilled data and the setText calls above do not trigger watchers.
        validateFields()

        // Name, phone and address each revalidate on every change; city has no watcher and takes
        // no part in validation.
        view.findViewById<EditText>(R.id.etCustomerName).addTextChangedListener(CustomerInputWatcher(this) {
            validateFields()
        })

        view.findViewById<EditText>(R.id.etCustomerPhoneNumber).addTextChangedListener(CustomerInputWatcher(this) {
            validateFields()
        })

        view.findViewById<EditText>(R.id.etCustomerAddress).addTextChangedListener(CustomerInputWatcher(this) {
            validateFields()
        })

        view.findViewById<CustomFontButton>(R.id.btnSaveAddress).setOnClickListener(SaveAddressClickListener(this))

        view.findViewById<ImageView>(R.id.close).setOnClickListener(EditAddressCloseListener(this))

        // The pincode field uses its own watcher type instead of the revalidating lambda.
        view.findViewById<EditText>(R.id.etPincode).addTextChangedListener(PincodeTextWatcher(this))

        paymentMode = supplyOrder?.suborderDetailsForResellersList?.get(0)?.modeOfPayment ?: ""


    }


    /**
     * Enables the button only when the trimmed name, phone, address, isInitialPincode and pincode
     * all pass; && short-circuits at the first failure. Otherwise the fields are checked again in
     * the same order, and the first invalid one disables the button and shows its error only if it
     * has text. So an empty field disables the button silently, and each call shows at most one
     * error.
     */
    fun validateFields() {

        // Only the name is trimmed before validation; the phone, address and pincode text is
        // checked as typed.
        val res: Boolean =
                InputValidator.isValidName(activity!!, (view!!.findViewById<TextInputEditText>(R.id.etCustomerName).text.toString()).trim().toString()) &&
                        InputValidator.isValidPhoneNumber(activity!!, view!!.findViewById<EditText>(R.id.etCustomerPhoneNumber).text.toString()) &&
                        InputValidator.isValidAddressLine(activity!!, view!!.findViewById<EditText>(R.id.etCustomerAddress).text.toString()) &&
                        isInitialPincode &&
                        InputValidator.isValidPincode(activity!!, view!!.findViewById<EditText>(R.id.etPincode).text.toString())

        if (res) {
            view!!.findViewById<CustomFontButton>(R.id.btnSaveAddress).apply {
                isEnabled = true
                isClickable = true
                background = ContextCompat.getDrawable(activity!!, R.drawable.button_blue_background)
            }

        } else {

            // Example: with a valid name and an empty phone field, this check passes, the phone
            // branch disables the button and no error appears, because the text is empty.
            if ((!InputValidator.isValidName(activity!!, (view!!.findViewById<TextInputEditText>(R.id.etCustomerName).text.toString()).trim().toString()))) {
                disableSaveButton()
                if (view!!.findViewById<TextInputEditText>(R.id.etCustomerName).text.toString().isNotEmpty()) {
                    showNameError()
                }
            } else if (!InputValidator.isValidPhoneNumber(activity!!, view!!.findViewById<EditText>(R.id.etCustomerPhoneNumber).text.toString())) {
                // As in the other branches, an empty phone field disables the button without an
                // error.
                disableSaveButton()
                if (view!!.findViewById<EditText>(R.id.etCustomerPhoneNumber).text.toString().isNotEmpty()) {
                    disableSaveButton()
                    showErrorText(view!!.findViewById(R.id.errorMessagePhoneNumber), getString(R.string.ERROR_enterValidPhoneNumber))
                    view!!.findViewById<View>(R.id.errorMessagePhoneNumber).visibility = View.VISIBLE
                }

            } else if (!InputValidator.isValidAddressLine(activity!!, view!!.findViewById<EditText>(R.id.etCustomerAddress).text.toString())) {
                disableSaveButton()
                if (view!!.findViewById<EditText>(R.id.etCustomerAddress).text.toString().isNotEmpty()) {
                    showErrorText(view!!.findViewById(R.id.errorMessageFlatNumber), getString(R.string.ERROR_enterValidAddress))
                    view!!.findViewById<View>(R.id.errorMessageFlatNumber).visibility = View.VISIBLE
                    disableSaveButton()
                }
            } else {
                // This branch is reached only when name, phone and address are all valid, so a
                // pincode error never hides an earlier field's error.
                if (!InputValidator.isValidPincode(activity!!, view!!.findViewById<EditText>(R.id.etPincode).text.toString())) {
                    disableSaveButton()
                    if (view!!.findViewById<EditText>(R.id.etPincode).text.toString().isNotEmpty()) {
                        showPincodeError()
                    }
                } else if (!isInitialPincode && !InputValidator.isValidPincode(activity!!, view!!.findViewById<EditText>(R.id.etPincode).text.toString())) {
                    disableSaveButton()
                    if (view!!.findViewById<EditText>(R.id.etPincode).text.toString().isNotEmpty()) {
                        showPincodeError()
                    }
                }


            }


        }

    }

    fun disableSaveButton() {
        view!!.findViewById<CustomFontButton>(R.id.btnSaveAddress).apply {
            isEnabled = false
            isClickable = true
            background = ContextCompat.getDrawable(activity!!, R.drawable.button_disabled_background)
        }
    }


    /**
     * view is an error container; each container must hold its own textErrorMessage child, which
     * gets the message and becomes visible.
     */
    fun showErrorText(view: View, errorMessage: String) {
        view.findViewById<CustomTextView>(R.id.textErrorMessage).visibility = View.VISIBLE
        view.findViewById<CustomTextView>(R.id.textErrorMessage).setText(errorMessage)
    }

    /**
     * Shows the container and its message, then disables the button, so calling it alone is enough
     * to block saving.
     */
    fun showNameError() {
        view!!.findViewById<View>(R.id.errorCustomerName).visibility = View.VISIBLE
        showErrorText(view!!.findViewById(R.id.errorCustomerName), getString(R.string.ERROR_enterValidName))
        disableSaveButton()
    }


    fun showPincodeError() {
        view!!.findViewById<View>(R.id.errorMessagePinCode).visibility = View.VISIBLE
        showErrorText(view!!.findViewById(R.id.errorMessagePinCode), getString(R.string.ERROR_enterValidPinCode))
        disableSaveButton()
    }

    /**
     * Sets the page names, pushes HOLD_ORDER_DETAILS as the source page and logs a page view with
     * ORDER_ID, which is an empty string when orderId is null. Any exception is reported rather
     * than thrown.
     */
    override fun trackScreen() {
        try {
            pageName = "EDIT_ADDRESS"
            subPageName = "EDIT_ADDRESS"
            AnalyticsErrorReporter.currentPageName = "HOLD_ORDER_DETAILS"
            AnalyticsErrorReporter.label = "HOLD_ORDER_DETAILS"

            storePrefs.pushSourcePageName("HOLD_ORDER_DETAILS")
            trackingParams = HashMap()
            trackingParams["ORDER_ID"] = orderId?.toString() ?: ""
            trackingParams["SOURCE_PAGE_NAME"] = "HOLD_ORDER_DETAILS"

            storePrefs.trackPageView(pageName, trackingParams, "HOLD_ORDER_DETAILS")
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onCleanup() {
        //Nothing to do
    }

    /** Looks a form view up by id in the fragment's view (the field watchers read the form through this). */
    fun getViewById(id: Int) = view?.findViewById<View>(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** The address form for a hold order, opened from its details page. */
        fun newInstance(supplyOrder: SupplyOrder) = HoldOrderEditAddressFragment().also {
            it.supplyOrder = supplyOrder
            it.screenName = "HOLD_ORDER_DETAILS"
        }
    }
}

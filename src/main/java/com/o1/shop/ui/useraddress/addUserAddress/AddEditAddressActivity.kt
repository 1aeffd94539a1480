/*
 * Drives a single address form through a view model. initViews fills the fields in edit mode,
 * attaches watchers and sets the first Save state. Every watcher, lookup and error path ends in
 * validateForm, which enables or dims Save. Only the pincode field causes network work:
 * lookupPincode checks the format, fetches the city and sets pincodeValid. The lookup, getAddress
 * and the save all write to the one userAddress object, and all Rx subscriptions sit in
 * disposables, which onDestroy clears.
 */
package com.o1.shop.ui.useraddress.addUserAddress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.address.NewUserAddress
import io.reactivex.disposables.CompositeDisposable
import app.useraddress.events.ActivityErrorConsumer
import app.useraddress.events.AddressFieldWatcher
import app.useraddress.events.AddressViewModel
import app.useraddress.events.SaveAddressConsumer
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.InputValidator
import app.analytics.UxCamTracker
import kotlinx.android.synthetic.main.activity_add_edit_address.*

/**
 * Adds a delivery address, or edits the one passed under ADDRESS_KEY, from the address list
 * outside the checkout flow. A saved address becomes the selected one and the caller gets result
 * 201 with IS_EDIT (SaveAddressConsumer).
 */
class AddEditAddressActivity : BaseActivity<AddressViewModel>() {

    private val disposables = CompositeDisposable()
    // Set only when the launch intent carries ADDRESS_KEY; submitAddress uses it to choose update
    // over add.
    var isEditMode = false
    // True only after a lookup succeeded for the pincode now in the field; any other input or a
    // failed lookup clears it.
    var pincodeValid = false
    lateinit var shakeAnim: Animation
    // In edit mode this becomes the parcelled address; the lookup writes pincode and city into it
    // and getAddress writes the rest, so the saved object carries both.
    private var userAddress = NewUserAddress()

    override fun injectComponent(component: ActivityComponent) {
        val viewModelComponent = component as ViewModelComponent
        val parent = viewModelComponent.parent
        // Built by hand from the parent component's dependencies plus the payment repository; the
        // cast throws if the component is not a ViewModelComponent.
        viewModel = AddressViewModel(
            parent.catalogDataSource(),
            parent.compositeDisposable(),
            parent.eventBusProvider(),
            parent.application(),
            parent.storePreferencesRepository(),
            viewModelComponent.providePaymentRepository()
        )
    }

    override fun getLayoutRes(): Int = R.layout.activity_add_edit_address

    override fun observeViewModel() {
        super.observeViewModel()
        // A null loading value counts as not loading, so the bar is hidden.
        viewModel.loading.observe(this, Observer { loading ->
            if (loading == true) showLoader() else hideLoader()
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_it)
        customerFlatNum.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        customerColony.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        UxCamTracker.occludeSensitiveViews(customerPhone, customerFlatNum, customerColony, landmark, city)

        if (intent.hasExtra("ADDRESS_KEY")) {
            // The fields are filled before any watcher is attached below, so these setText calls
            // start no lookups; the stored pincode is looked up once, directly, to confirm it and
            // refresh the city.
            userAddress = intent.getParcelableExtra("ADDRESS_KEY")!!
            isEditMode = true
            addressHeading.text = getString(R.string.edit_delivery_address)
            customerName.setText(userAddress.userName)
            customerPhone.setText(userAddress.userMobileNumber.toString())
            customerPincode.setText(userAddress.userPincode.toString())
            customerFlatNum.setText(userAddress.userAddress)
            customerColony.setText(userAddress.userAddressLine2 ?: "")
            landmark.setText(userAddress.userAddressLandmark ?: "")
            city.setText(userAddress.userCity)
            lookupPincode(userAddress.userPincode.toString())
        }

        // One watcher serves every text field; it shows the field's error and asks for a recheck.
        val fieldWatcher = AddressFieldWatcher(this) { validateForm() }
        customerName.addTextChangedListener(fieldWatcher)
        customerPhone.addTextChangedListener(fieldWatcher)
        customerFlatNum.addTextChangedListener(fieldWatcher)
        customerColony.addTextChangedListener(fieldWatcher)
        landmark.addTextChangedListener(fieldWatcher)
        // Every pincode edit starts a lookup; the format check turns away partial input without a
        // network call.
        customerPincode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                lookupPincode(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        saveAddress.setOnClickListener { submitAddress() }
        // Sets Save's first state; without a valid pincode yet, Save starts disabled.
        validateForm()
    }

    /**
     * Six digits look up the city; anything else leaves the pincode invalid.
     */
    fun lookupPincode(pincode: String) {
        // Only exactly six digits pass: "560001" is looked up, while "56000", "5600011" or "56
        // 001" only clear validity and hide the pincode error.
        if (!pincode.matches(Regex("^\\d{6}$"))) {
            pincodeValid = false
            errorMessagePinCode.visibility = View.GONE
            validateForm()
            return
        }
        val pincodeValue = pincode.toInt()
        disposables.add(viewModel.fetchPincodeData(pincodeValue).subscribe({ data ->
            if (customerPincode.text.toString() != pincode) return@subscribe
            userAddress.userPincode = pincodeValue
            userAddress.userCity = data.city ?: ""
            city.setText(userAddress.userCity)
            pincodeValid = true
            errorMessagePinCode.visibility = View.GONE
            validateForm()
        }, {
            if (customerPincode.text.toString() != pincode) return@subscribe
            pincodeValid = false
            // Zeroes the pincode so the address doesn't keep one the lookup rejected.
            userAddress.userPincode = 0
            setErrorText(errorMessagePinCode, getString(R.string.ERROR_enterValidPinCode))
            errorMessagePinCode.visibility = View.VISIBLE
            validateForm()
        }))
    }

    /**
     * The address as the form holds it; the pincode and city come from the last lookup.
     */
    fun getAddress(): NewUserAddress {
        userAddress.userName = customerName.text.toString().trim()
        // Only the digits of the phone text are parsed; with no digits at all the number becomes
        // 0.
        userAddress.userMobileNumber =
            AppUtils.digitsOnly(customerPhone.text.toString().trim()).takeIf { it.isNotEmpty() }?.toLong() ?: 0L
        userAddress.userAddress = customerFlatNum.text.toString().trim()
        userAddress.userAddressLine2 = customerColony.text.toString().trim()
        userAddress.userAddressLandmark = landmark.text.toString().trim()
        return userAddress
    }

    // The checks run in order and stop at the first failure; the second address line uses the same
    // rule as the landmark, and the pincode counts only through pincodeValid.
    private fun isFormValid(): Boolean =
        InputValidator.isValidName(this, customerName.text.toString().trim()) &&
                InputValidator.isValidPhoneNumber(this, customerPhone.text.toString().trim()) &&
                InputValidator.isValidAddressLine(this, customerFlatNum.text.toString().trim()) &&
                InputValidator.isValidLandmark(this, customerColony.text.toString().trim()) &&
                InputValidator.isValidLandmark(this, landmark.text.toString().trim()) &&
                pincodeValid

    /**
     * Save is enabled only while every field passes and the pincode lookup succeeded.
     */
    fun validateForm() {
        val valid = isFormValid()
        saveAddress.isEnabled = valid
        saveAddress.alpha = if (valid) 1f else 0.5f
    }

    private fun submitAddress() {
        // Rechecks at tap time; on failure it refreshes the button state and shakes Save instead
        // of saving.
        if (!isFormValid()) {
            validateForm()
            saveAddress.startAnimation(shakeAnim)
            return
        }
        val address = getAddress()
        if (isEditMode) {
            disposables.add(
                viewModel.updateUserAddress(address).toSingleDefault(true)
                    .subscribe(SaveAddressConsumer(this, true), ActivityErrorConsumer(this))
            )
        } else {
            // Position 0 is stored as the selected address before the add request is sent.
            AppUtils.saveSelectedAddressPosition(this, 0)
            disposables.add(
                viewModel.addUserAddress(address).map { id ->
                    address.userLocationId = id
                    true
                }.subscribe(SaveAddressConsumer(this, false), ActivityErrorConsumer(this))
            )
        }
    }

    fun showNameError() {
        setErrorText(errorCustomerName, getString(R.string.ERROR_enterValidName))
        errorCustomerName.visibility = View.VISIBLE
        // Like the other error helpers, it rechecks the form so Save follows the new state.
        validateForm()
    }

    fun showFieldError(view: View) {
        setErrorText(view, getString(R.string.ERROR_enterValidAddress))
        view.visibility = View.VISIBLE
        validateForm()
    }

    fun showFormError(message: String) {
        formErrorText.text = message
        formErrorText.visibility = View.VISIBLE
        validateForm()
    }

    /**
     * The view passed in must contain a CustomTextView with id textErrorMessage.
     */
    fun setErrorText(view: View, errorMessage: String) {
        view.findViewById<CustomTextView>(R.id.textErrorMessage).text = errorMessage
    }

    fun showLoader() {
        add_address_progress_bar.visibility = View.VISIBLE
    }

    fun hideLoader() {
        add_address_progress_bar.visibility = View.GONE
    }

    override fun onDestroy() {
        // clear disposes every pending lookup and save, so none of them calls back into a
        // destroyed screen's views.
        disposables.clear()
        super.onDestroy()
    }

    override fun onReturnFromBackground() {
        // Tracking failures are reported to AnalyticsErrorReporter instead of crashing the return
        // to the app.
        try {
            pageName = "BUYER_ADDRESS_PAGE"
            pendingParams = hashMapOf()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.getLabel())
            AnalyticsErrorReporter.setAction(pageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onSessionCleared() {
    }

    /**
     * Builds the launch intent; null adds a new address.
     */
    object IntentFactory {
        /**
         * Delegates to createIntent; the companion's intentFactory exposes this object.
         */
        fun create(context: Context, address: NewUserAddress?): Intent = createIntent(context, address)
    }

    companion object {
        val intentFactory = IntentFactory

        /**
         * The presence of ADDRESS_KEY switches the screen into edit mode, so pass null to add a
         * new address.
         */
        fun createIntent(context: Context, address: NewUserAddress?): Intent =
            Intent(context, AddEditAddressActivity::class.java).apply {
                address?.let { putExtra("ADDRESS_KEY", it) }
            }
    }
}

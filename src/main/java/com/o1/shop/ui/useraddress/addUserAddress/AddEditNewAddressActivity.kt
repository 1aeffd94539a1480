/*
 * Runs a form screen that adds a new delivery address, or edits one passed in the intent, and then
 * places the order for the cart it was started with. Field watchers and focus listeners copy input
 * into addressDraft and re-run validation. Each pincode edit starts a lookup that fills city and
 * state, and on success asks for a serviceability check. LiveData from the view model then steers
 * the flow: serviceability decides whether to save the address, and the order result opens either
 * the order-placed screen or the payment screen. All handlers share the flags isPlaceOrderClicked,
 * addressSaved, isFormSubmitted, isSaveLocked and pincodeValid, so the order in which they are set
 * matters.
 */
package com.o1.shop.ui.useraddress.addUserAddress

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.address.NewUserAddress
import com.ixneto.address.validate
import com.ixneto.cart.CartResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import app.useraddress.events.AddressViewModel
import app.useraddress.events.AddressTextWatcher
import app.useraddress.events.NewAddressSubmitConsumer
import app.useraddress.events.PlaceOrderConsumer
import app.useraddress.events.SaveAddressAction
import app.address.delivery.CartProductAdapter
import app.inventory.widgets.drawableStart
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.InputValidator
import app.analytics.UxCamTracker
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_new_add_address.*
import unnamed.ErrorLogConsumer

/**
 * The form state lives in two NewUserAddress objects. userAddress is refreshed from the fields by
 * readFormIntoAddress and by pincode lookups, and it is what gets saved, updated and validated.
 * addressDraft is updated by the text watchers. In edit mode the two point to the same object.
 */
class AddEditNewAddressActivity : BaseActivity<AddressViewModel>() {

    /**
     * Every subscription to a view model call made on this screen is collected here.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set to true only when the intent carries ADDRESS_KEY. It picks update over add, and result
     * code 201 over 0 on exit.
     */
    var isEditMode = false
    /**
     * Set by showAddressSavedState. Cleared on every pincode edit and whenever a save is attempted
     * with an incomplete address. It keeps the add path from inserting the same address twice.
     */
    var addressSaved = false
    /**
     * Set on every pincode edit through updateSaveButtonState. Cleared by refreshPaymentState and
     * before the discard dialog opens. Together with pincodeValid it decides whether leaving the
     * screen asks for confirmation.
     */
    private var isFormSubmitted = false
    var addressDraft = NewUserAddress()
    private var cart: CartResponse? = null
    /**
     * Guards against registering globalLayoutListener more than once, and tells onDestroy whether
     * there is a listener to remove.
     */
    private var isLayoutListenerAttached = false
    private var rootView: ViewGroup? = null
    /**
     * Written only by globalLayoutListener, from the estimated keyboard height.
     */
    private var isKeyboardVisible = false
    lateinit var shakeAnimation: Animation
    /**
     * Checked once in initViews to decide whether to request the payment mode.
     */
    private var shouldFetchPaymentMode = true
    /**
     * Set by the place-order tap. The serviceability observer reads it to choose between saving
     * and ordering, or only refreshing the buttons. It is cleared by the tap's error handler, by
     * refreshFormValidity on a valid form, by showFormErrors and by refreshPaymentState.
     */
    private var isPlaceOrderClicked = false
    /**
     * Becomes true only after a lookup of a six-digit pincode succeeds while the field still holds
     * that same pincode. Any other input or a failed lookup sets it to false.
     */
    var pincodeValid = false
    /**
     * Assigned in initViews before any listener is attached. Every method that reads it assumes
     * initViews has already run.
     */
    private lateinit var userAddress: NewUserAddress
    /**
     * Set when the address is shown as saved, or when a pincode edit leaves the address
     * incomplete. While it is set, a successful pincode lookup will not re-enable the save button.
     */
    private var isSaveLocked = false
    private var cartItemCount = 0
    /**
     * Comes from the selectedPincode LiveData. The code branches only on "cod" and
     * "onlinepayment"; any other value takes no order or payment branch.
     */
    private var selectedPaymentMode: String? = null
    private var totalAmountToBePaid: BigDecimal? = null
    private var marginAmount: BigDecimal? = null
    private var orderAmount: BigDecimal? = BigDecimal.ZERO
    private var placeOrderButtonText: String = ""
    /**
     * Replaced with the Razorpay gateway string before an order is created or a payment is
     * tracked.
     */
    private var paymentGatewayName = "PAYMENT_GATEWAY"
    /**
     * Copied from the order request in initiatePaymentOrder and passed to the order-placed
     * tracking for cash on delivery.
     */
    private var walletCreditsApplied = BigDecimal.ZERO

    private val activityName = "AddEditNewAddressActivity"

    /**
     * Estimates the keyboard height as the root view height minus the visible frame plus the
     * status and navigation bars. Example: a 2000 px root with a 1200 px visible frame, a 60 px
     * status bar and a 100 px navigation bar gives 640, so the keyboard counts as visible. The
     * same root with a 1840 px frame gives 0, so it counts as hidden.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // getIdentifier returns 0 when the dimension does not exist, so the bar height then falls
        // back to 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(
            resourceId
        ) else 0
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(
            statusBarId
        ) else 0

        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView?.rootView?.height
        // If rootView is still null the height is null, and the visibility flag keeps its previous
        // value.
        val keypadHeight = screenHeight?.minus(r.height() + statusBarHeight + navigationBarHeight)
        if (keypadHeight != null) {
            isKeyboardVisible = keypadHeight > 0
        }
    }

    /**
     * Builds the view model by hand from the parent component. The cast throws ClassCastException
     * if the component is not a ViewModelComponent.
     */
    override fun injectComponent(component: ActivityComponent) {
        val viewModelComponent = component as ViewModelComponent
        val parent = viewModelComponent.parent
        viewModel = AddressViewModel(
            parent.catalogDataSource(),
            parent.compositeDisposable(),
            parent.eventBusProvider(),
            parent.application(),
            parent.storePreferencesRepository(),
            viewModelComponent.providePaymentRepository()
        )
    }

    override fun getLayoutRes(): Int = R.layout.activity_new_add_address

    /**
     * Wires the LiveData chain. Payment mode leads to the margin amounts, which set the button
     * text; order placement then leads to the next screen. Serviceability results decide whether
     * to save the address and continue to payment.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Whatever value selectedPincode emits is stored as the payment mode, and the zero-margin
        // totals are then requested for it.
        viewModel.selectedPincode.observe(this, Observer { paymentMode ->
            paymentMode?.let {
                selectedPaymentMode = it
                viewModel.getZeroMarginPayment(it)
            }
        })

        // For "cod" the button shows the plain place-order text. Otherwise the payable total is
        // appended after rounding down to whole units, so 499.75 shows as 499.
        viewModel.zeroMarginPayment.observe(this, Observer { marginResponse ->
            totalAmountToBePaid = marginResponse.totalAmountToBePaid
            marginAmount = marginResponse.margin
            placeOrderButtonText =
                when (selectedPaymentMode) {
                    "cod" -> getString(R.string.CHECKOUTFLOW_placeOrder)
                    else -> "${getString(R.string.make_payment_of)}${marginResponse.totalAmountToBePaid?.setScale(
                        0,
                        BigDecimal.ROUND_DOWN
                    )
                    }"
                }
            editAddressPlaceOrderButton.text = placeOrderButtonText
        })

        // The order total plus marginAmount (0 when unset) is rounded down for display. Example:
        // 1000.60 plus 150 gives 1150.60, which is passed on as "1150".
        viewModel.orderPlaced.observe(this, Observer { orderPlacedResponse ->
            // Order total plus the margin amount
            val totalAmount = orderPlacedResponse?.data?.totalAmount?.let { totalAmount ->
                totalAmount.add(marginAmount ?: BigDecimal.ZERO)
            }

            val totalAmountStr = totalAmount?.setScale(
                0,
                BigDecimal.ROUND_DOWN
            ).toString()

            // Only the two known modes act; any other mode leaves the screen as it is.
            when (selectedPaymentMode) {
                "cod" -> {
                    viewModel.userRepository.clearCouponList()
                    // The !! operators throw if the store id, the order data or the order id is
                    // missing, so a cash-on-delivery order response must carry all of them.
                    EventTracker(this).trackOrderPlaced(
                        viewModel.userRepository.getStoreId()!!,
                        selectedPaymentMode!!,
                        orderPlacedResponse!!.data!!.orderId!!,
                        orderPlacedResponse.data!!,
                        walletCreditsApplied
                    )
                    startActivity(Intent(this, OrderPlacedActivity::class.java).apply {
                        putExtra("ORDER_ID", orderPlacedResponse.data?.orderId)
                        putExtra("TOTAL_AMOUNT", totalAmountStr)
                        putExtra("PAYMENT_MODE", selectedPaymentMode!!)
                        // The cart is forwarded only when the screen was started with one.
                        cart?.let {
                            putExtra("CART", it)
                        }
                    })
                    editAddressPlaceOrderButton.text = placeOrderButtonText
                }

                "onlinepayment" -> {
                    viewModel.userRepository.clearCouponList()
                    editAddressPlaceOrderButton.text = placeOrderButtonText
                    cart?.cartItems?.let {
                        cartItemCount = it.size
                    }
                    paymentGatewayName = resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)
                    // The payment intent is built only when marginAmount has been set. orderAmount
                    // is taken from the response so the tracking call below reports the order
                    // total without the margin.
                    val paymentIntent = marginAmount?.let { margin ->
                        orderAmount = orderPlacedResponse?.data?.totalAmount
                        Intent(this, RazorpayPaymentActivity::class.java).apply {
                            putExtra("activityName", activityName)
                            putExtra("ORDER", orderPlacedResponse!!.data!!)
                            putExtra("StoreID", viewModel.userRepository.getStoreId()!!)
                            putExtra(
                                "TotalAmount",
                                orderPlacedResponse.data?.totalAmount.toString()
                            )
                            putExtra("PaymentType", selectedPaymentMode!!)
                            putExtra("MarginAmount", margin)
                            cart?.let {
                                putExtra("CART", it)
                            }
                        }
                    }
                    startActivity(paymentIntent)
                    // The payment event is tracked after the payment screen is started, using the
                    // cart size captured above.
                    selectedPaymentMode?.let { EventTracker(this).trackPaymentMade(it,
                        paymentGatewayName,
                        orderAmount.toString(),
                        cartItemCount.toString()
                    ) }
                }
            }
        })

        // Any non-null emission switches the gateway name to Razorpay and creates the order
        // straight away.
        viewModel.pincodeFetchLoading.observe(this, Observer { loading ->
            loading?.let {
                paymentGatewayName = resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)
                initiatePaymentOrder()
            }

        })

        // The !! throws on a null response. When the pincode is not serviceable, an error is shown
        // and the place-order button is disabled, with its text replaced by the simplified
        // message. The save button still follows completeness, so a complete address can still be
        // saved.
        viewModel.pincodeServiceability.observe(this, Observer {
            val serviceable = it?.pincodeServiceable!!
            if (!serviceable) {
                editAddressPincodeError.text = it.errorMessage
                editAddressPincodeError.visibility = View.VISIBLE
                if (isAddressComplete(userAddress)) {
                    enableSaveAddressButton()
                } else {
                    disableSaveAddressButton()
                }
                editAddressPlaceOrderButton.text =
                    it.errorMessage?.let { message -> InputValidator.simplifyUnavailableMessage(message) }
                editAddressPlaceOrderButton.run {
                   isEnabled = false
                   background = ContextCompat.getDrawable(
                       context,
                       R.drawable.button_disabled_background
                   )
                }
            } else {
                editAddressPincodeError.visibility = View.GONE
                // Refreshes userAddress from the fields so the completeness check and the save
                // calls below use what is currently typed.
                readFormIntoAddress()

                when (isPlaceOrderClicked) {
                    true -> {
                        if (isAddressComplete(userAddress)) {
                            // Edit mode always updates the address. Add mode inserts it only once;
                            // if it is already saved, refreshPaymentState moves straight on to
                            // payment.
                            when (isEditMode) {
                                true -> viewModel.updateUserAddress(userAddress)
                                    .subscribe(
                                        SaveAddressAction(this),
                                        ErrorLogConsumer.DEFAULT
                                    )
                                    .also { disposables.add(it) }
                                false -> when (addressSaved) {
                                    false -> {
                                        // The selected address position is reset to 0 before the
                                        // insert.
                                        AppUtils.saveSelectedAddressPosition(this, 0)
                                        viewModel.addUserAddress(userAddress)
                                            .subscribe(
                                                PlaceOrderConsumer(this),
                                                ErrorLogConsumer.ALTERNATE
                                            )
                                            .also { disposables.add(it) }
                                    }
                                    else -> refreshPaymentState()
                                }
                            }
                        } else {
                            // An incomplete address clears the saved flag, and refreshFormValidity
                            // marks the invalid fields.
                            addressSaved = false
                            refreshFormValidity()
                        }
                    }
                    else -> {
                        // Without a pending place-order tap, this branch only syncs both buttons
                        // with the current form.
                        refreshFormValidity()
                        if (isAddressComplete(userAddress)) {
                            enableSaveAddressButton()
                        } else {
                            disableSaveAddressButton()
                        }
                    }
                }
            }
        })

    }

    /**
     * Shows the address as saved and clears the submission flags. It then continues by mode:
     * "onlinepayment" first checks whether Razorpay is enabled, while "cod" creates the order
     * directly.
     */
    fun refreshPaymentState() {
        showAddressSavedState()
        refreshFormValidity()
        isFormSubmitted = false
        isPlaceOrderClicked = false
        when (selectedPaymentMode) {
            "onlinepayment" -> viewModel.checkRazorpayEnabled()
            "cod" -> initiatePaymentOrder()
        }
    }

    /**
     * Runs on every pincode edit. It marks the form as edited and unsaved, then locks or unlocks
     * the save button. In add mode it checks userAddress, which only changes on
     * readFormIntoAddress or a pincode lookup, so it can reflect earlier values.
     */
    fun updateSaveButtonState() {
        isFormSubmitted = true
        addressSaved = false
        if (isAddressComplete(userAddress)) {
            enableSaveAddressButton()
            isSaveLocked = false
        } else {
            disableSaveAddressButton()
            isSaveLocked = true
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // initViews can only add the layout listener once, because of this flag.
        if (!isLayoutListenerAttached) {
            rootView = (findViewById<View>(R.id.rootLayout) as ViewGroup)
                .also { it.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener) }
            isLayoutListenerAttached = true
        }

        // Tracks the page view here. On the first call cart is still null because it is read
        // further down, so the cart funnel event is not sent from this call.
        onReturnFromBackground()

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_it)

        // Adds the multi-line and capitalised-words flags through the raw input type, so the
        // keyboard changes without changing how the field displays its text.
        customerFlatNum.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        customerColony.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        // Hides these fields from session recording.
        UxCamTracker.occludeSensitiveViews(
            customerPhone,
            customerFlatNum,
            customerColony,
            landmark,
            city
        )

        // The prefill runs before any text watcher is attached below, so these setText calls do
        // not change addressDraft or trigger updateSaveButtonState.
        if (intent.hasExtra("ADDRESS_KEY")) {
            userAddress = intent.getParcelableExtra("ADDRESS_KEY")!!
            isEditMode = true
            newAddressHeading.text = getString(R.string.edit_delivery_address)
            customerName.setText(userAddress.userName)
            customerPhone.setText(userAddress.userMobileNumber.toString())
            customerPincode.setText(userAddress.userPincode.toString())
            customerFlatNum.setText(userAddress.userAddress)
            customerColony.setText(userAddress.userAddressLine2 ?: "")
            landmark.setText(userAddress.userAddressLandmark ?: "")
            cityLayout.visibility = View.VISIBLE
            city.setText(userAddress.userCity)
            // Starts an asynchronous lookup, so pincodeValid, state and the serviceability check
            // are only settled when it returns.
            lookupPincode(userAddress.userPincode.toString())
            refreshFormValidity()
            // From here on addressDraft and userAddress are the same object, so watcher writes
            // change the address that gets saved.
            addressDraft = userAddress
        } else {
            userAddress = NewUserAddress()
        }
        this.cart = intent.getParcelableExtra("CART")
        // A missing cart shows an empty list.
        cart_items_list.adapter = CartProductAdapter(cart?.cartItems ?: listOf())

        if (shouldFetchPaymentMode) {
            viewModel.loadPaymentMode()
        }
        // Only add mode starts with the place-order button disabled. In edit mode the button
        // depends on the validation already run.
        if (!isEditMode) {
            editAddressPlaceOrderButton.run {
                isEnabled = false
                background = ContextCompat.getDrawable(
                    this@AddEditNewAddressActivity,
                    R.drawable.button_disabled_background
                )
            }
        }

        // Every pincode change ends in exactly one lookup. For inputs shorter than six characters,
        // the city and state rows are hidden first, unless both are already hidden. Example:
        // deleting a digit from "560001" leaves "56000"; the rows are hidden and the lookup marks
        // the pincode invalid.
        customerPincode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
                if (s != null && s.length < 6) {
                    if (cityLayout.visibility != View.VISIBLE && stateLayout.visibility != View.VISIBLE) {
                        lookupPincode(s.toString())
                        return
                    }
                    cityLayout.visibility = View.GONE
                    stateLayout.visibility = View.GONE
                }
                lookupPincode(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        customerName.addTextChangedListener(AddressTextWatcher(this) {
            addressDraft.userName = it.trim()
            refreshFormValidity()
        })

        // On losing focus, the phone digits are stored and an error is shown for a non-empty
        // invalid number. On gaining focus, the error is hidden only when the text is exactly 10
        // characters long.
        customerPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                with(addressDraft) {
                    // A non-empty result of AppUtils.digitsOnly is parsed as a Long; an empty
                    // result becomes 0.
                    userMobileNumber =
                        AppUtils.digitsOnly(customerPhone.text.toString().trim())
                            .takeIf { it.isNotEmpty() }?.toLong() ?: 0L
                }
                if (customerPhone.text.toString().trim().isNotEmpty()) {
                    if (!InputValidator.isValidPhoneNumber(this, customerPhone.text.toString().trim())
                    ) {
                        showPhoneError()
                    } else {
                        errorMessagePhoneNumber.visibility = View.GONE
                    }
                    refreshFormValidity()
                } else {
                    errorMessagePhoneNumber.visibility = View.GONE
                }
            } else {
                if (customerPhone.text.toString().length == 10) {
                    errorMessagePhoneNumber.visibility = View.GONE
                }
            }
        }

        // Updates the stored number on every edit, the same way the focus listener does, so the
        // draft does not wait for focus to leave the field.
        customerPhone.addTextChangedListener(AddressTextWatcher(this) { phoneNumber ->
            addressDraft.userMobileNumber =
                AppUtils.digitsOnly(phoneNumber).takeIf { it.isNotEmpty() }?.toLong()
                    ?: 0L
            refreshFormValidity()
        })

        // Unlike the name, the address lines are stored untrimmed. readFormIntoAddress trims them
        // when it copies the fields into userAddress.
        customerFlatNum.addTextChangedListener(AddressTextWatcher(this) {
            addressDraft.userAddress = it
            refreshFormValidity()
        })

        customerColony.addTextChangedListener(AddressTextWatcher(this) {
            addressDraft.userAddressLine2 = it
            refreshFormValidity()
        })

        landmark.addTextChangedListener(AddressTextWatcher(this) {
            addressDraft.userAddressLandmark = it
            refreshFormValidity()
        })

        // Reads the form and, if the address is complete, either updates it in edit mode, inserts
        // it once in add mode, or shows an already-saved toast. isAddressComplete already requires
        // pincodeValid, so the pincodeValid checks below hold whenever this branch runs;
        // isEditMode and addressSaved make the choice.
        saveAddress.setOnClickListener {
            readFormIntoAddress()
            if (isAddressComplete(userAddress)) {
                if (isEditMode && pincodeValid) {
                    viewModel.updateUserAddress(userAddress)
                        .subscribe(Action {
                            trackUserAction("SAVE_ADDRESS", userAddress.userPincode, userAddress.userLocationId)
                            showAddressSavedState()
                        }, DefaultErrorConsumer.DEFAULT)
                        .also { disposables.add(it) }

                } else if (!addressSaved && pincodeValid) {
                    AppUtils.saveSelectedAddressPosition(this, 0)
                    viewModel.addUserAddress(userAddress)
                        .subscribe(Consumer { id ->
                            userAddress.userLocationId = id
                            AppUtils.saveSelectedAddress(this, userAddress)
                            trackUserAction("SAVE_ADDRESS", userAddress.userPincode, userAddress.userLocationId)
                            showAddressSavedState()
                        }, DefaultErrorConsumer.SECONDARY)
                        .also { disposables.add(it) }

                } else if (addressSaved && pincodeValid) {
                    AppUtils.showShortGreyToast(
                        this,
                        getString(R.string.address_already_saved)
                    )
                }
            } else {
                addressSaved = false
                refreshFormValidity()
            }
        }

        editAddressPlaceOrderButton.setOnClickListener {
            // pincode.toInt() below throws on a blank or non-numeric field, so this handler
            // expects a numeric pincode.
            val pincode = customerPincode.text.toString()
            isPlaceOrderClicked = true
            trackUserAction("PLACE_ORDER")

            editAddressPlaceOrderButton.text = getString(R.string.string_placing_order)
            new_address_page_progress_bar.visibility = View.VISIBLE
            global_progress_text.text = getString(R.string.processing_your_order)
            // The interstate check result goes to NewAddressSubmitConsumer. On an error, the tap
            // is forgotten, the progress bar is hidden and the button text is restored.
            viewModel.checkInterstateReselling(pincode.toInt())
                .subscribe(
                    NewAddressSubmitConsumer(
                        this, pincode
                    ), Consumer<Throwable> {
                        isPlaceOrderClicked = false
                        hideProgressBar()
                        editAddressPlaceOrderButton.text = placeOrderButtonText
                    }
                )
                .also { disposables.add(it) }
        }
        close.setOnClickListener {
            handleExit()
        }

        viewModel.loading.observe(this, Observer {
            // The safe call leaves the observer doing nothing if the progress view is absent.
            order_placing_progress_bar?.visibility = if (it) View.VISIBLE else View.GONE
        })

        // Any emission hides the page progress bar, whatever value it carries.
        viewModel.placeOrderLoading.observe(this, Observer {
            hideProgressBar()
        })

    }

    /**
     * Copies the trimmed fields into userAddress. A pincode or phone that does not parse becomes
     * 0; for example "98765 43210" fails to parse and is stored as 0. The city is not read here;
     * it comes from the prefill or the lookup.
     */
    fun readFormIntoAddress() {
        userAddress.userName = customerName.text.toString().trim()
        userAddress.userPincode = try {
            customerPincode.text.toString().trim().toInt()
        } catch (e: NumberFormatException) {
            0
        }
        userAddress.userMobileNumber = try {
            customerPhone.text.toString().trim().toLong()
        } catch (e: NumberFormatException) {
            0L
        }
        userAddress.userAddress = customerFlatNum.text.toString().trim()
        userAddress.userAddressLine2 = customerColony.text.toString().trim()
        userAddress.userAddressLandmark = landmark.text.toString().trim()

    }

    /**
     * Enables the place-order button only when every field passes its validator, pincodeValid
     * holds and the serviceability error is hidden. It then clears isPlaceOrderClicked and returns
     * early. The colony is checked with the landmark rule. Otherwise it marks the errors and hides
     * the progress bar.
     */
    fun refreshFormValidity() {
        val name = customerName.text.toString().trim()
        val phoneNumber = customerPhone.text.toString().trim()
        val pincode = customerPincode.text.toString().trim()
        val flatAndAreaName = customerFlatNum.text.toString().trim()
        val colony = customerColony.text.toString().trim()
        val landmark = landmark.text.toString().trim()
        if (InputValidator.isValidName(this, name) &&
            InputValidator.isValidPhoneNumber(this, phoneNumber) &&
            InputValidator.isValidAddressLine(this, flatAndAreaName) &&
            InputValidator.isValidLandmark(this, colony) &&
            pincodeValid &&
            InputValidator.isValidPincode(this, pincode) &&
            InputValidator.isValidLandmark(this, landmark) &&
            editAddressPincodeError.visibility == View.GONE
        ) {
            isPlaceOrderClicked = false
            editAddressPlaceOrderButton.run {
                text = placeOrderButtonText
                isEnabled = true
                isClickable = true
                background = ContextCompat.getDrawable(context, R.drawable.button_blue_background)
            }
            return
        }
        showFormErrors()
        hideProgressBar()
    }

    /**
     * Each invalid field disables the place-order button. Name and address lines show their
     * message only when empty, while the phone error shows whenever the number is invalid.
     */
    fun showFormErrors() {
        isPlaceOrderClicked = false
        val name = customerName.text.toString().trim()
        val phoneNumber = customerPhone.text.toString().trim()
        val pincode = customerPincode.text.toString().trim()
        val flatAndAreaName = customerFlatNum.text.toString().trim()
        val colony = customerColony.text.toString().trim()
        val landmark = landmark.text.toString().trim()

        // Disable the place order button and show the error of each invalid field
        if (!InputValidator.isValidName(
                this,
                name
            )
        ) {
            disablePlaceOrderButton()
            if (name.isEmpty()) {
                showNameError()
            }
        }
        if (!InputValidator.isValidPhoneNumber(
                this,
                phoneNumber
            )
        ) {
            disablePlaceOrderButton()
            showPhoneError()
        }
        if (!InputValidator.isValidAddressLine(
                this,
                flatAndAreaName
            )
        ) {
            disablePlaceOrderButton()
            if (flatAndAreaName.isEmpty()) {
                showErrorView(errorMessageFlatNumber)
            }
        }
        if (!InputValidator.isValidLandmark(
                this,
                colony
            )
        ) {
            disablePlaceOrderButton()
            if (colony.isEmpty()) {
                showErrorView(errorMessageColony)
            }
        }
        if (!InputValidator.isValidLandmark(
                this,
                landmark
            )
        ) {
            disablePlaceOrderButton()
            if (landmark.isEmpty()) {
                showErrorView(errorMessageLandmark)
            }
        }
        // The pincode is flagged only when it is invalid and the address is also incomplete.
        if (!InputValidator.isValidPincode(
                this,
                pincode
            ) && !isAddressComplete(userAddress)
        ) {
            disablePlaceOrderButton()
            // The condition reduces to "non-empty, or not yet edited". Example: a pincode the user
            // has erased leaves isFormSubmitted true, so no error is shown.
            if (pincode.isNotEmpty() || (!isFormSubmitted && pincode.isEmpty())) {
                showPincodeError()

            }
        }
    }

    fun disablePlaceOrderButton() {
        editAddressPlaceOrderButton.run {
            isEnabled = false
            isClickable = true
            background = ContextCompat.getDrawable(
                context,
                R.drawable.button_disabled_background
            )
        }
    }

    /**
     * Resets the save button to its plain label with no tick icon and disables it. It also hides
     * the page progress bar, which enableSaveAddressButton does not.
     */
    fun disableSaveAddressButton() {
        saveAddress.run {
            text = getString(R.string.cart_new_address_save)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            isEnabled = false
            isClickable = false
            setTextColor(ContextCompat.getColor(this@AddEditNewAddressActivity, R.color.bright_blue_opacity))
        }
        hideProgressBar()
    }

    fun enableSaveAddressButton() {
        saveAddress.run {
            text = getString(R.string.cart_new_address_save)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            isEnabled = true
            isClickable = true
            setTextColor(ContextCompat.getColor(this@AddEditNewAddressActivity, R.color.bright_blue))
        }
    }

    /**
     * Only a string of exactly six digits is looked up. Both callbacks drop the response if the
     * field has changed since the request: typing "560001" and then changing it to "560002" before
     * the first reply discards the first reply.
     */
    fun lookupPincode(pincode: String) {
        if (pincode.matches(Regex("^\\d{6}$"))) {
            val pincodeValue = pincode.toInt()
            disposables.add(
                viewModel.fetchPincodeData(pincodeValue).subscribe({data ->
                    if (customerPincode.text.toString() != pincode) return@subscribe
                    // On success, the pincode and city go into userAddress and the pincode into
                    // addressDraft. The pincode then counts as valid and serviceability is
                    // requested; its answer arrives through pincodeServiceability.
                    userAddress.userPincode = pincodeValue
                    userAddress.userCity = data.city ?: ""
                    cityLayout.visibility = View.VISIBLE
                    city.setText(userAddress.userCity)
                    stateLayout.visibility = View.VISIBLE
                    state.setText(data.state)
                    addressDraft.run {
                        userPincode = pincodeValue
                    }
                    pincodeValid = true
                    viewModel.checkPincodeServiceability(pincode)
                    errorMessagePinCode.visibility = View.GONE
                    when {
                        // The save button comes back only if no earlier lock is in place and the
                        // whole address is complete.
                        !isSaveLocked && isAddressComplete(userAddress) -> enableSaveAddressButton()
                        else -> {
                            disableSaveAddressButton()
                        }
                    }
                    refreshFormValidity()
                }, {
                    // On failure, the pincode is cleared to 0 in both address objects, so the
                    // completeness checks fail until a new lookup succeeds.
                    if (customerPincode.text.toString() != pincode) return@subscribe
                    showPincodeError()
                    cityLayout.visibility = View.GONE
                    stateLayout.visibility = View.GONE
                    addressDraft.userPincode = 0
                    userAddress.userPincode = 0
                    pincodeValid = false
                    disableSaveAddressButton()
                    refreshFormValidity()
                }
            ))
        } else {
            // Any input other than six digits invalidates the pincode. Its error is cleared only
            // for blank or shorter input; for example "56a001" has six characters, so a showing
            // error stays visible.
            pincodeValid = false
            disableSaveAddressButton()
            if (pincode.trim().isEmpty() || pincode.length < 6) {
                errorMessagePinCode.visibility = View.GONE
                refreshFormValidity()
            }
        }
    }

    /**
     * Edit mode returns result 201 and add mode returns 0. Leaving after an edited, valid, unsaved
     * form asks for confirmation. Edit mode otherwise stores the current address as the selected
     * one, unless it was already saved.
     */
    fun handleExit() {
        readFormIntoAddress()
        if (isEditMode) {
            when {
                isFormSubmitted && pincodeValid -> {
                    when (addressSaved) {
                        false -> confirmDiscardAndExit(201, isEditMode)
                        true -> {
                            Intent().run {
                                putExtra("IS_EDIT", isEditMode)
                                setResult(201, this)
                                finish() }
                        }
                    }
                }
                else -> {
                    addressSaved = false
                    AppUtils.saveSelectedAddress(this@AddEditNewAddressActivity, userAddress)
                    Intent().run {
                        putExtra("IS_EDIT", isEditMode)
                        setResult(201, this)
                        finish()
                    }
                }
            }
        } else {
            when {
                isFormSubmitted && !addressSaved && pincodeValid -> confirmDiscardAndExit(0, isEditMode)
                else -> {
                    Intent().run {
                        putExtra("IS_EDIT", isEditMode)
                        setResult(0, this)
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Hides the page progress bar only when it is currently visible.
     */
    fun hideProgressBar() {
        val visible = new_address_page_progress_bar?.visibility == View.VISIBLE
        if (visible)
            new_address_page_progress_bar.visibility = View.GONE
    }

    /**
     * Both consumers ignore errors, so a failed save or update leaves the buttons and flags
     * unchanged.
     */
    private object DefaultErrorConsumer {
        val DEFAULT = Consumer<Throwable> {}
        val SECONDARY = Consumer<Throwable> {}
    }

    /**
     * Builds the order from the payable total, the mode and the gateway name, then remembers the
     * wallet credits for tracking. The outcome arrives through the orderPlaced LiveData.
     */
    private fun initiatePaymentOrder() {
        val orderPlacedRequest = AppUtils.createPaymentOrderWithTotal(
            totalAmountToBePaid,
            selectedPaymentMode,
            this,
            paymentGatewayName
        )
        walletCreditsApplied = orderPlacedRequest.walletCreditsAppliedAmount
        viewModel.placeOrder(orderPlacedRequest)
    }

    /**
     * Locks the save button in a green "saved" state with a tick icon, and sets addressSaved,
     * which later exit and save decisions read.
     */
    private fun showAddressSavedState() {
        isSaveLocked = true
        saveAddress.run {
            drawableStart = AppCompatResources.getDrawable(this@AddEditNewAddressActivity, R.drawable.ic_circle_tick_green_2)
            text = getString(R.string.cart_new_address_save_success)
            setTextColor(ContextCompat.getColor(this@AddEditNewAddressActivity, R.color.algae_green_three))
            isEnabled = false
        }
        addressSaved = true
    }

    /**
     * Unlike the phone error, the name error also disables the place-order button.
     */
    fun showNameError() {
        errorCustomerName.run {
            setErrorText(this@run, getString(R.string.ERROR_enterValidName))
            visibility = View.VISIBLE
        }
        disablePlaceOrderButton()
    }

    fun showPhoneError() {
        errorMessagePhoneNumber.run {
            setErrorText(this@run, getString(R.string.ERROR_enterValidPhoneNumber))
            visibility = View.VISIBLE
        }
    }

    fun showPincodeError() {
        errorMessagePinCode.run {
            setErrorText(this@run, getString(R.string.ERROR_enterValidPinCode))
            visibility = View.VISIBLE
        }
        disablePlaceOrderButton()
    }

    /**
     * Shows the general address message inside the given error container and disables the
     * place-order button.
     */
    fun showErrorView(view: View) {
        val errorMessage = getString(R.string.ERROR_enterValidAddress)

        setErrorText(view, errorMessage)
        view.visibility = View.VISIBLE

        disablePlaceOrderButton()
    }

    /**
     * Expects the given view to contain a CustomTextView with the id textErrorMessage.
     */
    fun setErrorText(view: View, errorMessage: String) {
        view.findViewById<CustomTextView>(R.id.textErrorMessage).run {
            text = errorMessage
        }
    }

    /**
     * Checks the stored address rather than the fields. The phone is checked as the text of its
     * Long, so a stored 0 is checked as "0". Colony and landmark are not checked here, unlike in
     * refreshFormValidity.
     */
    private fun isAddressComplete(userAddress: NewUserAddress): Boolean {
        return userAddress.validate() &&
                InputValidator.isValidName(
                    this,
                    userAddress.userName
                ) &&
                InputValidator.isValidPhoneNumber(
                    this,
                    userAddress.userMobileNumber.toString()
                ) &&
                pincodeValid &&
                InputValidator.isValidAddressLine(this, userAddress.userAddress)
    }

    /**
     * For a complete address, asks whether to save before leaving. The negative button leaves
     * without saving; the positive button saves or updates and then finishes with the same result
     * code. An incomplete address skips the dialog.
     */
    private fun confirmDiscardAndExit(resultCode: Int, isEdit: Boolean) {
        if (isAddressComplete(userAddress)) {
            // Cleared before the dialog opens, so a later exit does not ask a second time.
            isFormSubmitted = false
            AlertDialog.Builder(this, R.style.AppTheme_Alert_Info)
                .setTitle(R.string.cart_buyer_address_cancel_dialog_title)
                .setMessage(R.string.cart_buyer_address_cancel_dialog_content)
                .setCancelable(false)
                .setNegativeButton(R.string.cart_buyer_address_cancel_dialog_negative) { dialog, _ ->
                    dialog.dismiss()
                    Intent().let {
                        it.putExtra("IS_EDIT", isEdit)
                        setResult(resultCode, it)
                        finish()
                    }
                }
                .setPositiveButton(R.string.cart_buyer_address_cancel_dialog_positive) { dialog, _ ->
                    dialog.dismiss()
                    AppUtils.saveSelectedAddressPosition(this, 0)
                    if (isEdit) {
                        viewModel.updateUserAddress(userAddress)
                            .subscribe(
                                Action {
                                    trackUserAction("SAVE_ADDRESS", userAddress.userPincode, userAddress.userLocationId)
                                    showAddressSavedState()
                                    refreshFormValidity()
                                    Intent().let {
                                        it.putExtra("IS_EDIT", isEdit)
                                        setResult(resultCode, it)
                                        finish()
                                    }
                                }, DefaultErrorConsumer.DEFAULT)
                            .also { disposables.add(it) }
                    } else if (!addressSaved) {
                        AppUtils.saveSelectedAddressPosition(this, 0)
                        viewModel.addUserAddress(userAddress)
                            .subscribe(Consumer { id ->
                                userAddress.userLocationId = id
                                AppUtils.saveSelectedAddress(this, userAddress)
                                trackUserAction("SAVE_ADDRESS", userAddress.userPincode, userAddress.userLocationId)
                                showAddressSavedState()
                                refreshFormValidity()
                                Intent().let {
                                    it.putExtra("IS_EDIT", isEdit)
                                    setResult(resultCode, it)
                                    finish()
                                }
                            }, DefaultErrorConsumer.SECONDARY)
                            .also { disposables.add(it) }
                    }
                }
                .show()
        } else {
            // Only the edit result code stores the current address as the selected one before
            // leaving.
            when (resultCode) {
                201 -> AppUtils.saveSelectedAddress(this, userAddress)
            }
            addressSaved = false
            Intent().let {
                it.putExtra("IS_EDIT", isEdit)
                setResult(resultCode, it)
                finish()
            }
        }
    }

    /**
     * Back presses go through the same exit decisions as the close button.
     */
    override fun onBackPressed() {
        handleExit()
    }

    override fun onDestroy() {
        // Removes the layout listener only if initViews attached it.
        if (isLayoutListenerAttached) {
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        hideProgressBar()
    }

    override fun onStop() {
        super.onStop()
        hideProgressBar()
    }
    /**
     * Resets the page name and tracking parameters, records a page view, and sends the cart funnel
     * event when a cart is known. Any exception is reported rather than thrown.
     */
    override fun onReturnFromBackground() {
        try {
            pageName = "NEW_BUYER_ADDRESS_PAGE"
            pendingParams = hashMapOf()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.getLabel())
            AnalyticsErrorReporter.setAction(pageName)
            AnalyticsErrorReporter.setLabel(null)
            cart?.cartItems?.let {
                EventTracker(this).trackCartToOrderFunnel(
                    it,
                    userId.toString(),
                    storeId.toString(),
                    pageName
                )
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onSessionCleared() {

    }

    /**
     * Sends a USER_ACTION_TAKEN event with the page and action names. When a pincode is given, the
     * location id must be non-null as well, because its !! sits outside the try and would throw
     * past it.
     */
    fun trackUserAction(actionName: String, pincode: Int? = null, locationId: Long? = null) {
        val params = hashMapOf<String, Any?>(
            "PAGE_NAME" to pageName,
            "ACTION_NAME" to actionName
        )
        if (pincode != null) {
            params["BUYER_PIN_CODE"] = pincode
            params["BUYER_LOCATION_ID"] = locationId!!
        }
        try {
            with(AnalyticsTracker.getInstance(this)) {
                sendEvent("USER_ACTION_TAKEN", buildEventProperties(params), true)
                logAnalyticsEvent(this@AddEditNewAddressActivity, Gson().toJson(hashMapOf("eventName" to "USER_ACTION_TAKEN")), Gson().toJson(params))
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    companion object {

        /**
         * The cart extra is always set, possibly to null. ADDRESS_KEY is added only for an
         * existing address, and its presence is what switches the screen into edit mode.
         */
        fun createIntent(
            context: Context,
            cart: CartResponse?,
            address: NewUserAddress?
        ): Intent =
            Intent(context, AddEditNewAddressActivity::class.java)
                .putExtra("CART", cart)
                .apply {
                    address?.let {
                        putExtra("ADDRESS_KEY", it)
                    }
                }
    }


}

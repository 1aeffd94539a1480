/*
 * Keeps the cart screen's state in LiveData and fills it from calls to
 * cartRepository.networkService. Cart loads go through the paginator: initialize and
 * fetchCartDetails push a CartFetchRequest, and the subscription made in init switches to the
 * newest request and hands each result to setCartResponse. Coupon, credit, item-removal and
 * payment-option calls each subscribe a one-shot observer held in compositeDisposable, clear
 * isLoading when they finish and pass failures to handleError. appliedCreditCoupons is the working
 * list of credit coupons; every change copies or aliases it into displayedCreditCoupons and posts
 * it on creditCoupons.
 */
package app.cart.adapter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.factory.isTrue
import app.ui.base.BaseViewModel
import app.ui.decor.Event
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.CouponApplyErrorModel
import com.melvevia.client.remote.response.CreditCouponModel
import com.ixneto.cart.CartItem
import com.ixneto.cart.CartPaymentModel
import com.ixneto.cart.CartResponse
import com.ixneto.cart.PaymentOptionResponse
import com.ixneto.coupons.CouponCodeCartApplyRequestModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * userRepository.getUserId() is force-unwrapped by every method that sends a user id, so one must
 * be stored before any of them runs.
 */
class CartCouponViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val cartRepository: CartRepository,
    val paginator: PublishProcessor<CartFetchRequest>,
    val application: Application
): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Public methods set this with .value, which LiveData allows only on the main thread, while
     * callbacks clear it with postValue; those methods must therefore be called on the main
     * thread.
     */
    val isLoading = MutableLiveData<Boolean>()
    val isItemUpdating = MutableLiveData<Boolean>()
    val cartResponse = MutableLiveData<Resource<CartResponse>>()
    val paymentOptions = MutableLiveData<Resource<PaymentOptionResponse>>()
    val isCouponSet = MutableLiveData<Boolean>()
    /**
     * These tags survive between payment-option loads: a response with a null or empty tag keeps
     * the earlier value instead of clearing it.
     */
    var paytmDiscountTag = ""
    var onlineDiscountTag = ""
    val couponApplyResult = MutableLiveData<Event<Boolean>>()
    val isCartItemDeleted = MutableLiveData<Boolean>()
    val isCreditRemoved = MutableLiveData<Boolean>()
    val couponApplyError = MutableLiveData<CouponApplyErrorModel>()
    val creditCoupons = MutableLiveData<List<CreditCouponModel>>()
    val cartPaymentModes = MutableLiveData<List<CartPaymentModel>>()
    val isCartRefreshed = MutableLiveData<Boolean>()
    val wishListAdded = MutableLiveData<Boolean>()
    /**
     * addCreditCoupon and removeOnlineDiscountCredit make displayedCreditCoupons this same list
     * instance; updateCreditSubTitle and deselectAllCreditCoupons give it a new list holding the
     * same model objects.
     */
    val appliedCreditCoupons = ArrayList<CreditCouponModel>()
    var displayedCreditCoupons: List<CreditCouponModel> = ArrayList()
    /**
     * applyNextItemDiscount reads customerPriceItems at apiIndex; loadCartItems replaces the list
     * and resets the index to 0.
     */
    var customerPriceItems = ArrayList<CartItem>()
    val isAllItemsUpdated = MutableLiveData<Boolean>()
    var pendingCount = 0
    var apiIndex = 0
    var previousCount = 0
    var retryCount = 0
    /**
     * Positions in the list posted on cartPaymentModes, set by loadPaymentOptions; -1 until a
     * position has been recorded.
     */
    var codIndex = -1
    var onlinePaymentIndex = -1

    init {
        // onBackpressureDrop drops requests pushed while the chain can't take them, and
        // switchMapSingle disposes the fetch still in flight when a newer request arrives, so only
        // the latest request's cart is delivered. Fetch errors are first handed to
        // ErrorConsumer(this).
        compositeDisposable.add(
            paginator.onBackpressureDrop().switchMapSingle { cartFetchRequestModel ->
                cartRepository.networkService.getAllCartItems(cartFetchRequestModel.userId, cartFetchRequestModel.isNew)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(ErrorConsumer(this))
            }.subscribe({
                // There is no observeOn in this chain, so results may arrive on a background
                // thread; postValue is used because it accepts any thread.
                isLoading.postValue(false)
                setCartResponse(it)
            }, {
                // An error reaching this handler ends the subscription, so requests pushed to the
                // paginator after that are no longer fetched.
                handleError(it)
            })
        )
    }

    override fun initialize() {
        // Always asks for a new cart (isNew = true); the init subscription turns the loader off
        // when the result comes back.
        val userId = userRepository.getUserId()!!
        isLoading.value = true
        paginator.onNext(CartFetchRequest(userId, isNew = true))
    }

    fun applyCoupon(coupon: String, paymentMode: String) {
        isLoading.value = true
        isCouponSet.value = false
        val couponRequest = CouponCodeCartApplyRequestModel()
        couponRequest.couponCodeTextString = coupon

        val couponObserver = object : DisposableSingleObserver<CartResponse>() {
            override fun onSuccess(response: CartResponse) {
                isLoading.postValue(false)
                // silent = true keeps isCartRefreshed from firing; the outcome is reported through
                // couponApplyResult instead, wrapped in an Event.
                setCartResponse(response, true)
                couponApplyResult.postValue(Event(true))
            }

            override fun onError(e: Throwable) {
                isLoading.postValue(false)
                couponApplyResult.postValue(Event(false))
                handleError(e)
            }
        }
        // The observer is added before subscribing so that clearing compositeDisposable also
        // disposes a request still in flight.
        compositeDisposable.add(couponObserver)
        val userId = userRepository.getUserId()!!
        cartRepository.networkService.applyCoupon(couponRequest, userId, true, paymentMode)
            .subscribeOn(Schedulers.io())
            .subscribe(couponObserver)
    }

    /**
     * Sets the subtitle on every applied credit, not only one with a given title, by mutating the
     * shared models, then posts a new list of those same objects.
     */
    fun updateCreditSubTitle(subTitle: String) {
        val creditModels: MutableList<CreditCouponModel> = mutableListOf()
        appliedCreditCoupons.forEach { creditCouponModel ->
            if (subTitle != creditCouponModel.subTitle) creditCouponModel.subTitle = subTitle
            creditModels.add(creditCouponModel)
        }
        displayedCreditCoupons = creditModels
        postCreditCoupons()
    }

    fun applyNextItemDiscount() {
        // Each call handles the single item at apiIndex; once apiIndex reaches the list size,
        // including an empty list, the else branch reports that all items are done.
        if (customerPriceItems.size > apiIndex) {
            val item = customerPriceItems[apiIndex]
            isItemUpdating.value = true
            val cartResponseObserver = CartPageObserver(this)
            compositeDisposable.add(cartResponseObserver)
            // Per-unit extra over the computed total, rounded HALF_EVEN at the dividend's scale:
            // customerPrice 1200, localProductTotal 1000, quantity 3 gives 200 / 3 = 66.67, which
            // rounds to 67. A quantity of zero makes divide throw ArithmeticException.
            val customerPrice = item.customerPrice.subtract(item.localProductTotal).divide(item.productQuantity, RoundingMode.HALF_EVEN)
            val userId = userRepository.getUserId()!!
            // Unlike the other calls, this one observes on the main thread, so CartPageObserver
            // receives its result there.
            cartRepository.setVariantMargin(userId, item.cartItemId, item.discountPercentage, customerPrice, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartResponseObserver)
        } else {
            isItemUpdating.value = false
            isAllItemsUpdated.postValue(true)
        }
    }

    fun removeCoupon() {
        isLoading.value = true
        val couponObserver = object : DisposableSingleObserver<CartResponse>() {
            override fun onSuccess(response: CartResponse) {
                isLoading.postValue(false)
                setCartResponse(response, true)
            }

            // As in applyCoupon, a failure here resets isLoading.
            override fun onError(e: Throwable) {
                isLoading.postValue(false)
                handleError(e)
            }
        }
        compositeDisposable.add(couponObserver)
        val userId = userRepository.getUserId()!!
        cartRepository.networkService.deleteCoupon(userId, userId, true)
            .subscribeOn(Schedulers.io())
            .subscribe(couponObserver)
    }

    /**
     * Builds the payment-method list from the options response, records where COD and online sit
     * in it, and keeps the automatic online-discount credit in line with the response's coupon
     * code.
     */
    fun loadPaymentOptions(onlineOnly: Boolean, refresh: Boolean) {
        isLoading.value = true
        //load the available payment options
        val paymentOptionsObserver = object : DisposableSingleObserver<PaymentOptionResponse>() {
            override fun onSuccess(response: PaymentOptionResponse) {
                // The raw response is posted before the derived list, so observers of
                // paymentOptions see it before cartPaymentModes changes.
                paymentOptions.postValue(Resource(ResourceStatus.SUCCESS, response))
                val cartResponse = cartResponse.value?.data
                val couponCode = response.couponCode
                val cartPaymentModels = mutableListOf<CartPaymentModel>()
                // Cuts the cap to a whole number toward zero, so 149.99 becomes 149; a null
                // maxDiscount stays null.
                val maxDiscount = response.maxDiscount?.setScale(0, BigDecimal.ROUND_DOWN)
                // Picks the first valid mode in the order online, PayTM, COD, or "" if none is
                // valid. This value is used only for the credit coupon added below.
                val paymentMode = when {
                    response.onlinePaymentValid.isTrue() -> "onlinepayment"
                    response.paytmValid.isTrue() -> "paytm"
                    response.codvalid.isTrue() -> "cod"
                    else -> ""
                }
                response.couponDiscountTagPaytm.takeIf {
                    it.isNullOrEmpty().not()
                }?.let { discountTag ->
                    paytmDiscountTag = discountTag
                }
                response.couponDiscountTagOnline.takeIf {
                    it.isNullOrEmpty().not()
                }?.let { discountTag ->
                    onlineDiscountTag = discountTag
                }

                // codvalid, and paytmValid and onlinePaymentValid where they are read below, must
                // be non-null; the !! throws otherwise. COD is added whenever it is valid,
                // whatever onlineOnly says, and it always goes first, at index 0.
                if (response.codvalid!!) {
                    //add cod option
                    CartPaymentModel("COD (Cash On Delivery)", "",
                            false, "cod", "cod", couponCode,
                            cartResponse?.totalOriginalCartSum, cartResponse?.totalCouponDiscountToShow,
                            response.discountPercentage, maxDiscount, couponCode.isNullOrEmpty(), response.razorPayEnabled).run {
                        cartPaymentModels.add(this)
                        codIndex = 0
                    }
                }
                // In onlineOnly mode, PayTM and online are merged into one "Online" entry and no
                // separate PayTM entry is added.
                if (onlineOnly && (response.paytmValid!! || response.onlinePaymentValid!!)) {
                    //add online option
                    var discountTag = ""
                    if (onlineDiscountTag.isEmpty().not()) {
                        discountTag = onlineDiscountTag
                    }
                    CartPaymentModel("Online", discountTag,
                            false, "onlinepayment", "onlinepayment", couponCode,
                            cartResponse?.totalOriginalCartSum, cartResponse?.totalCouponDiscountToShow,
                            response.discountPercentage, maxDiscount, couponCode.isNullOrEmpty(),response.razorPayEnabled).run {
                        cartPaymentModels.add(this)
                        onlinePaymentIndex = if (response.codvalid!!) {
                            1
                        } else {
                            0
                        }
                    }
                } else if (!onlineOnly) {
                    // For example, with COD and PayTM valid and online not valid, the list is COD,
                    // Online payment, PayTM, with codIndex 0 and onlinePaymentIndex 1.
                    if (response.paytmValid!! || response.onlinePaymentValid!!) {
                        //add online payment option
                        var discountTag = ""
                        if (onlineDiscountTag.isEmpty().not()) {
                            discountTag = onlineDiscountTag
                        }
                        CartPaymentModel("Online payment", discountTag,
                                false, "onlinepayment", "onlinepayment", couponCode,
                                cartResponse?.totalOriginalCartSum, cartResponse?.totalCouponDiscountToShow,
                                response.discountPercentage, maxDiscount, couponCode.isNullOrEmpty(), response.razorPayEnabled).run {
                            cartPaymentModels.add(this)
                            onlinePaymentIndex = if (response.codvalid!!) 1 else 0
                        }
                    }
                    // The PayTM entry shares the "onlinepayment" group with the online entry; its
                    // own position is not recorded.
                    if (response.paytmValid!!) {
                        //add paytm option
                        var discountTag = ""
                        if (paytmDiscountTag.isEmpty().not()) {
                            discountTag = paytmDiscountTag
                        }
                        CartPaymentModel("PayTM", discountTag,
                                false, "onlinepayment", "paytm", couponCode,
                                cartResponse?.totalOriginalCartSum, cartResponse?.totalCouponDiscountToShow,
                                response.discountPercentage, maxDiscount, couponCode.isNullOrEmpty(), response.razorPayEnabled).run {
                            cartPaymentModels.add(this)
                        }
                    }
                }
                isLoading.postValue(false)
                // A null couponCode leaves the credits untouched. A blank code removes the first
                // ONLINE_DISCOUNT credit, even a manual one. A non-blank code first removes an
                // automatic one, so the check below finds only a manual or other credit with the
                // same title.
                couponCode?.let { code ->
                    if (code.isBlank().not()) {
                        val maxModelDiscount = maxDiscount ?: BigDecimal.ZERO
                        removeOnlineDiscountCredit(true)
                        if (containsCreditCoupon(code)) {
                            updateCreditSubTitle("Applicable only on Online Payments and PayTM")
                        } else {
                            // The new credit goes at the front, unselected, capped at the
                            // truncated maxDiscount, or zero when there is none.
                            addCreditCoupon(code, "Applicable only on Online Payments and PayTM", false, "ONLINE_DISCOUNT", paymentMode, maxModelDiscount, false, true)
                        }
                    } else {
                        removeOnlineDiscountCredit(false)
                    }
                }
                cartPaymentModes.postValue(cartPaymentModels)
            }

            override fun onError(e: Throwable) {
                isLoading.postValue(false)
                handleError(e)
            }
        }
        compositeDisposable.add(paymentOptionsObserver)
        cartRepository.networkService.getPaymentOptions(refresh)
                .subscribeOn(Schedulers.io())
                .subscribe(paymentOptionsObserver)
    }

    /**
     * Case-sensitive exact match on title.
     */
    fun containsCreditCoupon(title: String): Boolean = appliedCreditCoupons.any { title == it.title }

    /**
     * A null response, or one without cart items, is still posted as SUCCESS, with whatever data
     * it holds.
     */
    fun setCartResponse(response: CartResponse?, silent: Boolean = false) {
        response?.cartItems?.also { cartItems ->
            cartItems.forEach { item ->
                //add entire product price
                item.localProductPrice = item.productPrice.subtract(item.resellerMargin).multiply(item.productQuantity).setScale(0, BigDecimal.ROUND_DOWN)
                // Any positive creditsApplied amount, fractional or not, shows the credit layout.
                if (response.creditsApplied && item.creditsApplied.compareTo(BigDecimal.ZERO) > 0) {
                    item.showCreditAppliedLayout = true
                    // Example: price 499.50, margin 50 and quantity 2 give a localProductPrice of
                    // 899.00 cut to 899; with credits 100, shipping 40 and coupon 20, the total is
                    // 899 - 100 + 40 - 20 = 819. Credits are taken off only when both the response
                    // flag and the item's amount allow it.
                    item.localProductTotal = item.localProductPrice
                            .subtract(item.creditsApplied)
                            .add(item.shippingCharge)
                            .subtract(item.couponDiscountPrice)
                } else {
                    item.showCreditAppliedLayout = false
                    item.localProductTotal = item.localProductPrice
                            .add(item.shippingCharge)
                            .subtract(item.couponDiscountPrice)
                }

                //calculate customer price
                item.customerPrice = item.localProductTotal
                // Adds onto the value the response already holds rather than starting from zero,
                // so it equals the sum of item prices only if it arrives at zero and the same
                // object is not passed in twice.
                response.totalCartProductCharges = response.totalCartProductCharges.add(item.localProductPrice)
            }
        }
        cartResponse.postValue(Resource(ResourceStatus.SUCCESS, response))
        if (!silent) {
            isCartRefreshed.postValue(true)
        }
    }

    fun removeCartItem(cartItem: CartItem) {
        isLoading.value = true
        val removeCartObserver = object : DisposableSingleObserver<CartResponse>() {
            override fun onSuccess(response: CartResponse) {
                isLoading.postValue(false)
                // The deletion flag is posted before the cart. This call is not silent, so
                // isCartRefreshed also fires.
                isCartItemDeleted.postValue(true)
                setCartResponse(response)
            }

            override fun onError(e: Throwable) {
                isLoading.postValue(false)
                handleError(e)
            }
        }
        compositeDisposable.add(removeCartObserver)
        val userId = userRepository.getUserId()!!
        cartRepository.networkService.deleteCartItem(userId, cartItem.cartItemId, true)
                .subscribeOn(Schedulers.io())
                .subscribe(removeCartObserver)
    }

    /**
     * Removes only the first ONLINE_DISCOUNT match. When removeManual is true, entries entered
     * manually are skipped and kept. Nothing is posted when no entry matches.
     */
    fun removeOnlineDiscountCredit(removeManual: Boolean) {
        val onlineDiscountCredit = appliedCreditCoupons.indexOfFirst {
            "ONLINE_DISCOUNT" == it.discountType && !(removeManual && it.isEnteredManually)
        }
        if (onlineDiscountCredit > -1 && appliedCreditCoupons.isNotEmpty()) {
            appliedCreditCoupons.removeAt(onlineDiscountCredit)
            displayedCreditCoupons = appliedCreditCoupons
            postCreditCoupons()
        }
    }

    fun deselectAllCreditCoupons() {
        val creditModels: MutableList<CreditCouponModel> = mutableListOf()
        appliedCreditCoupons.forEach { creditCouponModel ->
            creditCouponModel.isSelection = false
            creditModels.add(creditCouponModel)
        }
        displayedCreditCoupons = creditModels
        postCreditCoupons()
    }

    fun addCreditCoupon(title: String, subTitle: String, isManual: Boolean, discountType: String, paymentMode: String, discount: BigDecimal, isSelected: Boolean, addAtStart: Boolean) {
        // Everything is deselected before the new entry is added, so only the new entry can be
        // selected, according to isSelected. This posts the list once here and again below.
        // Duplicate titles are not checked here; loadPaymentOptions checks them with
        // containsCreditCoupon first.
        deselectAllCreditCoupons()
        val creditCouponModel = CreditCouponModel(title, subTitle, isManual, discountType, paymentMode, discount, isSelected)
        creditCouponModel.run {
            if (addAtStart) appliedCreditCoupons.add(0, this) else appliedCreditCoupons.add(this)
        }
        displayedCreditCoupons = appliedCreditCoupons
        postCreditCoupons()
    }

    fun postCreditCoupons() = creditCoupons.postValue(displayedCreditCoupons)
    /** Fetches the cart again through the paginator, whose newest request wins. */
    fun fetchCartDetails(isNew: Boolean, showLoader: Boolean) {
        // With showLoader false, isLoading is left as it is; the init subscription still posts
        // false when the cart arrives.
        if (showLoader) isLoading.value = true
        paginator.onNext(CartFetchRequest(userRepository.getUserId()!!, isNew))
    }

    /** Loads the cart straight away (after a credit is applied or removed) and posts it. */
    fun refreshCart() {
        isLoading.value = true
        val observer = CartSyncObserver(this)
        compositeDisposable.add(observer)
        // This call bypasses the paginator, so a later fetchCartDetails does not cancel it, and
        // the two can overlap.
        cartRepository.networkService.getAllCartItems(userRepository.getUserId()!!, true)
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /** Applies the user's shop credits to the cart; the updated cart is posted silently. */
    fun applyCredit() {
        isLoading.value = true
        val observer = CartUpdateObserver(this)
        compositeDisposable.add(observer)
        cartRepository.networkService.applyCartCredits(userRepository.getUserId()!!, true)
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /** Takes the shop credits off the cart; CreditRemoveObserver posts isCreditRemoved. */
    fun removeCredit() {
        isLoading.value = true
        val observer = CreditRemoveObserver(this)
        compositeDisposable.add(observer)
        // This does not reload the cart; only the removal flag and the loader state come back.
        cartRepository.networkService.removeCartCredits(userRepository.getUserId()!!, true)
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * Tells the screen whether code is one of the credit coupons already listed (and whether that
     * one is selected), so it can say the coupon is already applied or already available.
     */
    fun checkIfCouponValid(code: String) {
        val listed = appliedCreditCoupons.firstOrNull { it.title == code }
        // With no credit of that title, both flags are false; otherwise the first match's
        // selection state is reported.
        couponApplyError.postValue(CouponApplyErrorModel(code, listed?.isSelection ?: false, listed != null))
    }

    /** New users' customer prices: sends each item's price in turn (see applyNextItemDiscount). */
    fun loadCartItems(items: List<CartItem>) {
        // Copies the caller's list, so later changes to it don't affect the walk. An empty list
        // reports isAllItemsUpdated at once.
        customerPriceItems = ArrayList(items)
        apiIndex = 0
        applyNextItemDiscount()
    }
}

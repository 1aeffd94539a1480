/*
 * Holds the form state for creating a direct shipment and sends the order. The screen fills the
 * mutable fields (addresses, customer, product, courier) and then calls validateForm, which posts
 * the first missing step to validationResult, or isFormValid, a boolean check. placeOrder builds
 * an IxreRo from its own arguments rather than those fields, enqueues it, and sets submitLoading
 * around the call. Callback classes post categories, customer email and RTO shippers into the
 * LiveData fields here. customerEmailResult also feeds the email step of validateForm.
 */
package app.ixrero

import androidx.lifecycle.MutableLiveData
import app.api.callbacks.ApiError
import app.api.callbacks.OrderCallback
import app.catalog.data.StorePreferencesRepository
import app.factory.isNullOrZero
import app.ui.base.BaseViewModel
import app.util.AppUtils
import app.util.FeedUtils
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.AppClient
import com.ixneto.ShippingAddressRequestModel
import com.ixneto.orders.IxreRo
import com.ixneto.orders.Order
import com.ixneto.store.ListCategoryElements
import com.ixneto.store.PickupAddress
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal

class DirectShipmentViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Posts an initial validation result. With an empty form this is "Choose a pickup address"
     * paired with false.
     */
    override fun initialize() {
        validateForm()
    }

    val loading = MutableLiveData<Boolean>()
    val submitLoading = MutableLiveData<Boolean>()
    val pickupAddressResult = MutableLiveData<Resource<PickupAddress>>()
    val orderResult = MutableLiveData<Resource<Order>>()
    val customerEmailResult = MutableLiveData<Resource<String>>()
    val validationResult = MutableLiveData<Pair<String?, Boolean>>()
    val categoriesResult = MutableLiveData<ListCategoryElements>()
    val rtoShippersResult = MutableLiveData<Resource<List<String>>>()

    var pickupAddresses: List<PickupAddress> = emptyList()
    var pickupAddress: PickupAddress? = null
    var rtoAddress: PickupAddress? = null
    var customerDetails: ShippingAddressRequestModel? = null
    var customerEmail: String? = null
    var productName: String? = null
    var productPrice: BigDecimal? = null
    var productQuantity: Int? = null
    var productCategory: String? = null
    var courierPartner: String? = null

    /**
     * Sends a direct-shipping order for the current store. The product values come from the
     * parameters, which shadow the fields of the same names, and the address is referenced only by
     * request.userLocationId. submitLoading is posted true before the call and false on either
     * outcome.
     */
    fun placeOrder(request: ShippingAddressRequestModel, productName: String?, productPrice: BigDecimal?, productQuantity: Int, paymentMode: String?, productCategory: String?) {
        val ixreRo = IxreRo()
        ixreRo.orderAddressId = request.userLocationId
        ixreRo.productName = productName
        ixreRo.productPrice = productPrice
        ixreRo.productQuantity = productQuantity
        ixreRo.orderPaymentMode = paymentMode
        ixreRo.productCategoryName = productCategory

        // The store id must not be null, because the enqueue call below asserts it with !!.
        val storeId = userRepository.getStoreId()
        submitLoading.postValue(true)

        // run passes this anonymous callback as this into OrderCallback, and enqueue receives that
        // wrapper.
        object : AppClient.ApiCallback<Order> {
            override fun onError(error: ApiError) {
                submitLoading.postValue(false)
                messageLiveData.postValue(Resource(ResourceStatus.ERROR, FeedUtils.extractMessage(error)))
            }

            // data may be null, and it is still posted with SUCCESS status.
            override fun onSuccess(data: Order?) {
                submitLoading.postValue(false)
                orderResult.postValue(
                        Resource(
                                ResourceStatus.SUCCESS,
                                data
                        )
                )
            }
        }.run {
            AppClient.getApiClient().directShippingProcessOrder(storeId!!, ixreRo).enqueue(OrderCallback(this))
        }
    }

    /**
     * Boolean counterpart of validateForm. It also requires a non-blank courierPartner, but it
     * checks neither the email nor the 1..1000 quantity range.
     */
    fun isFormValid() = pickupAddress != null &&
            rtoAddress != null &&
            customerDetails != null &&
            !productName.isNullOrEmpty() &&
            !productPrice.isNullOrZero() &&
            !productQuantity.isNullOrZero() &&
            !courierPartner.isNullOrBlank() &&
            !productCategory.isNullOrEmpty()

    // Posts the first missing step; the flag is set once only the courier partner is left to pick
    fun validateForm() {
        var readyForCourier = false
        val message: String
        if (pickupAddress == null) {
            message = "Choose a pickup address"
        } else if (rtoAddress == null) {
            message = "Choose a RTO address"
        } else if (customerEmailResult.value?.data.isNullOrEmpty() && (customerEmail.isNullOrEmpty() || !AppUtils.isValidEmail(customerEmail))) {
            message = "Enter Valid Email Address"
        } else if (customerDetails == null) {
            message = "Choose Customer Details"
        } else if (productName.isNullOrEmpty()) {
            message = "Enter Product Name"
        } else if (productPrice.isNullOrZero()) {
            message = "Enter Product Price"
        } else if (productQuantity.isNullOrZero() || productQuantity !in 1..1000) {
            message = "Enter Product Quantity"
        } else if (productCategory.isNullOrEmpty()) {
            message = "Select Product Category"
        } else {
            message = "Select Courier Partner"
            readyForCourier = true
        }

        // postValue may be called off the main thread. If several results are posted before
        // delivery, observers see only the latest one.
        validationResult.postValue(Pair(message, readyForCourier))
    }
}

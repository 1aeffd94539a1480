/*
 * Loads the shippers available for a shipment and requests shipping charges for them. Each request
 * posts true to loading first and false when it ends. Errors go to messageLiveData with ERROR
 * status. Shipper details land in shipperDetailsResult. The charges request routes the Retrofit
 * outcome through a ShipperDetailsCallback, which posts to responseResult.
 */
package app.ixrero

import androidx.lifecycle.MutableLiveData
import app.api.callbacks.AllShippingChargesResponse
import app.api.callbacks.ApiError
import app.api.callbacks.EmptyPlaceholder
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.ui.base.BaseViewModel
import app.util.FeedUtils
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.AppClient
import com.ixneto.orders.ShipperBasicDetails
import com.ixneto.orders.ShipperChargesRequestModel
import com.ixneto.orders.ShipperDetailsResponseModel
import com.ixneto.orders.VolumetricDimens
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShipperDetailsViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Nothing happens at startup; data loads only when loadShipperDetails is called.
     */
    override fun initialize() = Unit

    val loading = MutableLiveData<Boolean>()
    val shipperDetailsResult = MutableLiveData<Resource<ShipperDetailsResponseModel>>()
    val responseResult = MutableLiveData<Resource<EmptyPlaceholder>>()
    val validationState = MutableLiveData<Pair<Boolean, Int>>()

    /**
     * Both start at -1, and this class never writes them.
     */
    var selectedIndex = -1
    var selectedId = -1L

    fun loadShipperDetails(shipmentCreationId: Long, pickupPinCode: String, pickupStoreId: Long, rtoStoreId: Long) {
        loading.postValue(true)
        // The shipment creation id, pickup PIN code and both store ids pass straight through to
        // AppClient, which reports back on the anonymous handler.
        AppClient.getShippersForOrderIDAndPickupPincode(
                shipmentCreationId,
                pickupPinCode,
                pickupStoreId,
                rtoStoreId,
                object : AppClient.ApiCallback<ShipperDetailsResponseModel> {
                    override fun onError(error: ApiError) {
                        loading.postValue(false)
                        messageLiveData.postValue(Resource(ResourceStatus.ERROR, FeedUtils.extractMessage(error)))
                    }

                    override fun onSuccess(data: ShipperDetailsResponseModel) {
                        loading.postValue(false)
                        shipperDetailsResult.postValue(Resource(ResourceStatus.SUCCESS, data))
                    }
                }
        )
    }

    /**
     * Asks for every listed shipper's charges for this order at the given weight and box size;
     * ShipperDetailsCallback clears loading and posts the answer to responseResult.
     */
    fun fetchAllShippingChargesPerOrder(orderId: Long, pickupLocationId: Long, weight: Long, volumetricDimens: VolumetricDimens, shippers: List<ShipperBasicDetails>) {
        loading.postValue(true)
        // One callback instance serves both the success path and both error paths, so loading is
        // cleared whichever way the call ends.
        val callback = ShipperDetailsCallback(this)
        AppClient.getApiClient().getAllShippingChargesPerOrder(orderId, ShipperChargesRequestModel(pickupLocationId, weight, volumetricDimens, shippers))
                .enqueue(object : Callback<AllShippingChargesResponse> {
                    override fun onResponse(call: Call<AllShippingChargesResponse>, response: Response<AllShippingChargesResponse>) {
                        // isSuccessful covers HTTP 200-299, and such a response may still have a
                        // null body. Any other code goes to UiUtils.reportResponseError along with
                        // the same callback.
                        if (response.isSuccessful) callback.onSuccess(response.body()) else UiUtils.reportResponseError(response, callback)
                    }

                    // onFailure covers network errors and failures while building the request or
                    // reading the response. UiUtils.reportThrowable passes them on to the
                    // callback.
                    override fun onFailure(call: Call<AllShippingChargesResponse>, t: Throwable) {
                        UiUtils.reportThrowable(t, callback)
                    }
                })
    }
}

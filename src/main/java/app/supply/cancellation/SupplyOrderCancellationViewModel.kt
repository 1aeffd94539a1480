/*
 * Holds the state of the supply order cancellation screen as LiveData. Its own network calls and
 * the handler classes post into that state from background threads. initialize marks the screen as
 * loading and resets the cancel-success flag. Each request then clears loading on success or
 * passes failures to the inherited handleError. Network work is subscribed on the io scheduler,
 * and every subscription is added to the shared CompositeDisposable.
 */
package app.supply.cancellation

import androidx.lifecycle.MutableLiveData
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.garlavo.ReAttemptDeliveryUseCase
import app.ui.base.BaseViewModel
import com.melvevia.client.remote.response.CancelTipResponse
import com.melvevia.client.remote.response.garlaVo.RepeatOrderDetails
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import com.ixneto.ProductVariantBody
import io.reactivex.disposables.CompositeDisposable

class SupplyOrderCancellationViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    @JvmField val garlaVoRepository: ReAttemptDeliveryUseCase,
    val catalogProductRepository: ProductRepository,
    val storePreferencesRepository: StorePreferencesRepository,
    networkHelper: NetworkErrorMapper,
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Posted by fetchSuborderDetails, which ReAttemptSuccessHandler also calls to refresh after a
     * re-attempt.
     */
    val suborderLiveData: MutableLiveData<SupplySuborder> = MutableLiveData()
    val repeatOrderLiveData: MutableLiveData<RepeatOrderDetails> = MutableLiveData()
    /**
     * Set true by initialize and fetchSuborderDetails; the success paths here and in the handlers
     * set it back to false.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set true only when adding the variant to the cart succeeds; initialize resets it to false.
     */
    val cancelSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True or false depending on whether CancelSuccessHandler or CancelErrorHandler received the
     * return request's result.
     */
    val returnRequestSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The list is nullable because SuborderWithTipsHandler may receive a null tips response and
     * still posts it.
     */
    val suborderWithTipsLiveData: MutableLiveData<Pair<SupplySuborder, List<CancelTipResponse>?>> = MutableLiveData()

    override fun initialize() {
        // postValue lets this run off the main thread; observers get the value later on the main
        // thread, and if several posts come quickly only the last is seen.
        loadingLiveData.postValue(true)
        cancelSuccessLiveData.postValue(false)
    }

    fun addVariantToCart(
        storePricingVariantId: Long,
        masterCatalogueProductId: Long,
        masterCatalogueProductVariantId: Long,
        moq : Long,
        quantity : Long
    ) {
        // Unlike fetchSuborderDetails, this does not set loading to true first, but success still
        // clears it. The ids, moq and quantity are sent in the request body.
        compositeDisposable.add(
            catalogProductRepository.addProductVariant(
                storePricingVariantId, ProductVariantBody(
                    masterCatalogueProductId,
                    masterCatalogueProductVariantId,
                    moq,
                    quantity
                ),
                false,
            ).subscribeOn(schedulerProvider.io())
            .subscribe({
                cancelSuccessLiveData.postValue(true)
                loadingLiveData.postValue(false)
            }, {
                handleError(it)
            }))
    }

    /**
     * Shows loading, fetches the suborder on the io scheduler, posts it and clears loading; a
     * failure goes to handleError.
     */
    fun fetchSuborderDetails(suborderId: Long) {
        loadingLiveData.postValue(true)
        compositeDisposable.add(
            garlaVoRepository.networkService.doGetSuborderDetailsCall(suborderId)
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        {
                            suborderLiveData.postValue(it)
                            loadingLiveData.postValue(false)
                        },
                        { handleError(it) }
                )
        )
    }
}

/*
 * Sends an order-options update for the current store that carries only isOrderOnWhatsapp, and
 * reports its progress through one LiveData. Each call posts loading, then either the server's
 * saved options on success or an ERROR with no data on failure. The request runs on the IO
 * scheduler. Its subscription is kept in the shared CompositeDisposable, so it ends along with the
 * other subscriptions held there.
 */
package app.order.whatsapp

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.catalog.data.StoreRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.orderOptions.OrderOptionModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Saves the store's "order on WhatsApp" switch (OrderOnWhatsappActivity). The switch is the
 * isOrderOnWhatsapp field of the store's order options; only that field is sent.
 */
class OrderOnWhatsappViewModel(schedulerProvider: SchedulerProvider,
                               compositeDisposable: CompositeDisposable,
                               networkHelper: NetworkErrorMapper,
                               private val userRepository: StorePreferencesRepository,
                               private val storeRepository: StoreRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /** Loading, then the saved options or the error of one save. */
    val resultLiveData: MutableLiveData<Resource<OrderOptionModel>> = MutableLiveData()

    override fun initialize() {}

    fun setOrderOnWhatsappFacility(enabled: Boolean) {
        // No observeOn is applied, so the callbacks run off the main thread; postValue is used
        // throughout because it may set a LiveData from any thread.
        resultLiveData.postValue(Resource.loading())
        compositeDisposable.add(
            storeRepository.networkService.putOrderOptions(userRepository.getStoreId(), OrderOptionModel(isOrderOnWhatsapp = enabled))
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({ saved -> resultLiveData.postValue(Resource(ResourceStatus.SUCCESS, saved)) },
                    { error ->
                        resultLiveData.postValue(Resource(ResourceStatus.ERROR, null))
                        // The error state is posted first, and the throwable then goes to the base
                        // class's shared handling.
                        handleError(error)
                    }))
    }
}

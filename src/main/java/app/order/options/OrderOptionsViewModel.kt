/*
 * Loads and saves a store's order options through the network service and exposes each step as a
 * Resource on orderOptionsLiveData. Both calls first post a loading state, read the store id and
 * subscribe on the IO scheduler. Responses become SUCCESS resources through the consumers, and
 * errors go to handleError. Each subscription is added to compositeDisposable.
 */
package app.order.options

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.orderOptions.OrderOptionModel
import io.reactivex.disposables.CompositeDisposable

class OrderOptionsViewModel(schedulerProvider: SchedulerProvider,
                            compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkErrorMapper,
                            private val userRepository: StorePreferencesRepository,
                            private val orderOptionsRepository: OrderOptionsRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Observed by OrderOptionsFragment, and written with postValue so that background consumers
     * can update it.
     */
    val orderOptionsLiveData: MutableLiveData<Resource<OrderOptionModel>> = MutableLiveData()

    override fun initialize() {
        orderOptionsLiveData.postValue(Resource.loading())
        val storeId = userRepository.getStoreId()

        compositeDisposable.add(
            orderOptionsRepository.networkService.getOrderOptions(storeId)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(OptionsSuccessConsumer(this), OptionsErrorConsumer(this)))
    }

    /**
     * Sends the whole model; the response replaces the live data value, so the screen shows the
     * server's copy.
     */
    fun updateOptions(mOrderOptionModel: OrderOptionModel) {
        orderOptionsLiveData.postValue(Resource.loading())
        val storeId = userRepository.getStoreId()

        compositeDisposable.add(
                orderOptionsRepository.networkService.putOrderOptions(storeId, mOrderOptionModel)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .subscribe(OptionsModelConsumer(this), OptionsErrorHandler(this)))
    }
}

/*
 * View model for a single delivery-address list row. It adds a pin-code interstate check to the
 * list-item base class and needs no setup in initialize.
 */
package app.address.delivery

import app.catalog.data.StorePreferencesRepository
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.address.NewUserAddress
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class AddressDeliveryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository
) : ListItemViewModel<NewUserAddress>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
        // no-op
    }

    /**
     * Runs the repository call on the IO scheduler and delivers on the UI scheduler. It emits true
     * only when the response status is exactly "success" and false for any other status. Errors go
     * to handleError and still reach the subscriber.
     */
    fun checkInterstateReselling(pinCode: Int): Single<Boolean> {
        return userRepository.checkInterstateReselling(pinCode)
            .subscribeOn(schedulerProvider.io())
            .map {
                it.status == "success"
            }
            .observeOn(schedulerProvider.ui())
            .doOnError {
                handleError(it)
            }
    }
}

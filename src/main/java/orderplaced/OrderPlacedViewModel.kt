/*
 * Holds the application, repositories and ratings LiveData that this package's consumers use.
 * RatingsConsumer posts into ratingsLiveData, CartResponseConsumer saves through application, and
 * the error consumers call the inherited handleError. initialize only calls getStoreId and ignores
 * its result.
 */
package orderplaced

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.cart.adapter.CartRepository
import app.payment.dialog.OrderPlacer
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.PlayStoreRatingsResponse
import io.reactivex.disposables.CompositeDisposable

class OrderPlacedViewModel(schedulerProvider: SchedulerProvider,
                           compositeDisposable: CompositeDisposable,
                           networkHelper: NetworkErrorMapper,
                           val application: Application,
                           val userRepository: StorePreferencesRepository,
                           val paymentRepository: OrderPlacer,
                           val cartRespository: CartRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Filled with postValue, so updates may arrive from any thread.
     */
    val ratingsLiveData = MutableLiveData<PlayStoreRatingsResponse>()

    override fun initialize() {
        userRepository.getStoreId()
    }
}

/*
 * Loads the store's bonus targets for the bonus screen. initialize raises loadingLiveData and
 * fetches targets for the stored store id. BonusResponseConsumer or ErrorConsumer then clears the
 * flag, and the response reaches observers through bonusTargetsLiveData.
 */
package app.bonus

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.catalog.data.OrderRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.bonus.BonusTargetsResponse
import io.reactivex.disposables.CompositeDisposable

class BonusViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val bonusRepository: OrderRepository,
    private val userRepository: StorePreferencesRepository
) : ListItemViewModel<BonusTargetsResponse>(schedulerProvider, compositeDisposable, networkHelper) {

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Transformations.map runs only while this LiveData has an active observer; ResponseMapper
     * returns each response unchanged.
     */
    val bonusTargetsLiveData: LiveData<BonusTargetsResponse> =
        Transformations.map(dataLiveData, ResponseMapper())

    override fun initialize() {
        loadingLiveData.value = true

        // The request runs on the io scheduler and its results arrive on the main scheduler, so
        // both consumers can set LiveData values directly.
        compositeDisposable.add(
            bonusRepository.getBonusTargets(userRepository.getStoreId().toString()).observeOn(schedulerProvider.mainScheduler()).subscribeOn(schedulerProvider.ioScheduler())
                .subscribe(
                    BonusResponseConsumer(this@BonusViewModel),
                    ErrorConsumer(this@BonusViewModel)
                )
        )
    }

    class ResponseMapper : Function<BonusTargetsResponse, BonusTargetsResponse> {
        override fun apply(response: BonusTargetsResponse): BonusTargetsResponse = response
    }
}

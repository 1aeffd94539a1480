/*
 * clearUserData overwrites the stored user in StorePreferencesRepository with blank and zero
 * values, then notifies clearUserDataLiveData observers.
 */
package app.collections

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CollectionsFeedViewModel constructor(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    private val userRepository: StorePreferencesRepository,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val clearUserDataLiveData = MutableLiveData<Pair<Boolean, String>>()


    fun clearUserData() {
        userRepository.saveBrcUser("", false, "", 0L, 0L)
        // postValue delivers on the main thread, so this may be called from any thread; it is
        // emitted only after the save call returns.
        clearUserDataLiveData.postValue(Pair(false, ""))
    }

    override fun initialize() {

    }

}

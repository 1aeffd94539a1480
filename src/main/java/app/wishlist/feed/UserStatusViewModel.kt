/*
 * Keeps a status pair for observers and offers one action that clears the stored user record
 * through the preferences repository.
 */
package app.wishlist.feed

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class UserStatusViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    val userRepository: StorePreferencesRepository,
    networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val statusLiveData = MutableLiveData<Pair<Boolean, String>>()

    override fun initialize() {

    }

    fun resetUserStatus() {
        // Writes empty and zero values through saveBrcUser, then posts a matching (false, "") pair
        // so statusLiveData observers see the reset.
        userRepository.saveBrcUser("", false, "", 0, 0)
        statusLiveData.postValue(Pair(false, ""))
    }
}

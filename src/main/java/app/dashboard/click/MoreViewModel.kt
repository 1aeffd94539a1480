/*
 * Collects the More screen's store details and publishes them as one MoreScreenDetails object
 * through LiveData. initialize() reads the store name and bank-details flag from shared
 * preferences and the link and subtitle from AppUtils, then posts them together, so observers of
 * moreScreenDetails receive all four values in one update.
 */
package app.dashboard.click

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.util.AppUtils
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.dashboard.MoreScreenDetails
import io.reactivex.disposables.CompositeDisposable

class MoreViewModel(
    schedulerProvider : SchedulerProvider,
    compositeDisposable : CompositeDisposable,
    networkHelper : NetworkErrorMapper,
    private val moreRepository : SharedPreferencesHolder,
    private val application : Application
) : BaseViewModel(schedulerProvider,compositeDisposable,networkHelper){

    /**
     * Observers get nothing until initialize() has posted the first value.
     */
    val moreScreenDetails = MutableLiveData<MoreScreenDetails>()

    override fun initialize() {
        val storeName = moreRepository.sharedPreferences.preferences.getString("storename", "")
        val storeLink = AppUtils.getStoreLink(application.applicationContext)
        val storeSubtitle = AppUtils.getStoreSubtitle(application.applicationContext)
        // The marker flag is false until that preference has been stored.
        val showFillBankDetailsMarker = moreRepository.sharedPreferences.preferences.getBoolean("PREF_SHOW_FILL_BANK_DETAILS_MARKER", false)
        // postValue hands the value to the main thread later, so initialize() may run on any
        // thread.
        moreScreenDetails.postValue(MoreScreenDetails(storeName, storeLink, storeSubtitle, showFillBankDetailsMarker))
    }

}

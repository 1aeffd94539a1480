/*
 * List-item view model for business cards that reads the store name and phone from the store
 * preferences at construction, with an empty initialize.
 */
package app.businesscard.ui

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.businessCard.BusinessCard
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class BusinessCardListViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        private val userRepository: StorePreferencesRepository
) : ListItemViewModel<BusinessCard>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Read once when the view model is built, so later changes to the stored name or phone are not
     * seen.
     */
    val userName: String = userRepository.getStoreName()
    val userPhone: String = userRepository.getStorePhone()

    override fun initialize() {

    }
}

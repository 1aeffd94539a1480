/*
 * A per-row view model whose only state of its own is the store name and phone. Both are read once
 * from StorePreferencesRepository when it is constructed. The row's LastUpdatedSharedContent comes
 * through the ListItemViewModel base, and initialize does nothing.
 */
package app.share.content.adapter

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import io.reactivex.disposables.CompositeDisposable

class StoreViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    userRepository: StorePreferencesRepository,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<LastUpdatedSharedContent>(
    schedulerProvider, compositeDisposable, networkHelper) {

        /**
         * These values are fixed for the view model's lifetime; later repository changes are not
         * picked up.
         */
        val storeName: String
        val phoneNumber: String

        init {
            storeName = userRepository.getStoreName()
            phoneNumber = userRepository.getStorePhone()
        }

        override fun initialize() = Unit
}

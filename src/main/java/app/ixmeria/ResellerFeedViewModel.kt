/*
 * View model that passes its scheduler, disposable and network-error mapper to BaseViewModel and
 * has an empty initialize, so it adds no state or behaviour of its own.
 */
package app.ixmeria

import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ResellerFeedViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper, userRepository: StorePreferencesRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {}
}

/*
 * Sets up a BaseViewModel with the given scheduler provider, disposable container and error
 * mapper; it adds no state or requests, and initialize does nothing.
 */
package app.welrorel.ui

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class UserViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper, userRepository: StorePreferencesRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }

}

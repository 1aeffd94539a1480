/*
 * Declares a detail view model that only forwards its scheduler, disposable container and error
 * mapper to BaseViewModel and does nothing on initialize.
 */
package app.catalog.feed3

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CatalogFeedDetailsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }

}

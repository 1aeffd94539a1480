/*
 * A view model that keeps the base class's scheduler, disposable and error-mapper wiring, but its
 * initialize step is empty, so it publishes nothing.
 */
package g.a.a.a.catalog

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CatalogStubViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {
    }
}

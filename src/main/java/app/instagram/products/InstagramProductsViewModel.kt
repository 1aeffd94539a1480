/*
 * Passes its scheduler, disposable and error mapper to BaseViewModel and adds no state of its own;
 * initialize does nothing.
 */
package app.instagram.products

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class InstagramProductsViewModel(schedulerProvider: SchedulerProvider,
                                 compositeDisposable: CompositeDisposable,
                                 networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){
    override fun initialize() {

    }
}

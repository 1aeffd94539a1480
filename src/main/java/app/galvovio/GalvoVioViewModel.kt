/*
 * Row view model for GalvoVio items; it passes scheduling, disposal and network error mapping
 * straight to ListItemViewModel.
 */
package app.galvovio

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class GalvoVioViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) :
    ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * No extra setup runs on initialization.
     */
    override fun initialize() {}
}

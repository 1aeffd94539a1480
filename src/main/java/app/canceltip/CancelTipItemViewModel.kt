/*
 * Gives each tip row a view model with no work of its own. ListItemViewModel carries the bound tip
 * through dataLiveData, which CancelTipViewHolder observes, and initialize does nothing.
 */
package app.canceltip

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.CancelTipResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the tip bound to one row of CancelTipAdapter.
 */
class CancelTipItemViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<CancelTipResponse>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {}
}

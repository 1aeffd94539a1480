/*
 * Per-tile view model that loads nothing itself. The tile's data arrives through the inherited
 * dataLiveData, which ReturnImageViewHolder observes.
 */
package app.supplyorder.suborderreturn.images

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ReturnImageViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) :
    ListItemViewModel<Image>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }

}

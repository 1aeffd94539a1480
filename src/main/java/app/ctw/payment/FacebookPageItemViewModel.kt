/*
 * Item view model for one Facebook page row. It passes the scheduler, disposable set and error
 * mapper to ListItemViewModel and does no setup of its own.
 */
package app.ctw.payment

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.store.FacebookPagesModel
import io.reactivex.disposables.CompositeDisposable

class FacebookPageItemViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<FacebookPagesModel>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }
}

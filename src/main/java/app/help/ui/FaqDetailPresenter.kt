/*
 * A ListItemViewModel over FaqDetailItem that hands its scheduler, disposable container and error
 * mapper to the base and adds nothing; initialize is empty.
 */
package app.help.ui

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.help.FaqDetailItem
import io.reactivex.disposables.CompositeDisposable

class FaqDetailPresenter(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<FaqDetailItem>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }

}

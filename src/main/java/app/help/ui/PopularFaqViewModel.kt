/*
 * Item view model for popular FAQ rows. It adds nothing to ListItemViewModel, and initialize has
 * no setup.
 */
package app.help.ui

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.help.PopularFaqItem
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PopularFaqViewModel(scheduler: SchedulerProvider,
                          compositeDisposable: CompositeDisposable,
                           networkErrorMapper: NetworkErrorMapper): ListItemViewModel<PopularFaqItem>(scheduler, compositeDisposable,
                           networkErrorMapper){

    override fun initialize() {
    }

}

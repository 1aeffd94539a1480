/*
 * Item view model for selling tip rows. It adds nothing to ListItemViewModel, and initialize has
 * no setup.
 */
package app.help.ui

import app.ui.base.ListItemViewModel
import com.ixneto.help.SellingTipItem
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SellingTipViewModel(scheduler: SchedulerProvider,
                          compositeDisposable: CompositeDisposable,
                          networkErrorMapper: NetworkErrorMapper
) : ListItemViewModel<SellingTipItem>(scheduler, compositeDisposable, networkErrorMapper) {

    override fun initialize() {
    }

}

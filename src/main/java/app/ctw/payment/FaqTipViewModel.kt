/*
 * Per-row view model for FAQ tips. It adds no setup to ListItemViewModel, whose dataLiveData
 * FaqTipViewHolder observes to get the tip text.
 */
package app.ctw.payment

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.FaqTipsResponse
import io.reactivex.disposables.CompositeDisposable

class FaqTipViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<FaqTipsResponse>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}

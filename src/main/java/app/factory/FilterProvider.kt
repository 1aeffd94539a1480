/*
 * Builds a CancelTipsViewModel on each invoke from the three common dependencies plus a
 * CancelPreventTipsRepository, stored as navigator and passed last.
 */
package app.factory

import app.canceltip.CancelPreventTipsRepository
import app.canceltip.CancelTipsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class FilterProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val navigator: CancelPreventTipsRepository
) : Function0<CancelTipsViewModel> {
    override fun invoke(): CancelTipsViewModel {
        // New view model per call; the captured CompositeDisposable is shared by all of them.
        return CancelTipsViewModel(config, disposables, store, navigator)
    }
}

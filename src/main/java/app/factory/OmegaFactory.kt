/*
 * Builds a HoldOrderViewModel on each invoke from the scheduler provider, disposables,
 * ReAttemptDeliveryUseCase, StorePreferencesRepository and error mapper it holds.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.supplyorder.holdorder.HoldOrderViewModel
import app.garlavo.ReAttemptDeliveryUseCase
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class OmegaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val helper: ReAttemptDeliveryUseCase,
                   val config: StorePreferencesRepository,
                   val session: NetworkErrorMapper) : Lambda<HoldOrderViewModel>(0), Function0<HoldOrderViewModel> {
    override fun invoke(): HoldOrderViewModel {
        // The NetworkErrorMapper, held as session, is passed last here rather than third,
        // following the field order.
        return HoldOrderViewModel(dataSource, disposables, helper, config, session)
    }
}

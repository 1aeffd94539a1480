/*
 * Builds an EarningsViewModel per invoke from six stored dependencies and one value created inside
 * invoke.
 */
package app.factory

import app.catalog.data.BankRepository
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.earnings.bank.EarningsRepository
import app.earnings.bank.EarningsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class ZetaTwoFactory(val dataSource: SchedulerProvider,
                     val disposables: CompositeDisposable,
                     val session: NetworkErrorMapper,
                     val helper: StorePreferencesRepository,
                     val config: EarningsRepository,
                     val options: BankRepository) : Lambda<EarningsViewModel>(0), Function0<EarningsViewModel> {
    override fun invoke(): EarningsViewModel {
        // createCheckedSubject runs once per invoke, and its result is the seventh argument.
        // StorePreferencesRepository, EarningsRepository and BankRepository go fourth to sixth, in
        // field order.
        return EarningsViewModel(dataSource, disposables, session, helper, config, options, UiUtils.createCheckedSubject("PublishProcessor.create()"))
    }
}

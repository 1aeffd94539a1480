/*
 * Makes a new BankDetailsViewModel per invoke from the scheduler provider, disposables, error
 * mapper, StorePreferencesRepository and BankRepository. PsiFactory has the same fields and call.
 */
package app.factory

import app.bankdetails.viewmodel.BankDetailsViewModel
import app.catalog.data.BankRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class PhiFactory(val dataSource: SchedulerProvider,
                 val disposables: CompositeDisposable,
                 val session: NetworkErrorMapper,
                 val helper: StorePreferencesRepository,
                 val config: BankRepository) : Lambda<BankDetailsViewModel>(0), Function0<BankDetailsViewModel> {
    override fun invoke(): BankDetailsViewModel {
        // StorePreferencesRepository is fourth and BankRepository fifth, by position.
        return BankDetailsViewModel(dataSource, disposables, session, helper, config)
    }
}

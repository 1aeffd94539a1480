/*
 * Builds a CategoriesOptionViewModel on each invoke from only the three common dependencies:
 * SchedulerProvider, CompositeDisposable and NetworkErrorMapper, in that order.
 */
package app.factory

import app.network2.NetworkErrorMapper
import categories.option.CategoriesOptionViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class LoginProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper
) : Function0<CategoriesOptionViewModel> {
    override fun invoke(): CategoriesOptionViewModel {
        return CategoriesOptionViewModel(config, disposables, store)
    }
}

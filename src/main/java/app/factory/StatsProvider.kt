/*
 * Acts as a no-argument factory that builds a new WalletTermsFaqsViewModel from the four stored
 * dependencies, in constructor order. It returns Any, so a caller casts the result.
 */
package app.factory

import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.wallet.termsfaqs.WalletTermsFaqsRepository
import app.wallet.termsfaqs.WalletTermsFaqsViewModel
import io.reactivex.disposables.CompositeDisposable

internal class StatsProvider(
    private val repository: SchedulerProvider, private val scheduler: CompositeDisposable,
    private val config: NetworkErrorMapper, private val retailLocation: WalletTermsFaqsRepository
) : Function0<Any> {

    override fun invoke(): Any {
        return WalletTermsFaqsViewModel(
            repository,
            scheduler,
            config,
            retailLocation
            )
    }

}

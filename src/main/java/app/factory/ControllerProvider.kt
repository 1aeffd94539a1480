/*
 * Acts as a no-argument factory that builds NoOpWalletTermsFaqsViewModel from only a scheduler, a
 * disposables container and an error mapper.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.wallet.termsfaqs.NoOpWalletTermsFaqsViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * NoOp wallet terms and faqs viewmodel.
 */
class ControllerProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> NoOpWalletTermsFaqsViewModel {
    /**
     * Each call returns a new instance, and every instance shares the one disposables container.
     */
    override fun invoke(): NoOpWalletTermsFaqsViewModel {
        return NoOpWalletTermsFaqsViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}

/*
 * Acts as a no-argument factory for CtwCampaignViewModel, needing only a scheduler, disposables
 * and an error mapper.
 */
package app.factory

import app.ctw.payment.CtwCampaignViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * CTW campaign viewmodel.
 */
class ConverterProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> CtwCampaignViewModel {
    /**
     * Every call builds a new instance around the same shared disposables container.
     */
    override fun invoke(): CtwCampaignViewModel {
        return CtwCampaignViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}

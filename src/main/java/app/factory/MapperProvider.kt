/*
 * Supplies FaqTipsViewModel through a no-argument function type, built from a scheduler,
 * disposables, an error mapper and a FAQ tips source.
 */
package app.factory

import app.ctw.payment.FaqTipsRepository
import app.ctw.payment.FaqTipsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * FaqTips viewmodel.
 */
class MapperProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val faqTipsRepository: FaqTipsRepository
) : () -> FaqTipsViewModel {
    /**
     * Each call makes a new view model, and all instances share the same FaqTipsRepository and
     * disposables container.
     */
    override fun invoke(): FaqTipsViewModel {
        return FaqTipsViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            faqTipsRepository = faqTipsRepository
        )
    }
}

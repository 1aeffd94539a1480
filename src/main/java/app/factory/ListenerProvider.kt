/*
 * Acts as a no-argument factory for BusinessCardViewModel, giving every instance the same
 * scheduler, disposables, error mapper, preferences and feedback repository.
 */
package app.factory

import app.businesscard.ui.BusinessCardViewModel
import app.catalog.data.FeedbackRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * BusinessCard viewmodel.
 */
class ListenerProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val feedbackRepository: FeedbackRepository
) : () -> BusinessCardViewModel {
    /**
     * feedbackRepository fills the businessCardRepository parameter, so FeedbackRepository must be
     * assignable to that parameter's type.
     */
    override fun invoke(): BusinessCardViewModel {
        return BusinessCardViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            userRepository = storePreferences,
            businessCardRepository = feedbackRepository
        )
    }
}

/*
 * Builds UpcomingPaymentOrdersViewModel on demand through a no-argument function type. Every
 * instance shares the scheduler, disposables, delivery use case, preferences and error mapper
 * given to this provider.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.garlavo.ReAttemptDeliveryUseCase
import app.garlavo.upcomingpayments.UpcomingPaymentOrdersViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Upcoming payment orders viewmodel.
 */
class PresenterProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val reAttemptDeliveryUseCase: ReAttemptDeliveryUseCase,
    private val storePreferences: StorePreferencesRepository,
    private val errorMapper: NetworkErrorMapper
) : () -> UpcomingPaymentOrdersViewModel {
    /**
     * reAttemptDeliveryUseCase fills garlaVoRepository. createCheckedSubject is called again for
     * each view model to supply its paginator, so paging events are not routed through a subject
     * held by the provider.
     */
    override fun invoke(): UpcomingPaymentOrdersViewModel = UpcomingPaymentOrdersViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        garlaVoRepository = reAttemptDeliveryUseCase,
        userRepository = storePreferences,
        paginator = UiUtils.createCheckedSubject("PublishProcessor.create()"),
        networkHelper = errorMapper
    )
}

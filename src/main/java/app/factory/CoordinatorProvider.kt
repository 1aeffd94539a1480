/*
 * Builds NavigationCoordinator on demand through a no-argument function type. Every coordinator
 * shares the scheduler, disposables, error mapper, delivery use case and preferences given to this
 * provider.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.garlavo.ReAttemptDeliveryUseCase
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import garlavo.main.ui.NavigationCoordinator

/**
 * Navigation coordinator viewmodel.
 */
class CoordinatorProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val reAttemptDeliveryUseCase: ReAttemptDeliveryUseCase,
    private val storePreferences: StorePreferencesRepository
) : () -> NavigationCoordinator {
    override fun invoke(): NavigationCoordinator {
        // reAttemptDeliveryUseCase fills the garlaVoRepository parameter. createCheckedSubject
        // runs again on each call to supply the paginator argument for that coordinator.
        return NavigationCoordinator(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            garlaVoRepository = reAttemptDeliveryUseCase,
            userRepository = storePreferences,
            paginator = UiUtils.createCheckedSubject("PublishProcessor.create()")
        )
    }
}

/*
 * Acts as a no-argument factory for BelvoDexHistoryViewModel. Every instance shares the scheduler,
 * disposables, error mapper, history source and preferences held by this provider.
 */
package app.factory

import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.belvodex.history.BelvoDexHistoryViewModel
import app.catalog.data.StorePreferencesRepository
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import belvodex.ui.BelvoDexHistoryRepository

/**
 * Shipping credits history viewmodel.
 */
class ProcessorStreamProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val belvoDexHistoryRepository: BelvoDexHistoryRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> BelvoDexHistoryViewModel {
    /**
     * The view model takes pageEvents from a new createCheckedSubject call on each invoke. Its
     * constructor uses the names scheduler, disposables and errorMapper, which these named
     * arguments must match.
     */
    override fun invoke(): BelvoDexHistoryViewModel = BelvoDexHistoryViewModel(
        scheduler = scheduler,
        disposables = disposables,
        errorMapper = errorMapper,
        belvoDexHistoryRepository = belvoDexHistoryRepository,
        storePreferences = storePreferences,
        pageEvents = UiUtils.createCheckedSubject("PublishProcessor.create()")
    )
}

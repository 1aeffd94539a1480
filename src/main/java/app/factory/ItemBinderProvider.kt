/*
 * Builds ValueFormatter on demand through a no-argument function type. Every instance shares the
 * scheduler, disposables, error mapper, preferences and formatter settings given to this provider.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.support.callback.request.FormatterSettings
import app.support.callback.request.ValueFormatter
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Creates a ValueFormatter from formatter settings.
 */
class ItemBinderProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val formatterSettings: FormatterSettings
) : () -> ValueFormatter {
    /**
     * formatterSettings is passed as supportCallBackRepository, so its type must fit that
     * constructor parameter. Each call makes a new ValueFormatter.
     */
    override fun invoke(): ValueFormatter = ValueFormatter(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        userRepository = storePreferences,
        supportCallBackRepository = formatterSettings
    )
}

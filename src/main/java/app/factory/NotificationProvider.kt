/*
 * Builds a LogoGeneratorViewModel on each invoke from six captured dependencies, in constructor
 * order: FileTypefaceCache fourth, settings fifth, LogoRepository last.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.util.FileTypefaceCache
import app.ui.logogenerator.LogoGeneratorViewModel
import app.ui.logogenerator.LogoRepository
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * ImageGalleryAdapter takes the same parameters and makes the same constructor call, so both
 * produce a LogoGeneratorViewModel wired the same way.
 */
internal class NotificationProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val cache: FileTypefaceCache,
    private val settings: StorePreferencesRepository,
    private val handler: LogoRepository
) : Function0<LogoGeneratorViewModel> {
    override fun invoke(): LogoGeneratorViewModel {
        return LogoGeneratorViewModel(
            config,
            disposables,
            store,
            cache,
            settings,
            handler
        )
    }
}

/*
 * Supplies the gallery-backed view model through the () -> TelroTiaViewModel function type, so
 * callers can get one without knowing its four constructor arguments.
 */
package app.factory

import app.catalog.data.GalleryHolder
import app.telrotia.viewmodel.TelroTiaViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Builds a TelroTiaViewModel on each invoke.
 */
class LogoScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val logoRepository: GalleryHolder
) : Lambda<TelroTiaViewModel>(0), () -> TelroTiaViewModel {
    /**
     * The GalleryHolder goes in as the fourth argument, after the shared scheduler, disposable and
     * error mapper.
     */
    override fun invoke(): TelroTiaViewModel {
        return TelroTiaViewModel(schedulerProvider, compositeDisposable, eventBus, logoRepository)
    }
}

/*
 * Wraps BelvoDexViewModel's constructor in a zero-argument function type, holding the four
 * arguments it needs.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import belvodex.ui.BelvoDexViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Builds a BelvoDexViewModel on each invoke.
 */
class OrderScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository
) : Lambda<BelvoDexViewModel>(0), () -> BelvoDexViewModel {
    /**
     * Every invoke passes the same store preferences and disposable instances, so all
     * BelvoDexViewModels made by one factory share them.
     */
    override fun invoke(): BelvoDexViewModel {
        return BelvoDexViewModel(schedulerProvider, compositeDisposable, eventBus, storePreferences)
    }
}

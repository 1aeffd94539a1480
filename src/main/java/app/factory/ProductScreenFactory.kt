/*
 * Zero-argument function that builds an InstagramProductsViewModel from only the scheduler,
 * disposable and error mapper, with no repository.
 */
package app.factory

import app.instagram.products.InstagramProductsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class ProductScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper
) : Lambda<InstagramProductsViewModel>(0), () -> InstagramProductsViewModel {
    /**
     * A new model each call, sharing the three held instances.
     */
    override fun invoke(): InstagramProductsViewModel {
        return InstagramProductsViewModel(schedulerProvider, compositeDisposable, eventBus)
    }
}

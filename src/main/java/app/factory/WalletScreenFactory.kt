/*
 * Zero-argument function that builds a ReviewsViewModel from the held scheduler, disposable, error
 * mapper, store preferences and review repository.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.a.reviews.ReviewRepository
import g.a.a.a.reviews.ReviewsViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Lambda

class WalletScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val walletCallbacks: ReviewRepository
) : Lambda<ReviewsViewModel>(0), () -> ReviewsViewModel {
    override fun invoke(): ReviewsViewModel {
        // A fresh PublishProcessor goes in fourth, before storePreferences and the review
        // repository held as walletCallbacks, so each model made here emits on its own processor.
        return ReviewsViewModel(schedulerProvider, compositeDisposable, eventBus, PublishProcessor.create(), storePreferences, walletCallbacks)
    }
}

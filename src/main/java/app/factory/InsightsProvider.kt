/*
 * Acts as a no-argument factory that builds a new ShareYourShopViewModel from the five
 * dependencies given at construction, passed in the same order. The result is typed Any, so a
 * caller must cast it.
 */
package app.factory

import app.share.content.adapter.ShareYourShopViewModel
import app.catalog.data.BannerRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

internal class InsightsProvider(
    private val repository: SchedulerProvider, private val scheduler: CompositeDisposable,
    private val config: NetworkErrorMapper, private val store: StorePreferencesRepository,
    private val session: BannerRemoteSource
) : Function0<Any> {

    /**
     * Each call returns a fresh view model, but every instance built shares the same stored
     * dependencies.
     */
    override fun invoke(): Any {
        return ShareYourShopViewModel(repository,scheduler,config,store,session)
    }

}

/*
 * Sends personalized tile click records to the network service together with the stored user id.
 * The request runs on the IO scheduler and its result is delivered on the main scheduler.
 * ErrorConsumer ignores the success response, and failures go to handleError. The subscription is
 * held in compositeDisposable.
 */
package app.feed.personalized

import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class PersonalizedTilesViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                                 val catalogsRepository: CatalogWishlistRepository,
                                 val userRepository: StorePreferencesRepository,
                                 networkHelper: NetworkErrorMapper) :
        ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }

    /**
     * The map is sent unchanged; the shown caller fills it with tileTypeId and itemsIds.
     */
    fun recordTileClicks(personalizedTileInfo: HashMap<String, Any>) {
        compositeDisposable.add(catalogsRepository.networkService.recordPersonalizedTileClicks(userRepository.getUserId(),personalizedTileInfo)
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(ErrorConsumer, Consumer {
                   handleError(it)
                }))
    }
}

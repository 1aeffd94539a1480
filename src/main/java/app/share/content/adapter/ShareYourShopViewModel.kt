/*
 * Holds the share-your-shop screen state. initialize() requests sharable contents for the stored
 * store id on the IO scheduler. Results come back on the main scheduler to
 * SharableContentsHandler, which fills the four LiveData streams and message fields, or to
 * ErrorHandler, which calls handleError. The subscription is added to compositeDisposable.
 */
package app.share.content.adapter

import androidx.lifecycle.MutableLiveData
import app.catalog.data.BannerRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.ShareTrackableMessage
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import io.reactivex.disposables.CompositeDisposable

class ShareYourShopViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper, val userRepository: StorePreferencesRepository, val shareYourShopRepository: BannerRemoteSource) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    val dailyPromotionsLiveData = MutableLiveData<Resource<List<LastUpdatedSharedContent>>>()
    val businessCardLiveData = MutableLiveData<Resource<List<LastUpdatedSharedContent>>>()
    val storyLiveData = MutableLiveData<Resource<List<LastUpdatedSharedContent>>>()
    val otherLiveData = MutableLiveData<Resource<List<LastUpdatedSharedContent>>>()
    /**
     * Assigned only when a Business Card section is received, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var brandingMessage: String
    var dailyPromotionsMessage: ShareTrackableMessage? = null
    var businessCardMessage: ShareTrackableMessage? = null
    var storyMessage: ShareTrackableMessage? = null
    var proUser = false
    override fun initialize() {
        // getStoreId() must not return null here, because the !! throws NullPointerException
        // before any request is made.
        compositeDisposable.add(shareYourShopRepository.networkService.getSharableContents(userRepository.getStoreId()!!)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(SharableContentsHandler(this), ErrorHandler(this)))
    }
}

/*
 * Loads the store's Facebook pages, then creates an ads account and pixel for the chosen page, and
 * publishes each outcome through LiveData that the screen observes. Both calls read the store id
 * from the preferences repository and fall back to 0 when it is absent. Both run on the io
 * scheduler and are added to the shared CompositeDisposable, so they are disposed with it. No
 * observeOn follows, so the callbacks run off the main thread, which is why every update uses
 * postValue rather than setValue.
 */
package app.ctw.payment

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkError
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.SuccessResponse
import com.ixneto.store.FacebookAuthModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FacebookAuthViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkErrorMapper,
                            private val fbPagesListRepository: ProductCategoryApiHolder,
                            val userRepository: StorePreferencesRepository)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set true when fetchFacebookPages starts and set false on both its success path and its error
     * path; the ads account call does not touch it.
     */
    var loading = MutableLiveData<Boolean>()
    /**
     * Receives mapped errors from the ads account call and from FacebookAuthErrorConsumer. A
     * failed page fetch reports through facebookPages instead.
     */
    var errorState = MutableLiveData<Resource<NetworkError>>()
    val facebookPages = MutableLiveData<Resource<FacebookAuthModel>>()
    val successState = MutableLiveData<Resource<SuccessResponse>>()
    val facebookAuthModel = MutableLiveData<FacebookAuthModel>()

    override fun initialize() { /* Do nothing */ }

    fun fetchFacebookPages() {
        loading.postValue(true)
        compositeDisposable.add(fbPagesListRepository.networkService.getFacebookPagesList(userRepository.getStoreId()
                ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(Consumer { fbpages ->
                    facebookPages.postValue(Resource(ResourceStatus.SUCCESS, fbpages))
                    loading.postValue(false)
                }, Consumer {
                    // The ERROR resource carries null data, so observers of facebookPages get no
                    // model on failure; the throwable itself goes only to the base class's
                    // handleError.
                    facebookPages.postValue(Resource(ResourceStatus.ERROR, null))
                    handleError(it)
                    loading.postValue(false)
                }))
    }

    /**
     * Creates the Facebook ads account and pixel for the page the seller picked; a failure goes to
     * errorState (422: the page can't be linked) as well as to the usual error handling.
     */
    fun processFbAdsAccountAndPixelApiCall(pageId: String) {
        compositeDisposable.add(fbPagesListRepository.networkService.makeFbAdsAccountAndPixel(pageId, userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(Consumer { successState.postValue(Resource(ResourceStatus.SUCCESS, it)) }, Consumer {
                    errorState.postValue(Resource(ResourceStatus.ERROR, networkHelper.toNetworkError(it)))
                    handleError(it)
                }))
    }
}

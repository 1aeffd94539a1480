/*
 * Holds paging state for suggested and joined Facebook groups and exposes results and loading
 * flags as LiveData. fetchJoinedGroups pushes a request into a PublishProcessor. The subscription
 * made in init turns each request into a network call using the current joinedOffset and
 * joinedPageSize. It posts a success Resource and then moves the offset forward. Suggested groups
 * are requested by the fragment with this class's repository, schedulers and offsets, and
 * SuggestedGroupsConsumer and FbGroupsErrorConsumer write their results back here.
 */
package app.ixmeria

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.JoinedFbGroupsFetchRequest
import com.ixneto.JoinedFBGroupsResponse
import com.ixneto.SuggestedFBGroupsResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class JoinFbGroupsViewModel constructor(schedulerProvider: SchedulerProvider,
                                        compositeDisposable: CompositeDisposable,
                                        networkHelper: NetworkErrorMapper,
                                        val userRepository: StorePreferencesRepository,
                                        val ixmeRiaRepository: IxmeRiaRepository,
                                        val joinedGroupsPaginator: PublishProcessor<JoinedFbGroupsFetchRequest>) :
        BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    /**
     * Moved forward by SuggestedGroupsConsumer and reset to 0 by the fragment's resetAndFetch.
     */
    var suggestedOffset = 0
    var joinedOffset = 0
    /**
     * 6 for the first suggested page and 3 afterwards. The fragment also uses it as the short-page
     * threshold that ends joined paging.
     */
    var suggestedPageSize = 6
    var joinedPageSize = 3

    init {
        // Requests run one at a time through concatMapMaybe, and extra requests are dropped under
        // backpressure, so the offsets cannot race. The offset used is read when each request
        // runs, not taken from the request object.
        compositeDisposable.add(joinedGroupsPaginator.onBackpressureDrop().concatMapMaybe { request ->
            ixmeRiaRepository.networkService.getJoinedFbGroupsData(userRepository.getStoreId()
                    ?: 0, joinedPageSize, joinedOffset)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .toMaybe()
                    .doOnError { throwable ->
                        joinedLoadingLiveData.postValue(false)
                        // On failure, the error is reported and the inner call completes empty.
                        // The paginator stays subscribed for later pages, and joinedOffset does
                        // not move.
                        handleError(throwable)
                    }
                    .onErrorComplete()

        }.subscribe({ groups ->
            run {
                joinedGroupsLiveData.postValue(Resource(ResourceStatus.SUCCESS, groups))
                joinedLoadingLiveData.postValue(false)
                // Moves forward only after a success, so successive requests use offsets 0, 3, 6
                // and so on with joinedPageSize 3.
                joinedOffset += joinedPageSize
            }
        }, { throwable ->
            run {
                joinedLoadingLiveData.postValue(false)
                handleError(throwable)

            }
        }))
    }


    override fun initialize() {

    }

    val suggestedGroupsLiveData: MutableLiveData<Resource<List<SuggestedFBGroupsResponse>>> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val joinedGroupsLiveData: MutableLiveData<Resource<List<JoinedFBGroupsResponse>>> = MutableLiveData()
    val joinedLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun fetchJoinedGroups() {
        joinedLoadingLiveData.postValue(true)
        val fetchRequest = JoinedFbGroupsFetchRequest(userRepository.getStoreId()
                ?: 0, joinedPageSize, joinedOffset)
        joinedGroupsPaginator?.onNext(fetchRequest)
    }

}

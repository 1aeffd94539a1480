/*
 * Loads collection pages through an Rx pipeline fed by fetchCollections. fetchCollections builds a
 * request from the store id, page size, current pagination key and collectionIdTimeMap, posts
 * loading true and pushes the request onto paginator. observePaginator, subscribed in init, runs
 * each request in order on the IO scheduler. On success it updates allCollections, paginationKey,
 * loadedCount and hasMore and posts the page to collectionsResult. Every error posts loading
 * false; the first two go to errorResult, later ones to handleError.
 */
package app.collections

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.CollectionsFetchRequest
import com.ixneto.collections.CollectionsItem
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class CollectionsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val collectionsListRepository: CollectionsListRepository,
    val userRepository: StorePreferencesRepository,
    val allCollections: ArrayList<CollectionsItem> = arrayListOf(),
    val paginator: PublishSubject<CollectionsFetchRequest> = PublishSubject.create()

) : ListItemViewModel<CollectionsItem>(schedulerProvider, compositeDisposable, networkHelper) {

    var loadedCount = 0
    var errorCount = 0
    val loading = MutableLiveData<Boolean>()
    val collectionsResult = MutableLiveData<Resource<List<CollectionsItem>>>()
    val errorResult = MutableLiveData<Throwable>()
    /**
     * Sent with the first request and replaced by the key that each successful response returns.
     */
    var paginationKey: Long = -10000000
    var hasMore = true
    val pageSize = 10
    var collectionIdTimeMap = arrayListOf<String>()
    override fun initialize() {
    }

    init {
        observePaginator()
    }

    fun fetchCollections() {

        val collectionsFetchRequest =
            CollectionsFetchRequest(userRepository.getStoreId() ?: 0L, pageSize, paginationKey, collectionIdTimeMap)
        loading.postValue(true)
        paginator.onNext(collectionsFetchRequest)

    }


    @SuppressLint("CheckResult")
    fun observePaginator() {


        compositeDisposable.add(paginator.toFlowable(BackpressureStrategy.MISSING)
            .concatMap {
                 collectionsListRepository.networkService.doGetCollectionsList(
                    it.storeId,
                    it.limit,
                    it.paginationKey,
                        it.collectionIdTimeMap
                 )
                     .subscribeOn(schedulerProvider.getIoScheduler())
            }
            .subscribe({

                    allCollections.addAll(it.collections)
                    loading.postValue(false)
                    collectionsResult.postValue(Resource(ResourceStatus.SUCCESS, it.collections))
                    paginationKey = it.paginationKey
                    // Adds pageSize, not the number of items actually returned.
                    loadedCount += pageSize
                    // A short page ends paging. With pageSize 10, a response of 7 items sets
                    // hasMore false and the scroll listener stops asking.
                    hasMore = it.collections.size >= pageSize

            }
                ,{
                loading.postValue(false)
                // With errorCount 0 or 1 the error goes to errorResult, where the fragment may
                // retry; from 2 on, handleError takes it. The count is never reset.
                if (errorCount <= 1){
                    errorResult.postValue(it)
                }
                else {
                    handleError(it)
                }
                    errorCount += 1

            }
                ))
        }



}

/*
 * Loads product categories page by page. Each request pushed into the paginator becomes one
 * network fetch, and the fetches run one at a time in request order. Each result is posted along
 * with loading set to false, and the offset is advanced. The fragment reads offset, pageSize and
 * hasMore to build the next request and to decide whether to ask for one at all.
 */
package app.ctw.payment

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.CTWProductCategoryRequest
import com.ixneto.CTWProductCategoryResponse
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

class CtwProductCategoryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val repository: CtwConfirmProductRepository,
    val paginator: PublishProcessor<CTWProductCategoryRequest>
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Moved forward by pageSize after every successful page: with the defaults it goes 0, 10, 20
     * and so on.
     */
    var offset: Int = 0
    var pageSize: Int = 10
    /**
     * Stays true while each page comes back full.
     */
    var hasMore: Boolean = true
    val loadingLiveData = MutableLiveData<Boolean>()
    val categoriesLiveData = MutableLiveData<Resource<List<CTWProductCategoryResponse>>>()

    override fun initialize() {
    }

    init {
        // Every request pushed to the paginator loads one page of categories
        compositeDisposable.add(
            paginator
                .concatMapSingle(object : Function<CTWProductCategoryRequest, SingleSource<List<CTWProductCategoryResponse>>> {
                    // concatMapSingle waits for each fetch to finish before starting the next, so
                    // pages arrive in the order they were requested.
                    override fun apply(request: CTWProductCategoryRequest): SingleSource<List<CTWProductCategoryResponse>> {
                        return repository.networkService
                            .fetchProductCategoriesForCTW(request.limit, request.offset)
                            .subscribeOn(schedulerProvider.getIoScheduler())
                    }
                })
                .doOnError { throwable ->
                    loadingLiveData.postValue(false)
                    // retry subscribes to the paginator again after an error. A PublishProcessor
                    // does not replay, so the failed request is not sent again. Setting loading to
                    // false reopens the scroll listener's gate for the next request.
                    handleError(throwable)
                }
                .retry()
                .subscribe(
                    object : Consumer<List<CTWProductCategoryResponse>> {
                        override fun accept(list: List<CTWProductCategoryResponse>) {
                            loadingLiveData.postValue(false)
                            categoriesLiveData.postValue(Resource(ResourceStatus.SUCCESS, list))
                            offset += pageSize
                            // For example, 10 items with pageSize 10 keeps hasMore true, while 7
                            // items sets it to false and stops further scroll requests.
                            hasMore = list.size >= pageSize
                        }
                    },
                    object : Consumer<Throwable> {
                        // Errors are handled above and the subscription is renewed, so later
                        // paginator emissions still load.
                        override fun accept(throwable: Throwable) {
                            loadingLiveData.postValue(false)
                            handleError(throwable)
                        }
                    }
                )
        )
    }
}

/*
 * Holds the paging state of a real-images album. Each fetchPage builds a request from the store
 * id, the query, pageSize and the current offset, and pushes it into the paginator subject. The
 * mapper and consumers in this package update offset, hasMore, isLoading and albumsLiveData as
 * results arrive.
 */
package app.ui.realimages

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.melvevia.client.remote.request.RealImagesAlbumFetchRequest
import com.ixneto.catalogProducts.RealImage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class RealImagesAlbumViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkError: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val realImagesRepository: CatalogRemoteSource,
    val paginator: PublishSubject<RealImagesAlbumFetchRequest>
) : BaseViewModel(schedulerProvider, compositeDisposable, networkError) {

    /**
     * LiveData.
     */
    val albumsLiveData = MutableLiveData<Resource<List<RealImage>>>()

    var query: String = ""

    /**
     * Advanced by pageSize after each successful page, giving offsets 0, 10, 20 for successive
     * requests.
     */
    var offset = 0

    var pageSize = 10

    /**
     * Becomes false once a page returns fewer than pageSize items.
     */
    var hasMore = true

    val isLoading = MutableLiveData<Boolean>()

    override fun initialize() {
        isLoading.postValue(true)
        fetchPage(query)
    }

    fun fetchPage(q: String) {
        // A missing store id becomes 0.
        val request = RealImagesAlbumFetchRequest(
            userRepository.getStoreId() ?: 0L, q, pageSize, offset
        )
        isLoading.postValue(true)
        // A PublishSubject drops values when nothing subscribes to it, so nothing loads without a
        // subscriber.
        paginator.onNext(request)
    }
}

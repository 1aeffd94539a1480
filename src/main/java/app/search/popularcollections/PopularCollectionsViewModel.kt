/*
 * Item view model for a popular collection tile, exposing the bound TrendingCollectionDetail along
 * with its cover URL and name as derived LiveData.
 */
package app.search.popularcollections

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.searchsummary.TrendingCollectionDetail
import io.reactivex.disposables.CompositeDisposable

class PopularCollectionsViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper) : ListItemViewModel<TrendingCollectionDetail>(schedulerProvider, compositeDisposable, networkHelper) {


    override fun initialize() { }

    /**
     * Transformations.map recomputes each value when dataLiveData changes, but only while the
     * derived LiveData has an active observer.
     */
    val collectionDetail: LiveData<TrendingCollectionDetail> = Transformations.map(dataLiveData, { it })

    val collectionCoverUrl = Transformations.map(dataLiveData, { it.collectionCoverUrl })
    val collectionName = Transformations.map(dataLiveData, { it.collectionName })
}

/*
 * List-item view model that also exposes the store preferences repository and a navigateToFeed
 * flag; the BRC detail holder saves the buyer through the repository and observes the flag to open
 * the feed.
 */
package app.brc.catalog

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class BrcViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        val userRepository: StorePreferencesRepository,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    val navigateToFeed = MutableLiveData<Boolean>()

    override fun initialize() {}
}

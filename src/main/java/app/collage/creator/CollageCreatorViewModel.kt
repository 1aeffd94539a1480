/*
 * A list view model over Collage items that keeps a backend source and a preferences repository,
 * exposes the source again under a second name, and holds a live slot for a delete outcome;
 * initialize does nothing.
 */
package app.collage.creator

import androidx.lifecycle.MutableLiveData
import com.ixneto.collagecreator.Collage
import io.reactivex.disposables.CompositeDisposable
import app.catalog.data.ProfileRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider

class CollageCreatorViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val collageCreatorRepository: ProfileRemoteSource,
    val userRepository: StorePreferencesRepository
) : ListItemViewModel<Collage>(schedulerProvider, compositeDisposable, networkHelper) {

    /** The collages' side of the backend (delete). */
    val collageRepository: ProfileRemoteSource
        get() = collageCreatorRepository

    /**
     * A var, so any observer attached before a reassignment keeps watching the old LiveData
     * instance and misses later results.
     */
    var deleteResult = MutableLiveData<Resource<Boolean>>()

    override fun initialize() {

    }
}

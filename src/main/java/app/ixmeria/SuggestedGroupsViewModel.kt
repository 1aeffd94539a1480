/*
 * Holds the state for the suggested-groups screen: the group list, a loading flag, and the result
 * of hiding a group. Its repositories and LiveData are public so that GroupRemoveClickListener can
 * start the hide request and ErrorHandler can post its outcome. initialize sets nothing, so every
 * LiveData starts with no value.
 */
package app.ixmeria

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.SuccessResponse
import com.ixneto.SuggestedFBGroupsResponse
import io.reactivex.disposables.CompositeDisposable

class SuggestedGroupsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val ixmeRiaRepository: IxmeRiaRepository
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    var suggestedGroupsLiveData =
        MutableLiveData<Resource<List<SuggestedFBGroupsResponse>>>()


    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * On failure ErrorHandler posts an ERROR resource whose data is null.
     */
    val hideGroupResult = MutableLiveData<Resource<SuccessResponse>>()

    override fun initialize() {
    }

}

/*
 * Holds two LiveData fields for a suggested-group row but starts no work: initialize is empty and
 * nothing in this class posts to either field. The repositories are kept as public properties for
 * code outside the class to use.
 */
package app.ixmeria

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.ListItemViewModel
import app.ui.decor.Resource
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.SuccessResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Exposes loading and response state as LiveData that error consumers post to from background
 * threads.
 */
class SuggestedGroupViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val ixmeRiaRepository: IxmeRiaRepository
) : ListItemViewModel<Any>(
    schedulerProvider,
    compositeDisposable,
    networkHelper
) {

    /**
     * Holds ERROR with null data after a failed call, so observers must handle a missing body.
     */
    val responseLiveData = MutableLiveData<Resource<SuccessResponse>>()
    /**
     * Has no value until something posts one, so observers are not called before the first post.
     */
    val loadingLiveData = MutableLiveData<Boolean>()



    /**
     * Has nothing to set up here.
     */
    override fun initialize() {

    }
}

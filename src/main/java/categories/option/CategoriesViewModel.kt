/*
 * Loads and saves the store's categories options over the network, and reports the outcome to the
 * screen through LiveData. Both requests read the store id from StorePreferencesRepository,
 * subscribe on the IO scheduler and are held in compositeDisposable. Results go to
 * categoriesLiveData, which moves from loading to SUCCESS. A failed save also posts to
 * saveFailureLiveData and goes to handleError.
 */
package categories.option

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import com.ixneto.categoriesOption.CategoriesOptionModel
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.functions.Consumer as d
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper

class CategoriesViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: b,
    networkHelper: NetworkErrorMapper,
    private val userRepository: StorePreferencesRepository,
    private val categoriesOptionsRepository: CategoriesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){

    /**
     * Holds the current options state. Both initialize and saveCategoriesOption set it to loading
     * first.
     */
    val categoriesLiveData = MutableLiveData<Resource<CategoriesOptionModel?>>()
    val saveFailureLiveData = MutableLiveData<Resource<Boolean>>()

    override fun initialize() {
        categoriesLiveData.postValue(Resource.loading())
        val storeId = userRepository.getStoreId()
        // The callbacks run off the main thread, so every write here uses postValue.
        compositeDisposable.add(categoriesOptionsRepository.networkService.getCategoriesOptions(storeId)
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(CategoriesSuccessConsumer(this), CategoriesErrorConsumer(this))
        )
    }

    fun saveCategoriesOption(categoriesOptionModel: CategoriesOptionModel){
        categoriesLiveData.postValue(Resource.loading())
        // The success branch puts the returned model on categoriesLiveData, so the saved options
        // replace the loaded ones on screen.
        compositeDisposable.add(categoriesOptionsRepository.networkService.putCategoriesOption(userRepository.getStoreId(),categoriesOptionModel)
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(d {
                categoriesLiveData.postValue(Resource(ResourceStatus.SUCCESS,it))
            }, d {
                // tells the screen that saving failed
                saveFailureLiveData.postValue(Resource(ResourceStatus.SUCCESS,true))
                handleError(it)
            })
        )
    }
}

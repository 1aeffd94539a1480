/*
 * Saves the store's categories options to the server and reports progress through three LiveData
 * fields. Each request posts loading first. Requests run on the io scheduler without observeOn, so
 * results come back on a background thread and are published with postValue. Each subscription
 * joins the shared compositeDisposable.
 */
package app.dash.settings

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.categoriesOption.CategoriesOptionModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CategoriesOptionViewModel(schedulerProvider: SchedulerProvider
, compositeDisposable: CompositeDisposable
, networkHelper: NetworkErrorMapper
, private val userRepository: StorePreferencesRepository
, private val dashCategoriesOptionRepository: DashCategoriesOptionRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Carries the model the server returns after a save; the fragment replaces its stored model
     * with it and redraws.
     */
    val categoriesOptionLiveData= MutableLiveData<Resource<CategoriesOptionModel>>()
    val updateStatusLiveData = MutableLiveData<Resource<Boolean>>()
    /**
     * Posted only when a save fails, so the fragment can redraw from the model it already holds.
     */
    val saveStatusLiveData:MutableLiveData<Resource<Boolean>> = MutableLiveData()

    /**
     * No initial fetch: the screen's starting model is the one handed to the fragment through
     * getInstance.
     */
    override fun initialize() {
    }

    fun saveCategoriesOption(categoriesOptionModel: CategoriesOptionModel){
        this.categoriesOptionLiveData.postValue(Resource.loading())
        val storeId = userRepository.getStoreId()
        val disposable = dashCategoriesOptionRepository.networkService.putCategoriesOption(storeId,categoriesOptionModel)
                .subscribeOn(schedulerProvider.io())
                .subscribe(Consumer { this.categoriesOptionLiveData.postValue(Resource(ResourceStatus.SUCCESS,it)) }
                        , Consumer<Throwable> {
                            // A failed save still re-renders the stored state so the toggles reset
                            this.saveStatusLiveData.postValue(Resource(ResourceStatus.SUCCESS, true))
                            handleError(it)
                        }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Subscribes the store to the categories theme: isSubscribed is set on the store's current
     * model, which is saved whole so its other options stay; updateStatusLiveData reports loading,
     * then success or error.
     */
    fun subscribeTheme(categoriesOptionModel: CategoriesOptionModel?) {
        updateStatusLiveData.postValue(Resource.loading())
        // apply sets isSubscribed on the caller's own object; with null, a fresh default model
        // carrying only that flag is sent.
        compositeDisposable.add(dashCategoriesOptionRepository.networkService
                .putCategoriesOption(userRepository.getStoreId(), (categoriesOptionModel ?: CategoriesOptionModel()).apply { isSubscribed = true })
                .subscribeOn(schedulerProvider.io())
                .subscribe({ updateStatusLiveData.postValue(Resource(ResourceStatus.SUCCESS, true)) },
                        {
                            updateStatusLiveData.postValue(Resource.error(false))
                            handleError(it)
                        }))
    }
}

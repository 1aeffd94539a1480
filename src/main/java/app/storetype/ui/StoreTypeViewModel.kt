package app.storetype.ui

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StoreRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.AbBusinessNameBodyModel
import com.ixneto.storeType.SelectedStoreType
import com.ixneto.storeType.StoreTypes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds LiveData related to retrieving store types and saving or selecting the
 * chosen store type.
 *
 * Fetches a list of available [StoreTypes] and post it to [storeTypesLiveData].
 * Posts [Resource.loading] to [storeTypesLiveData] on initiation of calling for the
 * list of [StoreTypes].
 * Posts a successful [Resource] with the [StoreTypes] to [storeTypesLiveData] when the
 * list of [StoreTypes] is successfully fetched.
 * Posts an error [Resource] to [storeTypesLiveData] if an error occurs during the
 * fetching of the list of store types.
 *
 * Can save the selected store and store name and post it to [selectedStoreTypeLiveData].
 * Gets the store id and uses it together with the store type id to save the user chosen
 * store type.
 * Gets store id and saves it with the provided store name.
 * Posts a successful [Resource] to [selectedStoreTypeLiveData].
 */
class StoreTypeViewModel constructor(schedulerProvider: SchedulerProvider,
                                     compositeDisposable: CompositeDisposable,
                                     networkHelper: NetworkErrorMapper,
                                     val userRepository: StorePreferencesRepository,
                                     private val storeTypeRepository: StoreRepository):
                                             BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    /**
     * Resource data is nullable because loading and error states carry no payload.
     */
    val storeTypesLiveData = MutableLiveData<Resource<StoreTypes?>>()
    val selectedStoreTypeLiveData = MutableLiveData<Resource<SelectedStoreType?>>()

    override fun initialize() { }

    /**
     * The subscription is added to compositeDisposable so it can be disposed with the view model.
     */
    fun getStoreTypes() {
        // doOnSubscribe comes before subscribeOn, so the loading post runs on the IO scheduler and
        // needs postValue.
        compositeDisposable.add(storeTypeRepository.getStoreTypes()
            .doOnSubscribe(LoadingStateConsumer(this))
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(
                StoreTypesSuccessConsumer(this),
                ErrorStateConsumer(this)
            ))
    }

    fun saveStoreTypeAndName(storeTypeId: Long, storeTypeName: String, storeName: String) {
        // A missing store id falls back to 0, and both requests are still sent with it.
        val storeId: Long = userRepository.getStoreId() ?: 0
        // Both requests run on the IO scheduler in parallel; zip waits for one result from each.
        val selectedTypeSingle = storeTypeRepository
            .selectStoreType(storeId, storeTypeId)
            .subscribeOn(Schedulers.io())
        val updateStoreNameSingle = storeTypeRepository
            .updateStoreName(storeId, AbBusinessNameBodyModel(storeName))
            .subscribeOn(Schedulers.io())
        // zip fails as soon as either call fails, and nothing is saved locally in that case.
        compositeDisposable.add(Observable
            .zip(selectedTypeSingle, updateStoreNameSingle, SelectedTypeAndHandleZipper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                StoreNameSavingConsumer(this, storeName, storeTypeName),
                ThrowableConsumer(this)
            ))
    }

}

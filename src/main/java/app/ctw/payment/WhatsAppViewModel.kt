/*
 * Holds state for the store's CTW language choice: a loading flag, a languages resource, and
 * successResponse. updateCTWLanguages fills successResponse after a network call on the io
 * scheduler. The call's disposable joins the shared composite, so it is cleared along with the
 * view model's other work.
 */
package app.ctw.payment

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.CTWLanguageModel
import com.ixneto.SuccessResponse
import io.reactivex.disposables.CompositeDisposable

class WhatsAppViewModel(schedulerProvider: SchedulerProvider,
                        compositeDisposable: CompositeDisposable,
                        networkHelper: NetworkErrorMapper,
                        val userRepository: StorePreferencesRepository,
                        val whatsAppRepository: WhatsAppRepository) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val languages: MutableLiveData<Resource<List<CTWLanguageModel>>> = MutableLiveData()
    var successResponse : MutableLiveData<Resource<SuccessResponse>> = MutableLiveData()

    override fun initialize() {
    }

    /** Saves the languages the store's ads are to run in; the answer arrives in successResponse. */
    fun updateCTWLanguages(languages: List<String>) {
        loading.postValue(true)
        compositeDisposable.add(
            whatsAppRepository.networkService.updateCTWLanguages(userRepository.getStoreId() ?: 0L, languages)
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    successResponse.postValue(Resource(ResourceStatus.SUCCESS, it))
                    loading.postValue(false)
                }, {
                    // On error, successResponse carries null data, and handleError from
                    // BaseViewModel also receives the throwable.
                    successResponse.postValue(Resource(ResourceStatus.ERROR, null))
                    handleError(it)
                    loading.postValue(false)
                })
        )
    }
}

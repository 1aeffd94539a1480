/*
 * Holds the onboarding screen's state and sends the seller's chosen solution type to the server.
 * submitSolutionType wraps the choice in a multipart form field and runs the network call on the
 * io scheduler. It delivers the result on the ui scheduler, posting a SUCCESS resource to
 * solutionLiveData or passing the error to handleError.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import app.catalog.data.SellerRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.onboardingflow.OnboardingFormResponse
import com.ixneto.SuccessResponse
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody

class OnboardingFlowViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper,
                              val userRepository: StorePreferencesRepository,
                              val onboardingRepository: SellerRepository): BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * formLiveData and successLiveData are filled by the form and success consumers, not by this
     * class.
     */
    val formLiveData = MutableLiveData<Resource<OnboardingFormResponse>>()
    val successLiveData = MutableLiveData<Resource<SuccessResponse>>()
    val solutionLiveData = MutableLiveData<Resource<SuccessResponse>>()

    override fun initialize() {

    }

    fun submitSolutionType(solutionType: String) {
        // Throws NullPointerException if no store id is stored, before any request is made.
        val storeId = userRepository.getStoreId()!!
        val form = MultipartBody.Part.createFormData("solutionType", solutionType)
        // Kept in the composite disposable so it is cleared along with the view model's other
        // subscriptions.
        compositeDisposable.add(
            onboardingRepository.networkService.submitOnboardingSolutionType(storeId, form)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.ui)
                .subscribe(
                    { response ->
                        solutionLiveData.postValue(Resource(ResourceStatus.SUCCESS, response))
                    },
                    { handleError(it) }
                )
        )
    }

}

/*
 * Holds the state of the setup screen: the store's progress, a check of its Facebook token, and a
 * restored Facebook login. Each request runs on the IO scheduler, posts its results to LiveData,
 * and is added to the shared CompositeDisposable. fetchCtwProgress posts a SUCCESS or ERROR
 * resource and clears its loading flag. validateFacebook hands its outcomes to separate consumers
 * that receive this view model.
 */
package app.ctw.payment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.CTWResponse
import com.ixneto.FacebookTokenResponse
import com.ixneto.SuccessResponse
import com.ixneto.store.FacebookAuthModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import org.parceler.Parcels

class CtwSetupViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val whatsAppRepository: WhatsAppRepository,
    val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }

    val facebookToken: MutableLiveData<Resource<FacebookTokenResponse>> =
        MutableLiveData()
    var ctwProgress: MutableLiveData<Resource<CTWResponse>> = MutableLiveData()
    var isLoading = MutableLiveData<Boolean>()
    var isFacebookLoading = MutableLiveData<Boolean>()
    val successResponse = MutableLiveData<Resource<SuccessResponse?>>()
    val facebookAuth = MutableLiveData<FacebookAuthModel>()
    /**
     * A missing store id falls back to 0, so the request is still sent. The loading flag is set
     * before the call and cleared on both success and failure. A failure posts an ERROR resource
     * with no data before passing the error to handleError.
     */
    fun fetchCtwProgress() {
        isLoading.postValue(true)
        val storeId = userRepository.getStoreId()

        val progressApi = whatsAppRepository.networkService.fetchCTWProgress(storeId ?: 0)
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { result ->
                    ctwProgress.postValue(
                        Resource(
                            ResourceStatus.SUCCESS,
                            result
                        )
                    )
                    isLoading.postValue(false)
                },
                { error ->
                    ctwProgress.postValue(
                        Resource(
                            ResourceStatus.ERROR,
                            null
                        )
                    )
                    handleError(error)
                    isLoading.postValue(false)
                }
            )

        // Adding the subscription ties its lifetime to the view model's disposable set.
        compositeDisposable.add(progressApi)
    }

    /**
     * Asks whether the store's Facebook access token is still valid; the answer decides between
     * the pages list and a new Facebook login.
     */
    fun validateFacebook() {
        isFacebookLoading.postValue(true)
        // The success and error consumers receive this view model, so they can post to its
        // Facebook LiveData and reset isFacebookLoading. A missing store id is sent as 0.
        compositeDisposable.add(
            whatsAppRepository.networkService.validateFacebookToken(userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(FacebookTokenConsumer<FacebookTokenResponse>(this), FacebookTokenErrorConsumer<Throwable>(this))
        )
    }

    fun restoreFacebookAuth(savedInstanceState: Bundle?) {
        // Reads the Parceler-wrapped object saved under the key "facebook" and posts the unwrapped
        // model to facebookAuth.
        facebookAuth.postValue(Parcels.unwrap(savedInstanceState?.getParcelable("facebook")))
    }
}

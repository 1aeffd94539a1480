/*
 * Fetches help content and publishes it through LiveData. Each fetch posts true to loadingState,
 * then sends its request on the io scheduler with a resolved language and the store id. The result
 * is posted as a SUCCESS resource, and a failure goes to handleError. The FAQ list uses the
 * separate consumer classes while contact-us uses inline lambdas; both clear loading on either
 * outcome.
 */
package app.help.ui

import androidx.lifecycle.MutableLiveData
import app.catalog.data.ReportRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.help.ContactUsItem
import com.ixneto.help.FaqListItem
import com.ixneto.help.LearnItem
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

/**
 * Loading state is set true before each request and false on both success and failure, so the
 * spinner always clears.
 */
class HelpContentViewModel(schedulerProvider: SchedulerProvider,
                     compositeDisposable: CompositeDisposable,
                     networkErrorMapper: NetworkErrorMapper,
                     val userRepository: StorePreferencesRepository,
                     val helpRepository: ReportRemoteSource)  : BaseViewModel(schedulerProvider,compositeDisposable,networkErrorMapper){
    /**
     * Nothing is loaded up front; each screen calls the fetch it needs.
     */
    override fun initialize() {}

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val learnLiveData: MutableLiveData<Resource<LearnItem>> = MutableLiveData()
    val faqLiveData: MutableLiveData<Resource<ArrayList<FaqListItem>>> = MutableLiveData()
    val contactUsLiveData: MutableLiveData<Resource<ContactUsItem>> = MutableLiveData()
    val responseLiveData: MutableLiveData<Resource<ResponseBody>> = MutableLiveData()
    val landingLiveData = MutableLiveData<Boolean>()

    // An empty language falls back to English
    fun String.resolveLanguage() =if(this=="") "english" else this

    /**
     * Renamed on the JVM because this function and the member extension would otherwise have the
     * same JVM signature.
     */
    @JvmName("resolveLanguageOf")
    fun resolveLanguage(language: String) = language.resolveLanguage()

    /** The FAQ topics in the chosen language, for the FAQ tab. */
    fun getFaqList(language: String) {
        // There is no observeOn, so the callbacks run on the io scheduler's thread; that is why
        // every update uses postValue.
        loadingState.postValue(true)
        // Kept in compositeDisposable, which owns the subscription from here on.
        compositeDisposable.add(
            helpRepository.networkService.getFaqList(language.resolveLanguage(), userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(FaqListConsumer(this), FaqListErrorConsumer(this))
        )
    }

    /**
     * A missing storeId falls back to 0, as for the FAQ list.
     */
    fun fetchContactUs(language: String){
        loadingState.postValue(true)
        compositeDisposable.add(
            helpRepository.networkService.getContactUs(language.resolveLanguage(),userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    {
                        // Data is posted before loading is cleared, so observers can see the
                        // result while the spinner still shows.
                        contactUsLiveData.postValue(Resource(ResourceStatus.SUCCESS,it))
                        loadingState.postValue(false)
                    },
                    {
                        // Same steps as FaqListErrorConsumer, written inline.
                        handleError(it)
                        loadingState.postValue(false)
                    }
                )
        )
    }
}

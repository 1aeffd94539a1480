/*
 * Sends the chosen reason options for a score id to the repository and reports success through
 * resultLiveData. The request runs on the io scheduler and is observed on the ui scheduler, and
 * its disposable is held in compositeDisposable.
 */
package app.obvirio

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import com.ixneto.obviRioScore.ObviRioScoreOptionsSelected
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class ObviRioScoreReasonViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val obviRioRepository: ObviRioRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() { }

    /**
     * Holds the response body and the isLoading flag given to submitHappinessScoreOptions; errors
     * go to handleError instead of here.
     */
    val resultLiveData: MutableLiveData<Pair<ResponseBody, Boolean>> = MutableLiveData()

    fun submitHappinessScoreOptions(
        happinessScoreId: Long,
        options: ObviRioScoreOptionsSelected,
        isLoading: Boolean
    ) {
        compositeDisposable.add(
            obviRioRepository.putObviRioScoreOptions(
                userRepository.getUserId()!!,
                happinessScoreId,
                options
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(SubmitResponseConsumer(this, isLoading), SubmitErrorConsumer(this))
        )
    }
}

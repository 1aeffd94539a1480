/*
 * Fetches one suborder's tips in a single network call on the io scheduler and posts them to
 * cancelTips, clearing loading on both outcomes. Each getCancelTips call starts its own request
 * held in compositeDisposable, so two quick calls both post, in whichever order they finish.
 */
package app.canceltip

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import com.melvevia.client.remote.response.CancelTipResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the tips that help a seller keep buyers from cancelling, for a suborder that was
 * cancelled. loading is true while the request runs.
 */
class CancelTipsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val cancelPreventTipsRepository: CancelPreventTipsRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val loading = MutableLiveData<Boolean>()
    val cancelTips = MutableLiveData<List<CancelTipResponse>>()

    override fun initialize() {}

    fun getCancelTips(suborderId: Long) {
        // postValue lets this run from any thread, unlike setValue.
        loading.postValue(true)
        compositeDisposable.add(
            cancelPreventTipsRepository.networkService.getCancelTip(suborderId, false)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({ tips ->
                    cancelTips.postValue(tips)
                    loading.postValue(false)
                }, {
                    // On failure cancelTips keeps its last value and the error goes to
                    // handleError.
                    loading.postValue(false)
                    handleError(it)
                })
        )
    }
}

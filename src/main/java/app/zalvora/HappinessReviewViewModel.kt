/*
 * Submits the ticked reasons for a global NPS response through HappinessRepository and signals
 * success through resultLiveData. putNPSOptions does the work on the io scheduler, delivers the
 * outcome on the ui scheduler, and adds the subscription to compositeDisposable.
 * SubmitResponseConsumer handles success and ReviewSubmitErrorConsumer handles errors.
 */
package app.zalvora

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.catalog.data.StorePreferencesRepository
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.globalnps.Options
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class HappinessReviewViewModel(schedulerProvider: SchedulerProvider,
                               compositeDisposable: CompositeDisposable,
                               networkHelper: NetworkErrorMapper,
                       val userRepository: StorePreferencesRepository,
                               val happinessRepository: HappinessRepository,
                               userPreferences: AppPreferences) : BaseViewModel(schedulerProvider, compositeDisposable,networkHelper) {
    override fun initialize() {

    }

    /**
     * The pair carries the server response and the showSuccess flag that was passed to
     * putNPSOptions.
     */
    val resultLiveData = MutableLiveData<Pair<ResponseBody, Boolean>>()

    fun putNPSOptions(globalNpsResponseId: Long, options: Options, showSuccess: Boolean) {
        compositeDisposable.add(
                happinessRepository.putGlobalNPSOptions(userRepository.getStoreId()!!, globalNpsResponseId, options)
                        .observeOn(schedulerProvider.ui())
                        .subscribeOn(schedulerProvider.io())
                        .subscribe(SubmitResponseConsumer(this, showSuccess), ReviewSubmitErrorConsumer(this))
        )
    }
}

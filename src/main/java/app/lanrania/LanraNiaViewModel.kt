/*
 * Sends a feedback body for the user from userRepository and reports progress through isLoading
 * and isDone. submitSellerFeedback sets isLoading, subscribes on the IO scheduler and hands the
 * result to SubmitSuccessConsumer and SubmitErrorConsumer, each given this view model. There is no
 * observeOn, so both consumers run on the IO thread, where LiveData can only be changed through
 * postValue.
 */
package app.lanrania

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * CEO's desk: sends the seller's comment as feedback. isLoading is true while the request runs;
 * isDone tells whether it went through.
 */
class LanraNiaViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val lanraNiaRepository: LanraNiaRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val isLoading = MutableLiveData<Boolean>()
    val isDone = MutableLiveData<Boolean>()

    override fun initialize() {}

    fun submitSellerFeedback(body: Map<String, String>) {
        // postValue makes this safe to call from any thread; the user id is read when the call is
        // made.
        isLoading.postValue(true)
        compositeDisposable.add(
            lanraNiaRepository.submitSellerFeedback(userRepository.getUserId(), body)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(SubmitSuccessConsumer(this), SubmitErrorConsumer(this))
        )
    }
}

package app.support.callback.request

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.ixneto.help.SubmitCallbackImageResponse
import com.ixneto.help.SupportCallBackTimeSlotsResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * View model for the support callback flow. The consumer classes post into its LiveData fields, so
 * those fields are public.
 */
class ValueFormatter(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        private val userRepository: StorePreferencesRepository,
        private val supportCallBackRepository: FormatterSettings

) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

	val loading = MutableLiveData<Boolean>()
	val timeSlots = MutableLiveData<ArrayList<SupportCallBackTimeSlotsResponse>>()
	val userId = MutableLiveData<Long>()
	val submitResponse = MutableLiveData<SubmitCallbackImageResponse>()
	val submitError = MutableLiveData<Boolean>()

	override fun initialize() {

	}

	fun loadCallBackSlots() {
		loading.postValue(true)
		// getStoreId must return a non-null id; !! throws otherwise.
		compositeDisposable.add(
				supportCallBackRepository.networkService.getCallBackSlots(userRepository.getStoreId()!!)
						.subscribeOn(schedulerProvider.io())
						.subscribe(Consumer { list ->
							timeSlots.postValue(list)
							loading.postValue(false)
						}, Consumer { error ->
							handleError(error)
							loading.postValue(false)
						})
		)
	}
}

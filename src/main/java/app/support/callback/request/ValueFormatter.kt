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
import okhttp3.MultipartBody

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

	/**
	 * Books a call back on date in timeSlot with the seller's description of the issue; the id of
	 * the request arrives as userId (the images, if any, are uploaded against it).
	 */
	fun submitSchedule(date: String, timeSlot: String, issueDescription: String) {
		loading.postValue(true)
		val request = hashMapOf("date" to date, "timeSlot" to timeSlot, "issueDescription" to issueDescription)
		compositeDisposable.add(
				supportCallBackRepository.networkService.submitCallBackRequest(userRepository.getStoreId()!!, request)
						.subscribeOn(schedulerProvider.io())
						.subscribe(ScheduleLoadConsumer(this), SubmitErrorConsumer(this))
		)
	}

	/** Uploads the images the seller attached to the call-back request requestId. */
	fun submitRequestImage(requestId: Long?, images: ArrayList<MultipartBody.Part>) {
		loading.postValue(true)
		compositeDisposable.add(
				supportCallBackRepository.networkService.uploadCallBackImages(requestId ?: 0L, images)
						.subscribeOn(schedulerProvider.io())
						.subscribe(SubmitImageConsumer(this), ImageUploadErrorConsumer(this))
		)
	}

	/** Clears the last failure, so that only a new submission's error opens the failure page again. */
	fun activateRequestImageStreamState() {
		submitError.value = false
	}
}

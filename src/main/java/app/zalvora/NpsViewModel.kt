/*
 * Loads what the rating screen needs and sends the user's rating. initialize shows the help if it
 * has never been dismissed, formats the last submit time and requests the questions; submitRating
 * sends the rating. Network calls subscribe on the IO scheduler and deliver on the main scheduler.
 * The consumer classes post their results into the LiveData fields, or pass errors to handleError.
 */
package app.zalvora

import androidx.lifecycle.MutableLiveData
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.globalnps.GlobalNPSRatingResponse
import com.ixneto.globalnps.GlobalNPSSubmitRequest
import com.ixneto.globalnps.Question
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NpsViewModel(private val schedulers: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper, val userRepository: StorePreferencesRepository, private val happinessRepository: HappinessRepository, val userPreferences: AppPreferences) : BaseViewModel(schedulers, compositeDisposable, networkHelper) {

    val helpVisible = MutableLiveData<Boolean>()
    val submittedTimeText = MutableLiveData<String>()
    val questions = MutableLiveData<List<Question>>()
    val submitResult = MutableLiveData<Pair<GlobalNPSRatingResponse, Boolean>>()

    override fun initialize() {
        // Only the presence of the key counts here; the slider writes it as false when the help
        // has been seen.
        if (!this.userPreferences.preferences.contains("NEED_SHOW_NPS_HELP")) {
            this.helpVisible.postValue(true)
        }
        var submittedTimeText = ""
        // A stored value of 0 means no rating has been submitted yet, so the text stays empty and
        // is not posted.
        val submittedTime = this.userRepository.userPreferences.preferences.getLong("USER_NPS_SUBMIT_TIME", 0L)
        if (submittedTime != null) {
            if (submittedTime != 0L) {
                val dateObject = Date(submittedTime)
                val dateString = SimpleDateFormat("EEE, d MMM yyyy", Locale.US).format(dateObject)
                val timeString = SimpleDateFormat("hh:mm aaa", Locale.US).format(dateObject)

                // Builds the weekday, day, month and year, then " at ", then a 12-hour time whose
                // AM or PM marker is lowercased.
                submittedTimeText = UiUtils.concatThreeStrings("$dateString", " at ", "${timeString.replace("AM", "am").replace("PM", "pm")}")
            }
        }
        if (submittedTimeText.isNotEmpty()) {
            this.submittedTimeText.postValue(submittedTimeText)
        }
        // A null store id throws here, while submitRating falls back to 0.
        compositeDisposable.add(this.happinessRepository.networkService.getGlobalNPSQuestions(this.userRepository.getStoreId()!!).
        observeOn(schedulers.getMainScheduler()).
        subscribeOn(schedulers.getIoScheduler()).
        subscribe(QuestionsConsumer(this), QuestionsErrorConsumer(this)))
    }

    /** Sends the store's rating; the result (with whether to show the feedback help) reaches submitResult. */
    fun submitRating(request: GlobalNPSSubmitRequest, showFeedbackHelp: Boolean) {
        // If there is no store id, 0 is sent in its place.
        compositeDisposable.add(this.happinessRepository.networkService.submitGlobalNPSRating(this.userRepository.getStoreId() ?: 0L, request)
            .observeOn(schedulers.getMainScheduler())
            .subscribeOn(schedulers.getIoScheduler())
            .subscribe(ResponseConsumer(this, showFeedbackHelp), SubmitErrorConsumer(this)))
    }
}

/*
 * Backs the happiness score screen. initialize posts true to animationLiveData while the
 * PLAY_DASH_HAPPINESS_SCORE_ANIMATION key is absent and requests the questions for the stored
 * store id; submitRating sends a rating. Both requests subscribe on the io scheduler, observe on
 * the ui scheduler and join compositeDisposable. They report through separate consumer classes
 * that post results into the LiveData fields or pass errors to handleError.
 */
package app.obvirio

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.util.AppPreferences
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.obviRioScore.ObviRioScoreQuestionResponse
import com.ixneto.obviRioScore.ObviRioScoreRatingResponse
import com.ixneto.obviRioScore.ObviRioScoreSubmitRequest
import io.reactivex.disposables.CompositeDisposable

class ObviRioViewModel (
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val userRepository: StorePreferencesRepository,
        val obviRioRepository: ObviRioRepository,
        val userPreferences: AppPreferences) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * These fields are filled through postValue, so they can be set from any thread;
     * ratingLiveData carries the response together with the shouldCheckScore flag.
     */
    val questionsLiveData = MutableLiveData<ObviRioScoreQuestionResponse>()
    val ratingLiveData = MutableLiveData<Pair<ObviRioScoreRatingResponse, Boolean>>()
    val animationLiveData = MutableLiveData<Boolean>()

    override fun initialize() {
        // Only the key's presence matters, not its value; HappinessSeekBarListener writes false on
        // a release, which stops this post on later initializations.
        if(!userPreferences.preferences.contains("PLAY_DASH_HAPPINESS_SCORE_ANIMATION"))
            animationLiveData.postValue(true)
        // getStoreId must be non-null here or !! throws before any request is made, whereas
        // submitRating falls back to store id 0.
        compositeDisposable.add(
            obviRioRepository.networkService.getObviRioScoreQuestions(userRepository.getStoreId()!!)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    QuestionSuccessConsumer<Any?>(this),
                    QuestionErrorConsumer<Any?>(this)
                )
        )
    }

    /**
     * Sends the seller's happiness score; the answer is paired with shouldCheckScore, which tells
     * the screen whether to look at the score for its next step.
     */
    fun submitRating(request: ObviRioScoreSubmitRequest, shouldCheckScore: Boolean) {
        compositeDisposable.add(
            obviRioRepository.networkService.submitObviRioScore(userRepository.getStoreId() ?: 0L, request)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(RatingSuccessConsumer<Any?>(this, shouldCheckScore), RatingErrorConsumer<Any?>(this))
        )
    }
}

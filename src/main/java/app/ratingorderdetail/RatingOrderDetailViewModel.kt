/*
 * Feedback submissions pass through the injected PublishProcessor, which the init block subscribes
 * to once with concatMapMaybe, so each request starts only after the previous one ends. A success
 * goes to completeStatus or submitStatus according to the submission's flag. A failure is handled
 * inside its own Maybe and turned into an empty result, so the stream survives it. setReasons
 * depends on ratingDetail having been set first.
 */
package app.ratingorderdetail

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.google.gson.JsonObject
import com.melvevia.client.remote.request.SubmitFeedbackRequest
import com.melvevia.client.remote.response.RatingOrderDetailResponse
import com.melvevia.client.remote.response.ReasonsResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import okhttp3.MultipartBody

/**
 * State of the product rating screen: the feedback detail and the reasons (filled by the screen's
 * consumers), and the results of the feedback it submits. Submissions go out one at a time, in
 * the order they were made.
 */
class RatingOrderDetailViewModel(
    val appSchedulers: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkErrorMapper: NetworkErrorMapper,
    val repository: RatingOrderDetailAdapter,
    private val userRepository: StorePreferencesRepository,
    private val submissions: PublishProcessor<Submission>
) : BaseViewModel(appSchedulers, compositeDisposable, networkErrorMapper) {

    /** One feedback to send; complete is true when it completes an earlier rating. */
    class Submission(val subProductId: Long, val request: SubmitFeedbackRequest,
                     val images: List<MultipartBody.Part>?, val complete: Boolean)

    /**
     * Set true by submitFeedback, and back to false when a submission ends either way and after
     * setReasons posts.
     */
    val isLoading = MutableLiveData<Boolean>()
    val ratingDetail = MutableLiveData<Resource<RatingOrderDetailResponse>>()
    /** All reasons a rating can give. */
    val reasons = MutableLiveData<Resource<ArrayList<ReasonsResponse>>>()
    /** The reasons the earlier rating gave, marked as submitted. */
    val reasonsWithStatus = MutableLiveData<Resource<ArrayList<ReasonsResponse>>>()
    val submitStatus = MutableLiveData<Resource<JsonObject>>()
    val completeStatus = MutableLiveData<Resource<JsonObject>>()

    init {
        /**
         * The processor subscription lives in the shared CompositeDisposable; once that is
         * cleared, later submissions are no longer sent.
         */
        compositeDisposable.add(
            submissions.concatMapMaybe { submission ->
                repository.networkService.submitFeedback(submission.subProductId, submission.request, submission.images)
                    .subscribeOn(appSchedulers.getIoScheduler())
                    .doOnSuccess { response ->
                        val status = if (submission.complete) completeStatus else submitStatus
                        status.postValue(Resource(ResourceStatus.SUCCESS, response))
                    }
                    .doOnError { error ->
                        isLoading.postValue(false)
                        // onErrorComplete below turns this failure into an empty Maybe, so the
                        // outer subscriber gets no item and the processor keeps serving later
                        // submissions.
                        handleError(error)
                    }
                    .toMaybe()
                    .onErrorComplete()
            }.subscribe({ isLoading.postValue(false) }, { error -> handleError(error) })
        )
    }

    override fun initialize() {}

    /**
     * Posts the reasons list, and those of them that the earlier rating named (by id or text)
     * as reasonsWithStatus.
     */
    fun setReasons(allReasons: ArrayList<ReasonsResponse>) {
        // Reads ratingDetail's current value; if it has not been set yet, nothing is marked and
        // reasonsWithStatus is posted empty.
        val given = ratingDetail.value?.data?.reasonsForRating ?: emptyList()
        val submitted = ArrayList(allReasons.filter { it.id in given || it.reason in given })
        // filter copies the list but not its elements, so the flag set here also shows on the same
        // objects posted in reasons. For example, if the earlier rating gave id 3, the reason with
        // id 3 is in both lists with isSubmit true.
        submitted.forEach { it.isSubmit = true }
        reasons.postValue(Resource(ResourceStatus.SUCCESS, allReasons))
        reasonsWithStatus.postValue(Resource(ResourceStatus.SUCCESS, submitted))
        isLoading.postValue(false)
    }

    /**
     * Sends the rating, comment and reason ids with the new images (null or empty: none). A rating
     * that already has a review or reasons is being completed, and its result goes to
     * completeStatus; a first rating's to submitStatus.
     */
    fun submitFeedback(subProductId: Long, request: SubmitFeedbackRequest, images: List<MultipartBody.Part>?) {
        val detail = ratingDetail.value?.data
        // For example, a detail with a blank comment and no reasons counts as a first rating,
        // while a comment such as "Too small" or one earlier reason makes it a completion. With no
        // detail loaded, it is a first rating.
        val complete = detail != null && (!detail.reviewComment.isNullOrBlank() || detail.reasonsForRating.isNotEmpty())
        // value is set directly here, so this must be called on the main thread.
        isLoading.value = true
        submissions.onNext(Submission(subProductId, request, images, complete))
    }
}

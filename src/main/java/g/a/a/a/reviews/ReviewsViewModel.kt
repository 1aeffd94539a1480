/*
 * Loads product reviews through one RxJava pipeline built in init. refreshReviews pushes the
 * shared ReviewRequest into a PublishProcessor, and each emission marks reviewsLiveData as
 * loading. It then fetches reviews for the request's catalog on the IO scheduler, advances the
 * request and posts a SUCCESS resource from the main scheduler. A failed fetch is logged, handed
 * to handleError and replaced by an empty list, so one failure does not end the stream. The
 * subscription lives in the CompositeDisposable, and disposing it stops all further loads.
 */
package g.a.a.a.reviews

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.ReviewRequest
import com.ixneto.catalogProducts.Review
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class ReviewsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    processor: PublishProcessor<ReviewRequest>,
    userRepository: StorePreferencesRepository,
    reviewRepository: ReviewRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    var lastRefreshTime = 0L

    val requestProcessor = processor

    val reviewRepository: ReviewRepository

    val reviewsLiveData = MutableLiveData<Resource<List<Review>>>()

    /**
     * One request object is reused for every fetch; it supplies the catalog and the query map, and
     * update() is applied to it after each result.
     */
    val reviewRequest = ReviewRequest()

    /**
     * The pipeline is subscribed once, at construction, so refreshReviews can be called as soon as
     * the object exists.
     */
    init {
        this.reviewRepository = reviewRepository

        // Requests arriving while a page is still loading are dropped
        val observable: Flowable<ReviewRequest> =
            requestProcessor
                .onBackpressureDrop()
                .doOnNext { _ ->
                    reviewsLiveData.postValue(Resource.loading())
                }

        // Errors are handled per request inside flatMapSingle, so a failing call still reaches the
        // steps below. The request is then updated, and SUCCESS is posted with an empty list right
        // after handleError has seen the error.
        compositeDisposable.add(
            observable
                .flatMapSingle { request ->

                    (request.catalog?.let {
                        // A null catalog skips the network call and yields an error Single
                        // instead, which ends the same way as a failed call: logged, then an empty
                        // SUCCESS.
                        reviewRepository
                            .networkService
                            .getReviewsForCatalog(request.catalog!!, request.toQueryMap())
                    } ?: Single.error(Exception("No reviews found for catalog!")))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .doOnError(ReviewErrorConsumer<List<Review>>(this))
                        .onErrorReturn(ErrorToEmptyMapper)

                }.observeOn(schedulerProvider.mainScheduler)
                .doOnNext { reviews: List<Review> ->
                    reviewRequest.update()
                }
                .subscribe { reviews: List<Review> -> reviewsLiveData.postValue(Resource(ResourceStatus.SUCCESS, reviews)) }
        )
    }

    fun refreshReviews() {
        // A null value, before anything was posted, counts as not loading, so the first refresh
        // always goes through.
        if (reviewsLiveData.value?.isLoading != true) {
            requestProcessor.onNext(reviewRequest)
        }
    }

    override fun initialize() {

    }
}

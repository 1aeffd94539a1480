/*
 * RxJava error consumer for the earlier-feedback request, the counterpart of FeedbackDetailSuccess
 * on the same ratingDetail LiveData.
 */
package app.core.main.ui.ratingorder

import app.ratingorderdetail.RatingOrderDetailViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

/**
 * Without earlier feedback the screen still shows the plain reasons list: the error is posted
 * with no data, and the error is reported.
 */
class FeedbackDetailError(private val viewModel: RatingOrderDetailViewModel) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // postValue works from any thread, so the subscriber's scheduler does not matter here.
        viewModel.ratingDetail.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(error)
    }
}

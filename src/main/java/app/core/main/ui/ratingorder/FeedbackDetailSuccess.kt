/*
 * RxJava success consumer for the earlier-feedback request; FeedbackDetailError fills the same
 * ratingDetail LiveData on failure.
 */
package app.core.main.ui.ratingorder

import app.ratingorderdetail.RatingOrderDetailViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.RatingOrderDetailResponse
import io.reactivex.functions.Consumer

/**
 * Hands the earlier feedback of the product (review, reasons, images) to the screen.
 */
class FeedbackDetailSuccess(private val viewModel: RatingOrderDetailViewModel) : Consumer<RatingOrderDetailResponse> {

    override fun accept(response: RatingOrderDetailResponse) {
        // The whole response goes out under SUCCESS, and postValue accepts calls from any thread.
        viewModel.ratingDetail.postValue(Resource(ResourceStatus.SUCCESS, response))
    }
}

/*
 * Handles the server's answer on whether to show the rating dialog. When display is true and
 * currentActivity is not finishing, it posts ShowReviewRunnable after the delay. A false or null
 * flag, a null body, or an error shows nothing.
 */
package app.popup.rating

import android.os.Handler
import app.api.callbacks.ApiError
import com.melvevia.client.AppClient
import com.melvevia.client.remote.response.reviewrating.ShowReviewResponse

class ReviewDisplayCallback(private val delayMillis: Long) : AppClient.ApiCallback<Any> {

    override fun onSuccess(data: Any?) {
        (data as ShowReviewResponse?)?.let { response ->
            if (true == response.display) {
                // This refreshes the shared context from the current activity before the delayed
                // display uses it.
                RatingReviewDialog.applicationContext = RatingReviewDialog.currentActivity.applicationContext
                if(!RatingReviewDialog.currentActivity.isFinishing){
                    Handler().postDelayed(ShowReviewRunnable, delayMillis)
                }
            }
        }
    }

    override fun onError(apiError: ApiError?) {
    }
}

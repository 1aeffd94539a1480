/*
 * RxJava success consumer for the rating screen's reasons request; unlike ReasonsError, it does
 * not touch isLoading itself.
 */
package app.core.main.ui.ratingorder

import app.ratingorderdetail.RatingOrderDetailViewModel
import com.melvevia.client.remote.response.ReasonsResponse
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * Gives the reasons a rating can name to the view model, which also marks those the earlier
 * rating gave.
 */
class ReasonsSuccess(private val viewModel: RatingOrderDetailViewModel) : Consumer<ArrayList<ReasonsResponse>> {

    override fun accept(reasons: ArrayList<ReasonsResponse>) {
        // The list is passed on as received.
        viewModel.setReasons(reasons)
    }
}

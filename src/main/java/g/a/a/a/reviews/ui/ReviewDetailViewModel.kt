/*
 * A per-row view model for one Review, created by ReviewViewHolder from the screen component's
 * providers. It adds nothing to ListItemViewModel; the holder binds the row by observing the
 * inherited dataLiveData.
 */
package g.a.a.a.reviews.ui

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.catalogProducts.Review
import io.reactivex.disposables.CompositeDisposable

class ReviewDetailViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper) : ListItemViewModel<Review>(schedulerProvider, compositeDisposable,
    networkHelper) {

    override fun initialize() {
    }
}

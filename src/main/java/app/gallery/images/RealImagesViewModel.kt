/*
 * View model for one RealImage list item. Its data arrives through the ListItemViewModel base, and
 * initialize starts no work; AlbumViewHolder creates one per row.
 */
package app.gallery.images

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.catalogProducts.RealImage
import io.reactivex.disposables.CompositeDisposable

class RealImagesViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper)
    : ListItemViewModel<RealImage>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() { /* Do nothing */
    }
}

/*
 * Per-row view model for one DeviceImage in the collage picker. initialize is empty, so the row's
 * data comes only through what ListItemViewModel provides, such as the dataLiveData the holder
 * observes.
 */
package app.collage.creator

import app.device.image.DeviceImage
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ImageSelectionViewModel(schedulerProvider: SchedulerProvider,
                              compositeDisposable: CompositeDisposable,
                              networkHelper: NetworkErrorMapper
) : ListItemViewModel<DeviceImage>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }
}

package app.gallery.devicepicker

import app.device.image.DeviceImage
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel

/**
 * Holds one DeviceImage per row; it loads nothing itself, so initialize stays empty.
 */
class ImageViewModel2 : ListItemViewModel<DeviceImage?> {

    constructor(
            schedulerProvider: SchedulerProvider,
            compositeDisposable: e4.a.b0.b,
            networkHelper: NetworkErrorMapper
    ) : super(schedulerProvider, compositeDisposable, networkHelper)

    override fun initialize() {

    }
}

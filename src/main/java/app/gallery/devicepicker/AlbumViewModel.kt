package app.gallery.devicepicker

import app.device.image.DeviceAlbum
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel

/**
 * Holds one DeviceAlbum per row; it loads nothing itself, so initialize stays empty.
 */
class AlbumViewModel : ListItemViewModel<DeviceAlbum> {

    constructor(
            schedulerProvider: SchedulerProvider,
            compositeDisposable: e4.a.b0.b,
            networkHelper: NetworkErrorMapper
    ) : super(schedulerProvider, compositeDisposable, networkHelper)

    override fun initialize() {

    }
}

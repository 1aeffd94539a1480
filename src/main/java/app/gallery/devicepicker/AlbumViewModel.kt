/*
 * Gives album rows a view model that only passes the scheduler provider, disposable container and
 * network helper on to ListItemViewModel. Because initialize is empty, no setup runs.
 */
package app.gallery.devicepicker

import app.device.image.DeviceAlbum
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable

class AlbumViewModel : ListItemViewModel<DeviceAlbum> {

    constructor(
            schedulerProvider: SchedulerProvider,
            compositeDisposable: CompositeDisposable,
            networkHelper: NetworkErrorMapper
    ) : super(schedulerProvider, compositeDisposable, networkHelper)

    override fun initialize() {

    }
}

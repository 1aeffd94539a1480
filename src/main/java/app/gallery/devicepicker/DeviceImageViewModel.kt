/*
 * A list-row view model whose item is a possibly null DeviceImage. It passes the scheduler,
 * disposable set and error mapper unchanged to ListItemViewModel.
 */
package app.gallery.devicepicker

import app.device.image.DeviceImage
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds one DeviceImage per row; it loads nothing itself, so initialize stays empty.
 */
class DeviceImageViewModel : ListItemViewModel<DeviceImage?> {

    /**
     * The three dependencies are only handed to the base class; this class keeps none of them
     * itself.
     */
    constructor(
            schedulerProvider: SchedulerProvider,
            compositeDisposable: CompositeDisposable,
            networkHelper: NetworkErrorMapper
    ) : super(schedulerProvider, compositeDisposable, networkHelper)

    override fun initialize() {

    }
}

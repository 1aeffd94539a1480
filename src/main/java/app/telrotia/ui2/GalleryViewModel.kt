/*
 * Carries the gallery repository and the albums LiveData, a Resource wrapping the album list. The
 * consumers post loading, success and error states to it, and the fragment observes it.
 */
package app.telrotia.ui2

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class GalleryViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val repository: GalleryRepository)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val albums = MutableLiveData<Resource<ArrayList<DeviceVideoGallery>>>()

    override fun initialize() {

    }
}

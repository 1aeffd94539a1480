/*
 * Loads the file list for one collage and publishes it through previewLiveData as a Resource.
 * fetchFileList subscribes on the io scheduler, maps the result with FileNameMapper and observes
 * on the ui scheduler. PreviewListConsumer or PreviewErrorConsumer then posts the outcome. The
 * subscription is held in the shared compositeDisposable.
 */
package app.collage.creator

import androidx.lifecycle.MutableLiveData
import app.catalog.data.ProfileRemoteSource
import app.ui.decor.Resource
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CollagePreviewViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val collageCreatorRepository: ProfileRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    var previewLiveData = MutableLiveData<Resource<List<Pair<String, String>>>>()

    override fun initialize() {

    }

    fun fetchFileList(collageId: Long, collageDirectory: String) {
        compositeDisposable.add(
            collageCreatorRepository.getCollageFiles(collageId, collageDirectory)
                .map(FileNameMapper)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(PreviewListConsumer(this), PreviewErrorConsumer(this))
        )
    }

}

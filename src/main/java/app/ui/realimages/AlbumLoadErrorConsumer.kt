/*
 * Error path of album paging: posts an ERROR resource with no data, clears loading, and hands the
 * value, cast to Throwable, to error handling.
 */
package app.ui.realimages

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class AlbumLoadErrorConsumer<T>(private val owner: RealImagesAlbumViewModel) : Consumer<T> {

    override fun accept(error: T) {
        owner.albumsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        owner.isLoading.postValue(false)
        owner.handleError(error as Throwable)
    }
}

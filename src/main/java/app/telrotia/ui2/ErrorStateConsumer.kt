/*
 * Turns any failure of the album stream into an ERROR resource with null data on albums, which the
 * fragment shows as an error toast.
 */
package app.telrotia.ui2

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ErrorStateConsumer<T>(private val viewModel: GalleryViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.albums.postValue(Resource(ResourceStatus.ERROR, null))
    }

}

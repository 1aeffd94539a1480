/*
 * Turns the album list emitted by the loading stream into a SUCCESS resource on the view model's
 * albums LiveData.
 */
package app.telrotia.ui2

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class AlbumsLoadedConsumer<T>(private val viewModel: GalleryViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val albums = t as List<DeviceVideoGallery>
        // The list is copied into a new ArrayList because albums holds an ArrayList. postValue is
        // used because the stream is subscribed on the io scheduler.
        val albumList = ArrayList<DeviceVideoGallery>(albums)
        viewModel.albums.postValue(Resource(ResourceStatus.SUCCESS, albumList))
    }
}

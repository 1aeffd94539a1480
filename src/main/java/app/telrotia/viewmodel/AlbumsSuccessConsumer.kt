/*
 * Posts a finished album load to albums as SUCCESS, copying the list into a new ArrayList to match
 * that LiveData's type.
 */
package app.telrotia.viewmodel

import app.device.image.DeviceAlbum
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class AlbumsSuccessConsumer(private val viewModel: TelroTiaViewModel) :
    Consumer<List<DeviceAlbum>> {
    override fun accept(albums: List<DeviceAlbum>) {
        viewModel.albums.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                ArrayList(albums)
            )
        )
    }
}

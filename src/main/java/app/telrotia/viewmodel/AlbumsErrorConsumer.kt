/*
 * Maps any error from the album load to an ERROR resource with no data, posted to the albums
 * stream.
 */
package app.telrotia.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class AlbumsErrorConsumer(private val viewModel: TelroTiaViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        viewModel.albums.postValue(
            Resource(
                ResourceStatus.ERROR,
                null
            )
        )
    }
}

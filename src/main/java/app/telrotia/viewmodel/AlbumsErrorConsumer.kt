package app.telrotia.viewmodel

import app.util.EventHolder.Resource
import app.util.EventHolder.ResourceStatus
import io.reactivex.functions.Consumer

/**
 * Posts an error resource with null data; observers must not assume data is present.
 */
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

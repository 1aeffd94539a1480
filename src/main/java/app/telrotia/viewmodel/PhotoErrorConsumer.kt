/*
 * Maps any error from a photo load to an ERROR resource with no Uri, posted to the photoUri
 * stream.
 */
package app.telrotia.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class PhotoErrorConsumer(private val viewModel: TelroTiaViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        viewModel.photoUri.postValue(
            Resource(
                ResourceStatus.ERROR,
                null
            )
        )
    }
}

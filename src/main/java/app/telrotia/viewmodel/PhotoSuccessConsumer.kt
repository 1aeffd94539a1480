/*
 * Posts the Uri from a finished photo load to photoUri as a SUCCESS resource, using postValue so
 * it can run off the main thread.
 */
package app.telrotia.viewmodel

import android.net.Uri
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class PhotoSuccessConsumer(private val viewModel: TelroTiaViewModel) : Consumer<Uri> {
    override fun accept(uri: Uri?) {
        viewModel.photoUri.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                uri
            )
        )
    }
}

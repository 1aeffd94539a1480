/*
 * Posts a SUCCESS Resource to sharingDataResult, casting the value to SharingDataResponse; a value
 * of another type throws ClassCastException.
 */
package app.welrorel.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.SharingDataResponse
import io.reactivex.functions.Consumer

internal class SharingDataSuccessConsumer<T>(viewModel: WelroRelViewModel) : Consumer<T> {
    val viewModel = viewModel
    override fun accept(data: T) {
        viewModel.apply {
            sharingDataResult.postValue(Resource(ResourceStatus.SUCCESS, data as SharingDataResponse?))
        }
    }

}

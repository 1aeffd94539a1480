/*
 * Posts an ERROR Resource with no data to sharingDataResult for any failure, without passing the
 * error to handleError.
 */
package app.welrorel.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class SharingDataErrorConsumer<T>(viewModel: WelroRelViewModel) : Consumer<T> {
        val viewModel = viewModel
        override fun accept(error:T) {
            viewModel.apply {
                sharingDataResult.postValue(Resource(ResourceStatus.ERROR, null))
            }
        }

}

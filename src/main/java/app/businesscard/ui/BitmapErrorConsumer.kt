/*
 * Posts an error resource with no bitmap to the view model's bitmap stream when card-image
 * rendering fails.
 */
package app.businesscard.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class BitmapErrorConsumer<T>(private val target: LogoTarget) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        target.viewModel.bitmapLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}

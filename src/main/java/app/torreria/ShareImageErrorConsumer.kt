/*
 * Rx error callback that posts an ERROR Resource with no bitmap to the owner's shareImageLiveData.
 */
package app.torreria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ShareImageErrorConsumer<T>(private val owner: TorreRiaShareViewModel) : Consumer<T> {
    override fun accept(o: T) {
        val errorObject = o as Throwable
        owner.shareImageLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}

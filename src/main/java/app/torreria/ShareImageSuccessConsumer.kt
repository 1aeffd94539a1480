/*
 * Rx success callback that casts the result to a Bitmap and posts it to shareImageLiveData as a
 * SUCCESS Resource.
 */
package app.torreria

import android.graphics.Bitmap
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ShareImageSuccessConsumer<T>(private val owner: TorreRiaShareViewModel) : Consumer<T> {
    override fun accept(o: T) {
        val bitmap = o as Bitmap
        owner.shareImageLiveData.postValue(Resource(ResourceStatus.SUCCESS, bitmap))
    }
}

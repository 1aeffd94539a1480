package app.torreria

import android.graphics.Bitmap
import app.util.resource.Resource
import app.util.resource.ResourceStatus

/**
 * Posts the finished share bitmap as a success resource.
 */
class ShareImageSuccessConsumer<T>(private val owner: TorreRiaShareViewModel) : e4.a.c0.d<T> {
    override fun accept(o: T) {
        val bitmap = o as Bitmap
        owner.shareImageLiveData.postValue(Resource(ResourceStatus.SUCCESS, bitmap))
    }
}

package app.torreria

import app.util.resource.Resource
import app.util.resource.ResourceStatus

/**
 * Posts an error resource with no bitmap, whatever the failure was.
 */
class ShareImageErrorConsumer<T>(private val owner: TorreRiaShareViewModel) : e4.a.c0.d<T> {
    override fun accept(o: T) {
        val errorObject = o as Throwable
        owner.shareImageLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}

/*
 * Success path of album paging. It publishes the page and advances offset by pageSize. hasMore is
 * true when a full page arrives, so with pageSize 10, ten items means more and seven means the
 * end.
 */
package app.ui.realimages

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.catalogProducts.RealImage
import io.reactivex.functions.Consumer

class AlbumLoadSuccessConsumer<T>(private val owner: RealImagesAlbumViewModel) : Consumer<T> {

    override fun accept(pictures: T) {
        owner.isLoading.postValue(false)
        owner.albumsLiveData.postValue(Resource(ResourceStatus.SUCCESS, pictures as List<RealImage>))
        owner.offset += owner.pageSize
        owner.hasMore = (pictures  as List<RealImage>).size >= owner.pageSize
    }
}

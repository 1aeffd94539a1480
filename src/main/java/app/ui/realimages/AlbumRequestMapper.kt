/*
 * Turns each paging request into a network call for real images, using the request's store id,
 * limit and offset with the album name given at construction, or an empty string when that is
 * null. The call runs on the IO scheduler and delivers on the main scheduler. On failure,
 * LoadErrorConsumer clears loading and reports the error before the error continues downstream.
 */
package app.ui.realimages

import com.melvevia.client.remote.request.RealImagesAlbumFetchRequest
import com.ixneto.catalogProducts.RealImage
import io.reactivex.Single
import io.reactivex.functions.Function

class AlbumRequestMapper<T, R>(val owner: RealImagesAlbumViewModel, private val albumName: String?) :
    Function<RealImagesAlbumFetchRequest, Single<List<RealImage>>> {

    override fun apply(realImageAlbumRequest: RealImagesAlbumFetchRequest): Single<List<RealImage>> {

        return owner.realImagesRepository.networkService
            .doGetRealImages(
                realImageAlbumRequest.storeId, albumName
                    ?: "", realImageAlbumRequest.limit, realImageAlbumRequest.offset
            )
            .subscribeOn(owner.schedulerProvider.ioScheduler)
            .observeOn(owner.schedulerProvider.mainScheduler)
            .doOnError(LoadErrorConsumer<T>(this))
    }
}

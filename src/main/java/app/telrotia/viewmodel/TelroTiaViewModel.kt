/*
 * Holds the gallery screens' LiveData streams and runs the per-album image load. Albums, images
 * and photo results arrive as Resource values carrying loading, success or error. The separate
 * consumer classes write the album and photo streams, while loadImages posts to one of two image
 * streams, chosen by whether an offset is given. Loads run on the scheduler provider's IO
 * scheduler with no observeOn, so every update uses postValue, and each subscription is kept in
 * the shared composite disposable.
 */
package app.telrotia.viewmodel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.catalog.data.GalleryHolder
import app.device.image.DeviceAlbum
import app.device.image.DeviceImage
import app.device.image.DeviceImagesLoader
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class TelroTiaViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val repository: GalleryHolder
) :
    BaseViewModel(
        schedulerProvider,
        compositeDisposable,
        networkHelper
    ) {
    /**
     * Album list for DeviceAlbumsFragment; SUCCESS data is a fresh ArrayList copy of the loader's
     * list.
     */
    val albums = MutableLiveData<Resource<ArrayList<DeviceAlbum>>>()
    /**
     * First page of an album's images, posted when loadImages gets a null offset.
     */
    val albumImages = MutableLiveData<Resource<ArrayList<DeviceImage>>>()
    /**
     * Later pages, posted when loadImages gets an offset and observed apart from the first page by
     * DeviceImagesFragment.
     */
    val moreAlbumImages = MutableLiveData<Resource<ArrayList<DeviceImage>>>()
    /**
     * Result of a photo load as a Uri, written by the Photo consumer classes.
     */
    val photoUri = MutableLiveData<Resource<Uri>>()

    // A null offset loads the first page, otherwise the next page is appended
    fun loadImages(
        album: DeviceAlbum,
        offset: Int?
    ) {
        // Each call adds a new subscription, so repeated calls with the same offset run separate
        // loads.
        compositeDisposable.add(
            Single.create(
                DeviceImagesLoader(
                    repository.galleryProvider,
                    album.id,
                    album.name,
                    offset
                )
            )
                .doOnSubscribe {
                    // The same null check picks the stream in all three callbacks, so loading,
                    // success and error for one call land together. Example: offset 30 posts only
                    // to moreAlbumImages.
                    if (offset == null) {
                        albumImages.postValue(
                            Resource.loading()
                        )
                    } else {
                        moreAlbumImages.postValue(
                            Resource.loading()
                        )
                    }
                }
                .doOnError(object : Consumer<Throwable> {
                    // Logs with the album name before the error consumer below posts ERROR.
                    override fun accept(throwable: Throwable) {
                        Log.e(
                            "TelroTiaViewModel",
                            "Images with album: " + album.name,
                            throwable
                        )
                    }
                })
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    Consumer<List<DeviceImage>> {
                        if (offset == null) {
                            albumImages.postValue(
                                Resource(
                                    ResourceStatus.SUCCESS,
                                    ArrayList(it)
                                )
                            )
                        } else {
                            moreAlbumImages.postValue(
                                Resource(
                                    ResourceStatus.SUCCESS,
                                    ArrayList(it)
                                )
                            )
                        }
                    },
                    Consumer<Throwable> {
                        if (offset == null) {
                            albumImages.postValue(
                                Resource(
                                    ResourceStatus.ERROR,
                                    null
                                )
                            )
                        } else {
                            moreAlbumImages.postValue(
                                Resource(
                                    ResourceStatus.ERROR,
                                    null
                                )
                            )
                        }
                    })
        )
    }

    override fun initialize() {}

}

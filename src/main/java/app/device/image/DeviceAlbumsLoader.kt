/*
 * Runs one MediaStore query over every external image, newest first, folds the rows into one album
 * per bucket id and emits the albums once through the Single.
 */
package app.device.image

import android.provider.MediaStore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Lists the image albums (MediaStore buckets) of the device, newest image first, one entry per
 * bucket with the newest image as its thumbnail and the number of images it holds.
 */
class DeviceAlbumsLoader(private val galleryProvider: GalleryProvider) : SingleOnSubscribe<List<DeviceAlbum>> {

    override fun subscribe(emitter: SingleEmitter<List<DeviceAlbum>>) {
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
        )
        // LinkedHashMap keeps first-insertion order, so the album holding the newest image comes
        // first.
        val albums = LinkedHashMap<Long, DeviceAlbum>()
        // A null cursor from query ends in an empty list rather than an error.
        galleryProvider.context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val bucketId = cursor.getLong(0)
                val album = albums[bucketId]
                // The first row of a bucket is its newest image, so it fixes the name and
                // thumbnail, and later rows only raise the count. For example, three rows of
                // bucket 7 give imageCount 3.
                albums[bucketId] = album?.copy(imageCount = album.imageCount + 1)
                    ?: DeviceAlbum(bucketId, cursor.getString(1) ?: "", cursor.getString(2) ?: "", 1)
            }
        }
        emitter.onSuccess(ArrayList(albums.values))
    }
}

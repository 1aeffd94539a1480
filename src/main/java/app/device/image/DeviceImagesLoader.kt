/*
 * Runs as the body of an RxJava Single. It queries one MediaStore bucket by id, moves the cursor
 * to the offset and copies at most PAGE_SIZE rows into DeviceImage objects before emitting them.
 */
package app.device.image

import android.provider.MediaStore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Date

/**
 * Loads one page of the images of an album, newest first. A null offset loads the first page;
 * otherwise the page starts after the given number of images already shown.
 */
class DeviceImagesLoader(
    private val galleryProvider: GalleryProvider,
    private val albumId: Long,
    private val albumName: String,
    private val offset: Int?
) : SingleOnSubscribe<List<DeviceImage>> {

    override fun subscribe(emitter: SingleEmitter<List<DeviceImage>>) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.SIZE
        )
        val images = ArrayList<DeviceImage>()
        // An offset at or past the last row makes moveToPosition fail, so an empty page is
        // emitted.
        val start = offset ?: 0
        galleryProvider.context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Images.Media.BUCKET_ID + " = ?", arrayOf(albumId.toString()),
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (cursor.moveToPosition(start)) {
                // The do-while adds the current row before testing. With offset 60 and 130 images
                // the page is rows 60 to 119, and offset 120 gives the last 10.
                do {
                    // Columns are read by projection index. DATE_ADDED and DATE_MODIFIED are in
                    // seconds, hence the multiplication by 1000 for Date.
                    images.add(DeviceImage(
                        cursor.getLong(0), albumName, cursor.getString(1) ?: "", cursor.getString(2) ?: "",
                        cursor.getString(3) ?: "", Date(cursor.getLong(4) * 1000), Date(cursor.getLong(5) * 1000),
                        cursor.getLong(6), false, false
                    ))
                } while (images.size < PAGE_SIZE && cursor.moveToNext())
            }
        }
        emitter.onSuccess(images)
    }

    companion object {
        /**
         * The next page's offset is the number of images already shown, a multiple of 60 while
         * full pages keep coming.
         */
        const val PAGE_SIZE = 60
    }
}

/*
 * Serves as the body of an RxJava Single: on subscribe it reads the folder at once on the
 * subscribing thread, turns each regular file into a DeviceVideoGallery and emits the whole list
 * through one onSuccess call.
 */
package app.device.image

import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import app.telrotia.ui2.DeviceVideoGallery
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/**
 * Lists the videos of one folder of external storage (e.g. "Shop101_VIDEO", where the web app's
 * downloads go), newest first, each with a thumbnail of its first frame.
 */
class AlbumSource(private val galleryProvider: GalleryProvider, private val folderName: String) :
    SingleOnSubscribe<List<DeviceVideoGallery>> {

    override fun subscribe(emitter: SingleEmitter<List<DeviceVideoGallery>>) {
        val folder = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + folderName)
        // A missing folder makes listFiles return null, which gives an empty list. Subfolders are
        // dropped, but every regular file is kept whatever its type.
        val files = folder.listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList()
        // index is the position after sorting, 0 for the newest file. createVideoThumbnail returns
        // null when it cannot read a frame.
        val videos = files.mapIndexed { index, file ->
            DeviceVideoGallery(index, file.name, file.absolutePath, file, file.length(),
                ThumbnailUtils.createVideoThumbnail(file.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND))
        }
        emitter.onSuccess(videos)
    }
}

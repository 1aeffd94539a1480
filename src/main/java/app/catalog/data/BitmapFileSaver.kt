/*
 * Compresses a bitmap to JPEG and writes it to a file path when subscribed. It works as a Single
 * source that emits the file's Uri, or fails if the file can't be created.
 */
package app.catalog.data

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import java.io.ByteArrayOutputStream
import java.io.File

class BitmapFileSaver(val bitmap: Bitmap, val filePath: String) :
    SingleOnSubscribe<Uri> {
    override fun subscribe(emitter: SingleEmitter<Uri>) {
        val stream = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting, and the whole image is encoded in memory before
        // the file is touched.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val f = File(filePath)
        if (!f.exists()) {
            val created = f.createNewFile()
            if (!created) {
                val error =
                    IllegalAccessException("Unable to create file at ".plus(f.absolutePath))
                // tryOnError returns false once the subscriber has disposed, so the error goes to
                // the global RxJava handler instead of being dropped.
                if (!emitter.tryOnError(error)) {
                    RxJavaPlugins.onError(error)
                }
                return
            }
        }
        // An existing file is overwritten, not appended to.
        f.outputStream().use { fo ->
            fo.write(stream.toByteArray())
        }
        emitter.onSuccess(Uri.fromFile(f))
    }
}

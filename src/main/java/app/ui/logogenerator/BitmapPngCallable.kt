/*
 * Compresses the bitmap to PNG bytes only when called, so Single.fromCallable can run the encoding
 * lazily.
 */
package app.ui.logogenerator

import android.graphics.Bitmap
import app.util.BitmapFileUtils
import java.util.concurrent.Callable

internal class BitmapPngCallable(private val bitmap: Bitmap) : Callable<ByteArray> {
    override fun call(): ByteArray {
        return BitmapFileUtils.compressToBytes(bitmap, Bitmap.CompressFormat.PNG)
    }
}

/*
 * Declares how the storage path, an optional shareable Uri and the image-file check are obtained
 * for a file name.
 */
package app.collage.creator

import android.content.Context
import android.net.Uri

interface ShareFileHelper {
    fun getStoragePath(): String
    fun getShareUri(context: Context, fileName: String): Uri?
    fun isImageFile(fileName: String): Boolean
}

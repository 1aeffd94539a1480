/*
 * Writes a bitmap delivered by Glide as a full-quality JPEG named fileName into the collages
 * folder, shows a toast for success or failure, and runs the optional callback in either outcome,
 * so a waiting caller hears back whether or not the image arrived.
 */
package app.collage.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.factory.generateCollagesFolderPath
import app.util.AppUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream

/**
 * Glide target of downloadImageToCollages: writes the downloaded image as fileName.jpeg into the
 * Collages folder, the path downloadImageToCollages returned, then runs the callback.
 */
class ImageDownloadCallback(
    private val fileName: String,
    private val context: Context,
    private val callback: (() -> Unit)?
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val folder = File(generateCollagesFolderPath())
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders.
            folder.mkdirs()
        }
        // use closes the stream even if compress throws, and an existing file of the same name is
        // overwritten.
        FileOutputStream(File(folder, "$fileName.jpeg")).use {
            resource.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        AppUtils.showShortGreyToast(context, "Image saved in Storefront's Collages Folder")
        // The callback runs only after the file is written and the toast is shown.
        callback?.invoke()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        AppUtils.showShortGreyToast(context, "Image could not be saved")
        // On failure nothing is written, yet the callback still runs so the caller can stop
        // waiting.
        callback?.invoke()
    }

    // Nothing keeps the bitmap after it is written, so there is nothing to release here.
    override fun onLoadCleared(placeholder: Drawable?) {}
}

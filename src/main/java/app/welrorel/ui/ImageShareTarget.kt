/*
 * Receives one Glide bitmap per catalogue image, labels it with its product code, saves it as a
 * JPEG and adds its uri to the images list. All targets of one share hold the same images list and
 * count. Each finished image lowers the count, and the one that brings it to zero posts
 * ShareImagesTask to the fragment's handler after 500 ms.
 */
package app.welrorel.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import app.util.AppConfig
import app.util.AppUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixneto.buildregularcustomer.BrcCatalogModel
import java.io.File
import kotlin.jvm.internal.Ref

class ImageShareTarget constructor(private val position: Int, val fragment: WelroRelFragment, val images: ArrayList<Uri>, private val count: Ref.IntRef, val catalog: BrcCatalogModel) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // label the bitmap with its product code, save it and collect its uri; share once the last image is ready
        fragment.apply {

        // Falls back to the label "0" when sharing data or the code for this position is missing.
        AppUtils.drawLabelOnBitmap(context, resource, sharingData?.productCodes?.get(position)?:"0")
        val imageToShare =
            File("${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${AppConfig.appName}${File.separator}imageToShare${images.size}.jpeg")
        if (imageToShare.exists())
            imageToShare.delete()
        AppUtils.saveBitmap("imageToShare${images.size}", resource, context, null, Bitmap.CompressFormat.JPEG)
        images.add(AppUtils.getFileUri(imageToShare, context))
        // The guard keeps the count from going below zero.
        if (count.element > 0)
            count.element--
        if (count.element == 0) {
            handler.postDelayed(ShareImagesTask(this@ImageShareTarget), 500)
        }
    }
    }
}

/*
 * Glide target for one image of a multi-image share: each bitmap is labelled with its product
 * code, saved as a JPEG and its URI appended to imageFiles. All targets of one share count down
 * one pending counter, and whichever finishes last, loaded or failed, posts a
 * WhatsAppShareRunnable after the scroll delay.
 */
package app.brc.catalog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import app.util.AppConfig
import app.util.AppUtils
import com.bumptech.glide.request.transition.Transition
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity
import java.io.File
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget

class ShareImageTarget(
        private val position: Int,
        val activity: BuildRegularCustomerActivity,
        val imageFiles: ArrayList<Uri>,
        private val pendingCount: Ref.IntRef
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A null response, null code list or null code labels the image "0".
        val ref = activity.sharingDataResponse?.productCodes?.get(position) ?: "0"
        AppUtils.drawLabelOnBitmap(activity, resource, ref)
        // The name uses the list size before this image is added, so with two URIs collected it is
        // imageToShare2.
        val path = File(Environment.getExternalStorageDirectory().absolutePath + File.separator +
                AppConfig.appName + File.separator + "imageToShare" + imageFiles.size + ".jpeg")
        if (path.exists()) path.delete()
        AppUtils.saveBitmap("imageToShare" + imageFiles.size, resource, activity, null, Bitmap.CompressFormat.JPEG)
        imageFiles.add(AppUtils.getFileUri(path, activity))
        // Only the last image to finish, whether loaded or failed, posts the share.
        if (--pendingCount.element == 0) {
            activity.handler.postDelayed(WhatsAppShareRunnable(this), activity.scrollDelayMillis)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (--pendingCount.element == 0) {
            activity.handler.postDelayed(WhatsAppShareRunnable(this), activity.scrollDelayMillis)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

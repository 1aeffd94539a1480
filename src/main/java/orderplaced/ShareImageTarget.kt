/*
 * A Glide target that saves each loaded bitmap as a numbered JPEG and collects its Uri. Several
 * targets share one images list and one counter. The counter must hold the number of pending loads
 * before any load finishes. The list's size numbers each file, so the first is imageToShare0. With
 * three loads the counter starts at 3. The third finished load brings it to 0, and sharing is
 * posted 500 ms later on the activity's handler.
 */
package orderplaced

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import app.util.AppConfig
import app.util.AppUtils
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.ixneto.cart.OrderPlacedResponse
import java.io.File
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareImageTarget(
        val activity: OrderPlacedActivity,
        val images: ArrayList<Uri>,
        val counter: Ref.IntRef,
        val response: OrderPlacedResponse
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Folder named after the app under external storage; the suffix is the count of images
        // collected so far.
        val myDir = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}" +
                "${AppConfig.appName}${File.separator}imageToShare" + images.size + ".jpeg"

        File(myDir).apply {
            if (exists()) delete()
        }

        val imageToShare = StringBuilder().apply {
            append("imageToShare")
            append(images.size)
        }.toString()

        AppUtils.saveBitmap(imageToShare, resource, activity, null, Bitmap.CompressFormat.JPEG)
        images += AppUtils.getFileUri(File(myDir), activity)

        // share once the last pending image has been saved
        if (--counter.element == 0) {
            activity.handler.postDelayed(ShareImagesRunnable(this), 500)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

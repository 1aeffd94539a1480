/*
 * Glide target for one catalog image in a multi-image share. It saves the bitmap, adds the file's
 * URI to the files list and counts down pendingCount. The list and the counter are passed in, so
 * targets given the same ones count down together. The target that brings the counter to zero,
 * whether its image loaded or failed, posts WhatsAppShareRunnable to the fragment's handler.
 */
package app.contacts.sellto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import app.util.AppConfig
import app.util.AppUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.ixneto.buildregularcustomer.BrcCatalogModel
import java.io.File
import kotlin.jvm.internal.Ref

class ShareImageTarget(
    val fragment: SellContactsRecommendationFragment,
    private val context: Context,
    val files: ArrayList<Uri>,
    private val pendingCount: Ref.IntRef,
    val catalogModel: BrcCatalogModel
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            if ((fragment.requireContext() as Any) is IllegalStateException) return

            val imageFileName = StringBuilder().run {
                append(Environment.getExternalStorageDirectory().absolutePath)
                append(File.separator)
                append(AppConfig.appName)
                append(File.separator)
                // files.size is the number of images already added, so the first image is named
                // with 0, the second with 1, and so on.
                append(fragment.activity?.getString(R.string.image_to_share_file_name, files.size))
                toString()
            }
            val image = File(imageFileName)
            // Any older file at that path is removed before the new image is saved.
            if (image.exists()) {
                image.delete()
            }
            val slug = fragment.getString(R.string.image_to_share_file_name_dynamic, files.size)
            val fragmentContext = fragment.requireContext()
            AppUtils.getFileLocalPath(slug, resource, fragmentContext, null, Bitmap.CompressFormat.JPEG)
            files.add(AppUtils.getFileUri(image, context))

            // Share once every image has been saved
            pendingCount.element -= 1
            // Example: with pendingCount at 3, the third finished image brings it to 0 and
            // schedules the share 500 ms later.
            if (pendingCount.element == 0) {
                fragment.handler.postDelayed(WhatsAppShareRunnable(this@ShareImageTarget), 500L)
            }
        } catch (e: Exception) {
            // Exceptions are recorded to Crashlytics and go no further.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed image still counts as finished, so the share goes out with the others.
        pendingCount.element -= 1
        // Mirrors the success path, so the share is scheduled once, by whichever target finishes
        // last.
        if (pendingCount.element == 0) {
            fragment.handler.postDelayed(WhatsAppShareRunnable(this@ShareImageTarget), 500L)
        }
    }
}

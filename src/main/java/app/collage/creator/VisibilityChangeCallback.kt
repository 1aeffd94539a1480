/*
 * Runs as a plain () -> Unit callback after the collage image has been saved for sharing.
 * shareDestination is read from CollageShareSheet itself rather than from the sheet instance, at
 * the moment this runs. So the destination set last before the save finishes decides where the
 * image goes.
 */
package app.collage.creator

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.factory.buildFacebookShareIntent
import app.factory.buildInstagramShareIntent
import app.factory.buildWhatsappShareIntent
import com.o1.dash101.R

/**
 * Runs once the image is in the collages folder: hides the sheet's loader and hands the saved
 * image to the destination the seller picked (download only stops there), then closes the sheet.
 */
class VisibilityChangeCallback(private val sheet: CollageShareSheet) : () -> Unit {
    override fun invoke() {
        sheet.view?.findViewById<FrameLayout>(R.id.global_loader)?.visibility = View.GONE
        // If the sheet is detached, the method returns here, so no intent is built and the sheet
        // is not dismissed.
        val context = sheet.context ?: return
        val intent = when (CollageShareSheet.shareDestination) {
            CollageShareSheet.Factory.ShareDestination.WHATSAPP -> buildWhatsappShareIntent(sheet, context, sheet.localUri, "")
            CollageShareSheet.Factory.ShareDestination.INSTAGRAM -> buildInstagramShareIntent(sheet, context, sheet.localUri, "")
            CollageShareSheet.Factory.ShareDestination.FACEBOOK -> buildFacebookShareIntent(sheet, context, sheet.localUri, "")
            // getShareUri may give null, and then no chooser is built.
            CollageShareSheet.Factory.ShareDestination.OTHERS -> sheet.getShareUri(context, sheet.localUri)?.let { uri ->
                Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "image/jpg"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The grant lets the receiving app read the shared content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }, null)
            }
            else -> null
        }
        // With no intent, as for download, the sheet only closes.
        intent?.let { sheet.startActivity(it) }
        // Allowing state loss avoids the IllegalStateException a plain dismiss throws if the host
        // has already saved its state, which can happen when this runs late.
        sheet.dismissAllowingStateLoss()
    }
}

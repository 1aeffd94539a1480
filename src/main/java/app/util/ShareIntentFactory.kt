package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.share.widget.ShareDialog

/**
 * Builds share intents and prepares the image files used for sharing.
 */
interface ShareIntentFactory {
    fun createEmailIntent(context: Context, message: String, link: String): Intent
    fun createWhatsAppIntent(context: Context, message: String, link: String): Intent
    fun createFacebookIntent(context: Context, message: String, link: String): Intent
    fun shareToApp(
        context: Context, inputFile: ShareDialog?, message: String,
        link: String
    )

    fun compressImage(inputImagePath: String, outputImagePath: String, format: Bitmap.CompressFormat): String
    fun getShareUri(context: Context, uriFetchPath: String): Uri
    fun saveBitmap(
        context: Context,
        inputImagePath: String?,
        outputImagePath: String,
        bmp: Bitmap?,
        format: Bitmap.CompressFormat
    ): String

    fun shareImage(context: Context, shareFile: ShareDialog?, message: String, link: String)
    /**
     * Returns null when no intent can be built, so callers must check the result.
     */
    fun getShareIntent(context: Context, message: String, link: String): Intent?
    fun shareImageFile(context: Context, shareFile: ShareDialog?, message: String, link: String)
}

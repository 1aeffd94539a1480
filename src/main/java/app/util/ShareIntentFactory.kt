package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import app.dashboard.click.DashboardFragmentViewModel
import com.facebook.share.widget.ShareDialog

/**
 * Builds share intents and prepares the image files used for sharing. Every member has a default
 * in ShareHelper, so a screen overrides only what it shares differently.
 */
interface ShareIntentFactory {
    /** WhatsApp share of the image at imageUri with the message. */
    fun createEmailIntent(context: Context, imageUri: String?, message: String): Intent? =
        ShareHelper.createWhatsAppMultiIntent(this, context, imageUri, message)

    /** Instagram feed share of the image at imageUri. */
    fun createWhatsAppIntent(context: Context, imageUri: String?, shareMessage: String?): Intent? =
        ShareHelper.createInstagramIntent(this, context, imageUri, shareMessage)

    /** WhatsApp Business share of the image at imageUri with the message. */
    fun createFacebookIntent(context: Context, imageUri: String?, message: String): Intent? =
        ShareHelper.createWhatsAppBusinessMultiIntent(this, context, imageUri, message)

    /** Facebook Lite share of the image. */
    fun shareToApp(context: Context, shareDialog: ShareDialog, imageUri: String?, msg: String) =
        ShareHelper.shareToFacebookLite(this, context, shareDialog, imageUri, msg)

    /** Path the share image is written to. */
    fun compressImage(fileName: String, subfolder: String?, format: Bitmap.CompressFormat): String? =
        ShareHelper.getImageFilePath(fileName, subfolder, format)

    fun getShareUri(context: Context, imagePath: String?): Uri? = ShareHelper.getShareFileUri(context, imagePath)

    /** Writes the share image and returns its path. */
    fun saveBitmap(
        context: Context,
        fileName: String?,
        subfolder: String?,
        image: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): String? = ShareHelper.saveBitmap(this, context, fileName, subfolder, image, format)

    /** Facebook page share, through the in-app promotion screen. */
    fun shareImage(context: Context, shareDialog: ShareDialog, imageFile: String?, message: String) =
        ShareHelper.shareToFacebookPage(context, shareDialog, imageFile, message)

    /**
     * Returns null when no intent can be built, so callers must check the result.
     */
    fun getShareIntent(context: Context, shareUri: String?, message: String): Intent? =
        ShareHelper.createShareIntent(this, context, shareUri, message)

    /** Facebook share through the Facebook share dialog. */
    fun shareImageFile(context: Context, shareDialog: ShareDialog, imageFile: String?, message: String) =
        ShareHelper.shareFacebookDialog(this, context, shareDialog, imageFile, message)

    fun createWhatsAppMultiIntent(context: Context, imagePath: String?, message: String): Intent? =
        ShareHelper.createWhatsAppMultiIntent(this, context, imagePath, message)

    fun createWhatsAppBusinessMultiIntent(context: Context, imagePath: String?, message: String): Intent? =
        ShareHelper.createWhatsAppBusinessMultiIntent(this, context, imagePath, message)

    fun shareFacebookDialog(context: Context, shareDialog: ShareDialog, imagePath: String?, message: String) =
        ShareHelper.shareFacebookDialog(this, context, shareDialog, imagePath, message)

    /** The share sheet of the given channels for the image and message. */
    fun showShareDialog(
        activity: Activity?, fragment: Fragment?, bmp: Bitmap?, message: String, shareOptions: List<AppConfig.ShareChannel>,
        imageName: String, webShareType: String?, imageExtension: Bitmap.CompressFormat?, subfolder: String,
        shareType: ShareCategory, catalogId: Long?, viewModel: DashboardFragmentViewModel?,
        onShareListener: ((AppConfig.ShareChannel) -> Unit)?
    ) = ShareHelper.showShareDialog(
        this, activity, fragment, bmp, message, shareOptions, imageName, webShareType, imageExtension, subfolder,
        shareType, catalogId, viewModel, onShareListener
    )
}

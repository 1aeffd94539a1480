/*
 * Builds and launches Android share intents that send a message and an optional image to WhatsApp,
 * WhatsApp Business, Instagram, Facebook, Facebook Lite, Messenger, email apps or the system
 * chooser, and saves share images to external storage or the gallery. Most paths first write a
 * Bitmap to a JPEG under the app folder (saveBitmapAsFile, saveImageToGallery or a
 * ShareIntentFactory), then turn that path into a Uri put in the intent with a read grant.
 * showShareDialog is the main entry: it saves the image once, shows a bottom sheet with one button
 * per allowed channel, and each button reports the choice, closes the sheet and hands the saved
 * path to a share routine. Several routines also put the message on the clipboard, and many launch
 * paths catch failures and turn them into a toast or a Crashlytics report.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.gridlayout.widget.GridLayout
import app.factory.addFragment
import app.factory.copyToClipBoard
import app.factory.isSdkAtLeast
import app.factory.LogE
import app.factory.replaceFragment
import app.factory.toUrlSafeBase64
import app.dashboard.click.DashboardFragmentViewModel
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.o1.shop.ui.activity.FeaturePreferenceActivity
import com.o1.shop.ui.activity.MarketplaceTutorialActivity
import com.o1.shop.ui.activity.StoreFacebookPromotionActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.StorePromotionItemModel
import java.io.File
import java.io.FileOutputStream

/**
 * Holds no state of its own: every member works only on its arguments, stored preferences and
 * files, so calls need no setup or fixed order.
 */
object ShareHelper {

    /**
     * Sends subject viaStatement and text body through ACTION_SENDTO, started on the application
     * context, which is why FLAG_ACTIVITY_NEW_TASK is set. With isGmailLink the whole mailId is
     * parsed as the intent Uri, so it must already be a complete link; otherwise mailId becomes
     * the recipient part of a mailto Uri. A non-null bitmap is saved as emailShare1.jpeg and
     * attached as EXTRA_STREAM; the name is fixed, so each call replaces the previous attachment
     * file.
     */
    @JvmStatic
    fun shareByEmail(activity: Activity, viaStatement: String, body: String, mailId: String, shareBitmap: Bitmap?, isGmailLink: Boolean) {
        val context = activity.applicationContext
        AppUtils.dropFirstCategory(context)
        AppUtils.migrateImageFolder(context)
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", mailId, null))
        if (isGmailLink) {
            val emailIntent1 = Intent(Intent.ACTION_SENDTO,Uri.parse(mailId))
            emailIntent1.putExtra(Intent.EXTRA_SUBJECT, viaStatement)
            emailIntent1.putExtra(Intent.EXTRA_TEXT, body)
            if (shareBitmap != null) {
                // saveBitmapAsFile returns null when the write throws, and that value is passed on
                // to AppUtils.getFileUri as it is.
                emailIntent1.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(saveBitmapAsFile("emailShare1",shareBitmap),context))
            }
            emailIntent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(emailIntent1)
            } catch (ex: android.content.ActivityNotFoundException) {
                // Reached when no installed app handles the intent; the user only sees a short
                // toast and nothing is rethrown.
                AppUtils.showShortGreyToast(context, "Gmail have not been installed.")
            }

        } else {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, viaStatement)
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
            if (shareBitmap != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(saveBitmapAsFile("emailShare1",shareBitmap),context))
            }
            emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(emailIntent)
            } catch (ex: android.content.ActivityNotFoundException) {
                AppUtils.showShortGreyToast(context, "Gmail have not been installed.")
            }

        }
    }

    @JvmStatic
    fun shareToWhatsApp(context: Context, shareMessage: String, shareBitmap: Bitmap?, randomNo: Int, isShowShareHint: Boolean, imagePath : String? = null) {
        AppUtils.dropFirstCategory(context)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        intent.type = "text/*"
        intent.setPackage("com.whatsapp")
        var file: File? = null
        if (shareBitmap != null) {
            file = saveBitmapAsFile(imagePath ?: "whatsappShare"+randomNo, shareBitmap)
            intent.type = "image/jpeg"
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(file, context))
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // When both the stored hint setting and isShowShareHint allow it,
            // FeaturePreferenceActivity is opened with the message and the saved path instead of
            // WhatsApp; the path is null when no bitmap was given or its save failed. The prepared
            // intent is then not started here.
            if (AppUtils.shouldShowShareHint(context, true) && isShowShareHint) {
                context.startActivity(FeaturePreferenceActivity.newWhatsAppShareIntent(context.applicationContext, shareMessage, file?.path))
            } else
                context.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; it becomes a toast on the application
            // context.
            AppUtils.showShortGreyToast(context.applicationContext, "WhatsApp has not been installed.")
        }
    }

    /**
     * Same flow as shareToWhatsApp aimed at com.whatsapp.w4b, with whatsappBusinessShare plus
     * randomNo as the default file name and its own not-installed toast.
     */
    @JvmStatic
    fun shareToWhatsAppBusiness(context: Context, shareMessage: String, shareBitmap: Bitmap?, randomNo: Int, isShowShareHint: Boolean, imagePath : String? = null) {
        AppUtils.dropFirstCategory(context)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        intent.type = "text/*"
        intent.setPackage("com.whatsapp.w4b")
        var file: File? = null
        if (shareBitmap != null) {
            file = saveBitmapAsFile(imagePath ?: "whatsappBusinessShare"+randomNo, shareBitmap)
            intent.type = "image/jpeg"
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(file, context))
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            if (AppUtils.shouldShowShareHint(context, true) && isShowShareHint) {
                context.startActivity(FeaturePreferenceActivity.newWhatsAppShareIntent(context.applicationContext, shareMessage, file?.path))
            } else context.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            AppUtils.showShortGreyToast(context.applicationContext, "WhatsApp Business not installed")
        }
    }

    /**
     * Shows a bottom sheet of share buttons limited to shareOptions and wires each one to a
     * channel-specific share of message and the saved image. The image is written once, before the
     * sheet appears, through shareIntentFactory.saveBitmap, using JPEG when imageExtension is
     * null. imagePath stays null when bmp is null; the channels that need an image then do nothing
     * beyond closing the sheet. catalogId, shareType and the full option list go only to the view
     * model's click report.
     */
    fun showShareDialog(
        shareIntentFactory: ShareIntentFactory,
        activity: Activity?,
        fragment: Fragment?,
        bmp: Bitmap?,
        message: String,
        shareOptions: List<AppConfig.ShareChannel>,
        imageName: String,
        webShareType: String?,
        imageExtension: Bitmap.CompressFormat?,
        subfolder: String,
        shareType: ShareCategory,
        catalogId: Long?,
        viewModel: DashboardFragmentViewModel?,
        onShareListener: ((AppConfig.ShareChannel) -> Unit)?
    ) {
        // The fragment's context is preferred over the activity; with neither, the method returns
        // before saving or showing anything. requireContext throws if the fragment is not
        // attached.
        val context = fragment?.requireContext() ?: activity ?: return
        val allOptions = AppConfig.ShareChannel.values().toList()
        // Set difference over the enum: shareOptions [WHATSAPP_SHARE, DOWNLOAD] leaves every other
        // channel in optionsToHide, and those buttons are removed from the grid below.
        val optionsToHide = allOptions - shareOptions
        val imagePath = bmp?.let {
            shareIntentFactory.saveBitmap(context, imageName, webShareType, bmp, imageExtension ?: Bitmap.CompressFormat.JPEG)
        }

        val dialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheet_RoundCorner)
        val view = LayoutInflater.from(context).inflate(com.o1.dash101.R.layout.bottomsheet_share, null)

        // Clears the translucent status flag on the dialog window so the sheet's window does not
        // draw under a translucent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flag
        // is added first and the bar is then painted transparent; both calls need Lollipop.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window?.statusBarColor = ContextCompat.getColor(context, com.o1.dash101.R.color.transparent)
        }

        // Maps each channel to its button in bottomsheet_share; the map is used only to find the
        // buttons to remove, while the listeners below look their views up again by id.
        val shareOptionViews = hashMapOf(
            AppConfig.ShareChannel.SYSTEM_SHARE to view.findViewById<CustomTextView>(com.o1.dash101.R.id.system_share),
            AppConfig.ShareChannel.WHATSAPP_SHARE to view.findViewById<CustomTextView>(com.o1.dash101.R.id.whatsapp),
            AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE to view.findViewById<CustomTextView>(com.o1.dash101.R.id.whatsapp_business),
            AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED to view.findViewById<CustomTextView>(com.o1.dash101.R.id.insta_feed),
            AppConfig.ShareChannel.INSTAGRAM_SHARE_STORY to view.findViewById<CustomTextView>(com.o1.dash101.R.id.insta_stories),
            AppConfig.ShareChannel.FACEBOOK_FEED_SHARE to view.findViewById<CustomTextView>(com.o1.dash101.R.id.fb_wall),
            AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE to view.findViewById<CustomTextView>(com.o1.dash101.R.id.fb_page),
            AppConfig.ShareChannel.FACEBOOK_MARKET_SHARE to view.findViewById<CustomTextView>(com.o1.dash101.R.id.fb_marketplace),
            AppConfig.ShareChannel.DOWNLOAD to view.findViewById<CustomTextView>(com.o1.dash101.R.id.download)
        )

        // map is run only for its side effect of removing each hidden channel's button from the
        // share_buttons grid; the returned list is discarded.
        optionsToHide.map { view.findViewById<GridLayout>(com.o1.dash101.R.id.share_buttons).removeView(shareOptionViews[it]) }
        // Every listener follows one order: report the click to the view model, call
        // onShareListener, dismiss the sheet, back out of and finish the activity when one was
        // passed, then start the share. A listed channel matched by no branch reaches the else
        // branch and is only logged.
        shareOptions.map { shareChannel ->
            when (shareChannel) {
                AppConfig.ShareChannel.SYSTEM_SHARE -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.system_share).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    dialog.dismiss()
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    // The factory receives the path saved above, which may be null; a null intent
                    // means nothing is launched, otherwise shareWithApp starts it from the
                    // fragment, the activity or the context.
                    shareIntentFactory.getShareIntent(context, imagePath, message)?.let {
                        shareWithApp(it, context, fragment, activity)
                    }
                }
                AppConfig.ShareChannel.WHATSAPP_SHARE -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.whatsapp).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    dialog.dismiss()
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    shareIntentFactory.createEmailIntent(context, imagePath, message)?.let {
                        shareWithApp(it, context, fragment, activity)
                    }
                }
                AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.whatsapp_business).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    dialog.dismiss()
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    shareIntentFactory.createFacebookIntent(context, imagePath, message)?.let {
                        shareWithApp(it, context, fragment, activity)
                    }
                }
                AppConfig.ShareChannel.INSTAGRAM_SHARE_FEED -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.insta_feed).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                     activity?.run {
                        onBackPressed()
                        finish()
                     }
                    dialog.dismiss()
                    shareIntentFactory.createWhatsAppIntent(context, imagePath, message)?.let {
                        shareWithApp(it, context, fragment, activity)
                    }
                }
                AppConfig.ShareChannel.INSTAGRAM_SHARE_STORY -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.insta_stories).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    dialog.dismiss()
                    // Without a saved image there is nothing to add to a story, so the Instagram
                    // fallback toast is shown instead.
                    if (imagePath != null) {
                        shareStoryPromotion(context, imagePath, message)
                    } else {
                        showInstagramFallback(activity, fragment)
                    }
                }
                AppConfig.ShareChannel.FACEBOOK_FEED_SHARE -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.fb_wall).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    dialog.dismiss()
                    // Runs only when an image was saved; imagePath is a val, so it is smart-cast
                    // to non-null inside the block.
                    imagePath?.let {
                        // The Facebook SDK served here (5.x) takes support-library fragments only, so a
                        // fragment's dialog is built on its host activity.
                        val shareDialog = if (fragment != null) ShareDialog(fragment) else ShareDialog(activity)
                        shareToFacebookLite(shareIntentFactory, context, shareDialog, imagePath, message)
                    }
                }
                AppConfig.ShareChannel.FACEBOOK_PAGE_SHARE -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.fb_page).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    dialog.dismiss()
                    imagePath?.let {
                        // Same dialog choice as the feed button; shareFacebookDialog then posts
                        // the image through the Facebook SDK photo dialog.
                        val shareDialog = if (fragment != null) ShareDialog(fragment) else ShareDialog(activity)
                        shareFacebookDialog(shareIntentFactory, context, shareDialog, imagePath, message)
                    }
                }
                AppConfig.ShareChannel.FACEBOOK_MARKET_SHARE -> view.findViewById<CustomTextView>(com.o1.dash101.R.id.fb_marketplace).setOnClickListener {
                    viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                    onShareListener?.invoke(shareChannel)
                    activity?.run {
                        onBackPressed()
                        finish()
                    }
                    dialog.dismiss()
                    // The saved image only gates this call: shareToMarketplace receives neither
                    // the path nor the message.
                    imagePath?.let {
                        shareToMarketplace(activity, fragment)
                    }
                }
                AppConfig.ShareChannel.DOWNLOAD -> {
                    view.findViewById<CustomTextView>(com.o1.dash101.R.id.download).setOnClickListener {
                        viewModel?.onShareOptionClicked(shareChannel, shareOptions, catalogId, shareType)
                        onShareListener?.invoke(shareChannel)
                        activity?.run {
                            onBackPressed()
                            finish()
                        }
                        dialog.dismiss()
                        imagePath?.let {
                            // The file saved for the sheet is decoded again and rewritten as a
                            // JPEG in the gallery folder under the same base name.
                            saveShareImage(shareIntentFactory, context, imagePath)
                            AppUtils.showShortGreyToast(context, "Image saved in the gallery.")
                        }
                    }
                }
                else -> LogE(view, "This Share option isn't supported yet")
            }
        }

        // The content view is attached only after every listener is wired and the hidden buttons
        // are removed, and the sheet is shown last.
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /** Starts a share intent from the fragment when there is one, else from the activity or context. */
    private fun shareWithApp(intent: Intent, context: Context, fragment: Fragment?, activity: Activity?) {
        try {
            when {
                // Starting from a fragment or an activity keeps the target in the caller's task;
                // only the bare context path adds FLAG_ACTIVITY_NEW_TASK, which Android requires
                // when an activity is started from a non-activity context.
                fragment != null -> fragment.startActivity(intent)
                activity != null -> activity.startActivity(intent)
                else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; it is shown as the no_app_to_open_link
            // toast.
            AppUtils.showShortGreyToast(context, context.getString(R.string.no_app_to_open_link))
        }
    }

    /** Adds the image at imagePath to an Instagram story, with the message on the clipboard. */
    fun shareStoryPromotion(context: Context, imagePath: String?, message: String) {
        // Returns silently when the path is null or the file no longer exists, because no content
        // Uri can be made for it.
        val uri = getShareFileUri(context, imagePath) ?: return
        // The story intent below carries no text extra, so the message is put on the clipboard
        // before launching.
        AppUtils.copyToClipboard(message, context)
        // ADD_TO_STORY takes the image as data typed image/jpeg, limited to the Instagram package;
        // the read grant lets Instagram open the FileProvider Uri, and NEW_TASK allows the start
        // from any context.
        val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            setDataAndType(uri, "image/jpeg")
            setPackage("com.instagram.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Resolving first means a missing Instagram app produces a toast instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            AppUtils.showShortGreyToast(context, context.getString(R.string.oops_instagram_is_not_installed_on_your_phone))
        }
    }

    /**
     * Overload for callers holding a ShareDialog; the dialog is not used and the call goes
     * straight to the three-argument version.
     */
    fun shareStoryPromotion(context: Context, shareDialog: ShareDialog, imagePath: String?, message: String) =
        shareStoryPromotion(context, imagePath, message)

    /**
     * Shows the oops_instagram_is_not_installed_on_your_phone toast on the fragment's context or
     * the activity; nothing happens if both are null.
     */
    private fun showInstagramFallback(activity: Activity?, fragment: Fragment?) {
        val context = fragment?.context ?: activity ?: return
        AppUtils.showShortGreyToast(context, context.getString(R.string.oops_instagram_is_not_installed_on_your_phone))
    }

    /** Opens the marketplace posting tutorial unless the seller asked not to see it again. */
    private fun shareToMarketplace(activity: Activity?, fragment: Fragment?) {
        // Fragment context first, then the activity; with neither, the tutorial is skipped.
        val context = fragment?.context ?: activity ?: return
        // The flag defaults to false, so the tutorial opens on every call until something stores
        // true under DO_NOT_SHOW_MARKETPLACE_TUTORIAL.
        if (!AppPreferences.getInstance(context).preferences.getBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", false)) {
            context.startActivity(Intent(context, MarketplaceTutorialActivity::class.java))
        }
    }

    /** Copies the saved share image into the gallery folder. */
    private fun saveShareImage(shareIntentFactory: ShareIntentFactory, context: Context, imagePath: String) {
        // decodeFile returns null for a missing or undecodable file, and then nothing is written.
        // Only the base name is kept: a path ending in cat.png is saved as cat.jpeg, because
        // saveImageToGallery appends .jpeg itself.
        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return
        saveImageToGallery(context, File(imagePath).nameWithoutExtension, bitmap)
    }

    /**
     * Forwards to the activity-level addFragment of the fragment's host; when the fragment is
     * detached, activity is null and nothing is added. The tag defaults to the simple class name
     * of the fragment being added.
     */
    fun Fragment.addFragment(frameId: Int, fragment: Fragment, tag: String? = fragment::class.java.simpleName, onReplace: ((FragmentTransaction) -> FragmentTransaction)? = null) {
        activity?.addFragment(frameId, fragment, tag, onReplace)
    }

    /**
     * Builds the Facebook OAuth dialog URL from client_id, a state token from
     * AppUtils.getBase64UrlToken, response_type code,granted_scopes, the scope and the redirect
     * URI. The scope is AppConfig.facebookPermissions unless a non-empty value is stored under
     * facebookPermissionsPrefKey; a stored empty string keeps the default.
     */
    @JvmStatic
    fun facebookLoginUrl(context: Context) : String {
        val stateToken = AppUtils.getBase64UrlToken(context)
        var facebookPermissions = AppConfig.facebookPermissions
        if (AppPreferences.getInstance(context).getString(AppConfig.facebookPermissionsPrefKey) != null) {
            val savedPermissions = AppPreferences.getInstance(context).getString(AppConfig.facebookPermissionsPrefKey)
            if (savedPermissions.isNotEmpty())
                facebookPermissions = savedPermissions
        }

        return with(StringBuilder()) {
            append("https://www.facebook.com/v2.8/dialog/oauth?client_id=")
            append(AppConfig.facebookAppId)
            append("&state=")
            append(stateToken)
            append("&response_type=code,granted_scopes&scope=")
            append(facebookPermissions)
            append("&redirect_uri=")
            append(AppConfig.facebookAuthUrl)
            toString()
        }
    }

    /**
     * Same URL layout as facebookLoginUrl, but client_id is AppConfig.instagramAppId and the scope
     * is facebookBusinessPermissions, replaced by a non-empty value stored under
     * facebookBusinessPermissionsPrefKey. The redirect URI is the same facebookAuthUrl.
     */
    @JvmStatic
    fun facebookLoginUrlAlt(context: Context): String {
        val stateToken = AppUtils.getBase64UrlToken(context)
        var facebookBusinessPermissions = AppConfig.facebookBusinessPermissions
        if (AppPreferences.getInstance(context).getString(AppConfig.facebookBusinessPermissionsPrefKey) != null) {
            val savedPermissions = AppPreferences.getInstance(context).getString(AppConfig.facebookBusinessPermissionsPrefKey)
            if (savedPermissions.isNotEmpty())
                facebookBusinessPermissions = savedPermissions
        }
        return with(StringBuilder()) {
            append("https://www.facebook.com/v2.8/dialog/oauth?client_id=")
            append(AppConfig.instagramAppId)
            append("&state=")
            append(stateToken)
            append("&response_type=code,granted_scopes&scope=")
            append(facebookBusinessPermissions)
            append("&redirect_uri=")
            append(AppConfig.facebookAuthUrl)
            toString()
        }
    }

    @JvmStatic
    fun copyToClipboard(context: Context, message: String) {
        // The cast is to a nullable manager and the call uses this?., so a missing clipboard
        // service leaves the clipboard unchanged instead of throwing.
        with(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?) {
            val clip = ClipData.newPlainText("Storefront", message)
            this?.setPrimaryClip(clip)
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named name plus .jpeg in the AppConfig.appName
     * folder under the external storage directory and returns that File; name whatsappShare7 gives
     * whatsappShare7.jpeg. A file of the same name is deleted first, so repeated calls with one
     * name keep only the latest image. Any exception while writing is recorded to Crashlytics and
     * the method returns null.
     */
    @JvmStatic
    fun saveBitmapAsFile(name: String, shareBitmap: Bitmap): File? {
        val myDir = File(AppUtils.getExternalStoragePath() + File.separator + AppConfig.appName)
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        val marketImageName = name + ".jpeg"
        val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + AppConfig.appName
        val dir = File(filePath)
        val file = File(dir, marketImageName)
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }

        return file
    }

    // <external storage>/<app folder>/[<subfolder>/]<fileName><extension>
    fun getImageFilePath(fileName: String, subfolder: String?, format: Bitmap.CompressFormat): String {
        // A null subfolder adds nothing, otherwise it gains a trailing separator: fileName cat
        // with subfolder Coupons gives <external storage>/<appName>/Coupons/cat followed by
        // AppUtils.getImageExtension(format).
        val subfolderPath = subfolder?.let { it + File.separator } ?: ""
        return "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${AppConfig.appName}${File.separator}$subfolderPath$fileName${AppUtils.getImageExtension(format)}"
    }

    /**
     * Returns null when the factory has no Uri for imagePath, otherwise an ACTION_SEND intent to
     * the Instagram package with the image as EXTRA_STREAM and, when text is non-null, the text as
     * EXTRA_TEXT. The text is put on the clipboard before the Uri lookup, so this happens even
     * when no intent is returned.
     */
    fun createInstagramIntent(shareIntentFactory: ShareIntentFactory, context: Context, imagePath: String?, text: String? = null): Intent? {
        AppUtils.copyToClipboard(text, context)
        return when(val shareUri = shareIntentFactory.getShareUri(context, imagePath)) {
            null -> null
            else -> Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/jpg"
                setPackage("com.instagram.android")
                text?.run {
                    putExtra(Intent.EXTRA_TEXT, text)
                    AppUtils.copyToClipboard(text, context)
                }
                putExtra(Intent.EXTRA_STREAM, shareUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    /**
     * Builds one ACTION_SEND_MULTIPLE intent holding every Uri in uris plus the text; the list is
     * passed as a parcelable ArrayList, which is why the parameter is an ArrayList. No package is
     * set, so the system chooses the target.
     */
    @JvmStatic
    fun createMultiImageIntent(context: Context, text: String, uris: ArrayList<Uri>) = Intent().apply {
        AppUtils.dropFirstCategory(context)
        action = Intent.ACTION_SEND_MULTIPLE
        putExtra(Intent.EXTRA_TEXT, text)
        type = "image/jpeg"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /**
     * Picks the notification drawable by API level, ic_notification_small from Lollipop on and
     * ic_logo below, and is computed again on every read.
     */
    val notificationIcon: Int
        get() = if (isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
            R.drawable.ic_notification_small
        else
            R.drawable.ic_logo

    /**
     * Java-callable accessor that returns notificationIcon.
     */
    @JvmStatic
    fun notificationIconRes() = notificationIcon

    /**
     * Chooses the intent by what is present, after copying the message to the clipboard. No image
     * with a non-empty message gives a text/plain share; an image path gives a multi-image share
     * with the message, or null if the factory has no Uri; no image and an empty message gives
     * null. An empty path counts as no image: imagePath "" with message hi yields the text share.
     */
    fun createShareIntent(shareIntentFactory: ShareIntentFactory, context: Context, imagePath: String?, message: String): Intent? {
        AppUtils.copyToClipboard(message, context)
        return when {
            imagePath.isNullOrEmpty() && message.isNotEmpty() -> createTypedShareIntent(context, "share_text", message, null)
            imagePath.isNullOrEmpty().not() -> {
                val shareUri = shareIntentFactory.getShareUri(context, imagePath)
                when {
                    shareUri == null -> null
                    else -> createMultiImageIntent(context, message, arrayListOf(shareUri))
                }
            }
            else -> null
        }
    }

    @JvmStatic
    fun createTypedShareIntent(context: Context, type: String, text: String, uri: Uri?) = Intent(Intent.ACTION_SEND).apply {
        AppUtils.dropFirstCategory(context)
        when (type) {
            "share_uri" -> {
                setType("*/*")
                putExtra(Intent.EXTRA_TEXT, text)
            }
            "share_image" -> {
                setType("image/jpeg")
                putExtra(Intent.EXTRA_TEXT, text)
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            "share_text" -> {
                setType("text/plain")
                putExtra(Intent.EXTRA_TEXT, text)
            }
        }
    }

    /**
     * Returns a FileProvider content Uri under the app's provider authority for an existing file,
     * or null for a null path or a missing file. getUriForFile throws IllegalArgumentException
     * when the file lies outside the provider's configured paths.
     */
    fun getShareFileUri(context: Context, path: String?): Uri? {
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                return FileProvider.getUriForFile(context, "com.o1.dash101.fileprovider", file)
            }
        }
        return null
    }

    fun createWhatsAppBusinessMultiIntent(shareIntentFactory: ShareIntentFactory, context: Context, imagePath: String?, message: String): Intent? {
        AppUtils.copyToClipboard(message, context)
        return when {
            imagePath == null && message.isBlank() -> null
            else -> Intent().apply {
                action = Intent.ACTION_SEND_MULTIPLE
                type = "text/*"
                setPackage("com.whatsapp.w4b")
                if (!message.isBlank())
                    putExtra(Intent.EXTRA_TEXT, message)
                shareIntentFactory.getShareUri(context, imagePath)?.let {
                    type = "image/jpg"
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(it))
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    /**
     * Same rules as createWhatsAppBusinessMultiIntent, aimed at com.whatsapp.
     */
    fun createWhatsAppMultiIntent(shareIntentFactory: ShareIntentFactory, context: Context, imagePath: String?, message: String): Intent? {
        AppUtils.copyToClipboard(message, context)
        return when {
            imagePath == null && message.isBlank() -> null
            else -> Intent().apply {
                action = Intent.ACTION_SEND_MULTIPLE
                type = "text/*"
                setPackage("com.whatsapp")
                if (!message.isBlank())
                    putExtra(Intent.EXTRA_TEXT, message)
                shareIntentFactory.getShareUri(context, imagePath)?.let {
                    type = "image/jpg"
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(it))
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    /**
     * Opens a transaction, runs func with it as receiver and commits whatever transaction func
     * returns, so func must return the transaction it was given or one chained from it.
     */
    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
        with(beginTransaction(), func).commit()
    }

    /**
     * Sends the image alone as a one-item ACTION_SEND_MULTIPLE to com.facebook.lite and puts the
     * message on the clipboard, as the intent itself carries no text. It returns before touching
     * the clipboard when the factory has no Uri. Any exception from the launch, a missing app
     * included, is only recorded to Crashlytics.
     */
    fun shareToFacebookLite(shareIntentFactory: ShareIntentFactory, context: Context, shareDialog: ShareDialog, imagePath: String?, message: String) {
        val shareUri = shareIntentFactory.getShareUri(context, imagePath) ?: return
        context.copyToClipBoard("MyShop",message)
        val uris = ArrayList<Uri>()
        uris.add(shareUri)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        intent.type = "image/*"
        intent.setPackage("com.facebook.lite")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // Opens the in-app Facebook promotion screen with the image as a single promotion item
    fun shareToFacebookPage(context: Context, shareDialog: ShareDialog, imagePath: String?, message: String) {
        if (imagePath != null) {
            val images = ArrayList<String>()
            images.add(imagePath)
            // The item is filled with fixed values, id 0, type 0 and empty title and album, plus
            // setBitmapShare(true) and the single local path as its image list; only the message
            // changes between calls.
            val model = StorePromotionItemModel()
            model.setPromotionItemId(0L)
            model.setPromotionItemType(0)
            model.setPromotionItemTitle("")
            model.setPromotionItemShareString(message)
            model.setAlbumName("")
            model.setBitmapShare(true)
            model.setBitmapImagesList(images)
            context.startActivity(StoreFacebookPromotionActivity.createIntent(context, arrayListOf(model), null))
        }
    }

    /**
     * Posts the image through the Facebook SDK ShareDialog as user-generated SharePhotoContent,
     * captioned with the message only when it is non-empty, after copying the message to the
     * clipboard. It returns early when the factory has no Uri.
     */
    fun shareFacebookDialog(shareIntentFactory: ShareIntentFactory, context: Context, shareDialog: ShareDialog, imagePath: String?, message: String) {
        val shareUri = shareIntentFactory.getShareUri(context, imagePath) ?: return
        context.copyToClipBoard("MyShop", message)
        val photoBuilder = SharePhoto.Builder()
        photoBuilder.setUserGenerated(true)
        photoBuilder.setImageUrl(shareUri)
        if (message.isNotEmpty()) {
            photoBuilder.setCaption(message)
        }
        val photoContent = SharePhotoContent.Builder().addPhotos(listOf(photoBuilder.build())).build()
        // The callback is registered before show so errors reach it: on error the message is
        // copied again and the same content is shown again in AUTOMATIC mode, letting the SDK
        // choose how to present it. Success and cancel do nothing.
        shareDialog.registerCallback(CallbackManagerImpl(), object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {}

            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                context.copyToClipBoard("MyShop", message)
                shareDialog.show(photoContent, ShareDialog.Mode.AUTOMATIC)
            }
        })
        // The native dialog is tried only when the SDK can show photo content;
        // setShouldFailOnDataError(true) makes data problems reach onError instead of being
        // ignored. When canShow is false nothing is shown.
        if (ShareDialog.canShow(SharePhotoContent::class.java)) {
            shareDialog.setShouldFailOnDataError(true)
            shareDialog.show(photoContent, ShareDialog.Mode.NATIVE)
        }
    }

    /**
     * Forwards to the host activity's replaceFragment; a detached host has a null activity, so the
     * call does nothing.
     */
    fun replaceFragment(host: Fragment, frameId: Int, fragment: Fragment, tag: String? = fragment::class.java.simpleName, onReplace: ((FragmentTransaction) -> FragmentTransaction)? = null) {
        host.activity?.replaceFragment(frameId, fragment, tag, onReplace)
    }

    // Default implementation for saving a share image; returns the path the image is stored at
    fun saveBitmap(shareIntentFactory: ShareIntentFactory, context: Context, fileName: String?, subfolder: String?, image: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String? {
        // compressImage supplies the target path for the name, subfolder and format, with
        // SharedImage used when fileName is null; any file already at that path is deleted before
        // AppUtils.saveBitmapToFile writes the new image, and the path is returned.
        val imagePath = shareIntentFactory.compressImage(fileName ?: "SharedImage", subfolder, format)
        AppUtils.deleteFile(imagePath)
        AppUtils.saveBitmapToFile(fileName, image, context, subfolder, format)
        return imagePath
    }

    /**
     * Shorthand for the non-coupon case, which saves straight into the app folder.
     */
    fun saveImageToGallery(context: Context, name: String, bitmap: Bitmap): Boolean {
        return saveImageToGallery(context, name, bitmap, false)
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named name plus .jpeg in the app folder under
     * AppUtils.getExternalStoragePath(), or in its Coupons subfolder when isCoupon is true,
     * creating folders as needed and deleting an older file of the same name. Name offer with
     * isCoupon true gives <storage>/<appName>/Coupons/offer.jpeg. Write errors are recorded to
     * Crashlytics.
     */
    fun saveImageToGallery(context: Context, name: String, bitmap: Bitmap, isCoupon: Boolean): Boolean {
        var file: File? = null
        val subfolder = if (isCoupon) "Coupons" else null
        var folderPath = AppUtils.getExternalStoragePath() + File.separator + AppConfig.appName
        if (subfolder != null) {
            folderPath = folderPath + File.separator + subfolder
        }
        val folder = File(folderPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val imageName = name + ".jpeg"
        val imageFile = File(File(folderPath), imageName)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        try {
            val out = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            file = imageFile
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Let the media scanner pick up the saved image so it shows in the gallery
        MediaScanner(context, file).scanner.connect()
        // file is set only after the stream closes without an exception, so the method returns
        // true only for a finished write whose file still exists.
        return file != null && file.exists()
    }

    /**
     * Dispatches on the shareType string; each key builds its own intent, and a key matching no
     * branch does nothing. The messanger and refer_email branches send referMessage; the email
     * branch uses referMessage as the mailto recipient part and shareText as an HTML body; the
     * remaining branches send shareText.
     */
    @JvmStatic
    fun shareVia(shareType: String, activity: Activity, shareText: String, title: String?, referMessage: String?, shareBitmap: Bitmap?, randomNo: Int, imageUrl: String, referSubject: String?) {
        when (shareType) {
            "messanger" -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, referMessage)
                intent.type = "text/plain"
                // Targets the com.facebook.orca package with plain text only; no image is attached
                // here.
                intent.setPackage("com.facebook.orca")
                try {
                    activity.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    AppUtils.showShortGreyToast(activity.applicationContext, "Please Install Facebook Messenger")
                }
            }
            "whatsapp business" -> {
                AppUtils.migrateImageFolder(activity.applicationContext)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                intent.type = "text/*"
                intent.setPackage("com.whatsapp.w4b")
                var file: File? = null
                if (shareBitmap != null) {
                    file = saveBitmapAsFile("whatsappShareBusiness" + randomNo, shareBitmap)
                    intent.type = "image/jpeg"
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(file, activity.applicationContext))
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    // With a saved image and a non-zero store id, FeaturePreferenceActivity is
                    // opened with the text and file path instead of WhatsApp Business; otherwise
                    // the prepared intent is started on the application context.
                    if (file != null && AppUtils.getStoreId(activity) != 0L) {
                        activity.startActivity(FeaturePreferenceActivity.newWhatsAppShareIntent(activity, shareText, file.path))
                    } else {
                        activity.applicationContext.startActivity(intent)
                    }
                } catch (ex: ActivityNotFoundException) {
                    AppUtils.showShortGreyToast(activity.applicationContext, "WhatsApp Business not installed")
                }
            }
            "refer_email" -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.putExtra(Intent.EXTRA_SUBJECT, referSubject)
                intent.putExtra(Intent.EXTRA_TEXT, referMessage)
                intent.data = Uri.parse("mailto:")
                // ACTION_SENDTO with a bare mailto Uri limits the chooser to email apps and leaves
                // the recipient empty; this branch catches no exceptions.
                activity.startActivity(Intent.createChooser(intent, "Select an Email Client:"))
            }
            "email" -> {
                AppUtils.migrateImageFolder(activity.applicationContext)
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", referMessage, null))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Storefront - Welcome to my shop")
                // The body is wrapped in html and body tags and passed through Html.fromHtml, so
                // markup inside shareText reaches the email app as styled text.
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<html><body>" + shareText + "</body></html>"))
                if (shareBitmap != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(saveBitmapAsFile("emailShare1", shareBitmap), activity.applicationContext))
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    activity.applicationContext.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    AppUtils.showShortGreyToast(activity.applicationContext, "Gmail have not been installed.")
                }
            }
            "facebook" -> {
                // Runs only if com.facebook.katana is installed and the SDK can show link content;
                // a missing app gives a toast, and canShow being false shows nothing.
                if (AppUtils.isAppInstalled(activity, "com.facebook.katana")) {
                    try {
                        CallbackManagerImpl()
                        val shareDialog = ShareDialog(activity)
                        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                            // Content is chosen in order: a non-empty imageUrl gives a link share
                            // of shareText with that image; else a bitmap gives a photo share
                            // captioned with a fixed sentence plus shareText; else a link share
                            // with title and shareText as description. In both link cases
                            // shareText is parsed as the link Uri.
                            if (!imageUrl.equals("", ignoreCase = true)) {
                                val content = ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(shareText))
                                        .setImageUrl(Uri.parse(imageUrl))
                                        .build()
                                shareDialog.show(content)
                            } else if (shareBitmap != null) {
                                val photo = SharePhoto.Builder()
                                        .setUserGenerated(true)
                                        .setCaption("Now, we are online. Buy from us directly on our website-" + shareText)
                                        .setBitmap(shareBitmap)
                                        .build()
                                val content = SharePhotoContent.Builder().addPhoto(photo).build()
                                shareDialog.show(content)
                            } else {
                                val content = ShareLinkContent.Builder()
                                        .setContentTitle(title)
                                        .setContentDescription(shareText)
                                        .setContentUrl(Uri.parse(shareText))
                                        .build()
                                shareDialog.show(content)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the SDK is recorded to Crashlytics and the share is
                        // dropped without a message to the user.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } else {
                    AppUtils.showShortGreyToast(activity, "Facebook is not installed")
                }
            }
            "whatsapp" -> {
                AppUtils.migrateImageFolder(activity.applicationContext)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                intent.type = "text/*"
                intent.setPackage("com.whatsapp")
                var file: File? = null
                if (shareBitmap != null) {
                    file = saveBitmapAsFile("whatsappShare" + randomNo, shareBitmap)
                    intent.type = "image/jpeg"
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(file, activity.applicationContext))
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    // Same routing as the WhatsApp Business branch: a saved image plus a non-zero
                    // store id goes to FeaturePreferenceActivity, else to com.whatsapp, with
                    // whatsappShare plus randomNo as the file name.
                    if (file != null && AppUtils.getStoreId(activity) != 0L) {
                        activity.startActivity(FeaturePreferenceActivity.newWhatsAppShareIntent(activity, shareText, file.path))
                    } else {
                        activity.applicationContext.startActivity(intent)
                    }
                } catch (ex: ActivityNotFoundException) {
                    AppUtils.showShortGreyToast(activity.applicationContext, "WhatsApp has not been installed.")
                }
            }
        }
    }

    @JvmStatic
    fun shareToInstagram(context: Context, shareMessage: String, shareBitmap: Bitmap?, randomNo: Int, imagePath: String?) {
        AppUtils.dropFirstCategory(context)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        intent.type = "text/*"
        copyToClipboard(context, shareMessage)
        intent.setPackage("com.instagram.android")
        if (shareBitmap != null) {
            val file = saveBitmapAsFile(imagePath ?: "instagramShare" + randomNo, shareBitmap)
            intent.type = "image/jpeg"
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(file, context))
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            AppUtils.showShortGreyToast(context.applicationContext, "Instagram has not been installed")
        }
    }

}

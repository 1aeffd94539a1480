/*
 * Handles the Facebook share tap the same way for the full and lite apps, sending both through
 * ShareIntentFactory.shareImageFile with a ShareDialog. The dialog is bound to the fragment when
 * there is one, otherwise to the activity. After a share it notifies the callback first and then
 * logs on the view model, the reverse of FacebookShareClickListener's order. Without either app it
 * shows a toast and neither notifies nor logs.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.o1.dash101.R
import app.dashboard.click.DashboardFragmentViewModel
import kotlin.jvm.internal.Ref

internal class FacebookShareFallbackClickListener(
    val shareChannel: AppConfig.ShareChannel,
    val view: View,
    val intentFactory: ShareIntentFactory,
    val primaryList: List<AppConfig.ShareChannel>,
    val secondaryList: List<AppConfig.ShareChannel>,
    val viewModel: DashboardFragmentViewModel?,
    val screenName: String,
    val shareCategory: ShareCategory,
    val catalogId: Long?,
    val callback: ((AppConfig.ShareChannel) -> Unit)?,
    val dialog: BottomSheetDialog,
    val context: Context,
    val packageRef: Ref.ObjectRef<String>,
    val text: String,
    val fragment: Fragment?,
    val activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Either package is enough, and which one is installed does not change the call made
        // below.
        if (AppUtils.isPackageInstalled(this.context, "com.facebook.katana") ||
            AppUtils.isPackageInstalled(this.context, "com.facebook.lite")
        ) {
            val fragment = fragment
            val shareDialog =
                if (fragment != null) ShareDialog(fragment) else ShareDialog(
                    activity
                )
            this.intentFactory.shareImageFile(
                this.context,
                shareDialog,
                this.packageRef.element,
                this.text
            )
            this.callback?.invoke(this.shareChannel)
            val viewModel = this.viewModel
            if (viewModel != null) {
                viewModel.recordShare(
                    this.screenName,
                    this.shareChannel,
                    this.shareCategory,
                    this.catalogId
                )
            }
        } else {
            AppUtils.showShortGreyToast(
                this.context,
                this.context.getString(R.string.oops_facebook_is_not_installed_on_your_phone)
            )
        }
        // Closes the sheet on both the share path and the toast path.
        this.dialog.dismiss()
    }
}

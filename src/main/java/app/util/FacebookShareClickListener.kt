/*
 * Handles a tap on the Facebook option of a share sheet by checking which Facebook app is
 * installed and passing a ShareDialog, the package and the text to ShareIntentFactory. After the
 * share it logs on the view model and then notifies the caller. The full app and the lite app go
 * through different factory methods; with neither installed only a toast is shown. The package is
 * read from the shared Ref at click time, so the last value stored there is the one used.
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

internal class FacebookShareClickListener(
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

        // The full app is checked first, so with both apps installed the lite branch never runs.
        if (AppUtils.isPackageInstalled(this.context, "com.facebook.katana")) {
            val fragment = fragment
            // The Facebook SDK served here (5.x) takes support-library fragments only, so a
            // fragment's dialog is built on the fragment's host activity.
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
            val viewModel = this.viewModel
            if (viewModel != null) {
                // The share is logged only when a view model was supplied; the callback below
                // fires either way.
                viewModel.recordShare(
                    this.screenName,
                    this.shareChannel,
                    this.shareCategory,
                    this.catalogId
                )
            }
            this.callback?.invoke(this.shareChannel)
        } else if (AppUtils.isPackageInstalled(this.context, "com.facebook.lite")) {
            val fragment = fragment
            val shareDialog =
                if (fragment != null) ShareDialog(fragment) else ShareDialog(
                    activity
                )
            this.intentFactory.shareToApp(
                this.context,
                shareDialog,
                this.packageRef.element,
                this.text
            )
            val viewModel = this.viewModel
            if (viewModel != null) {
                viewModel.recordShare(
                    this.screenName,
                    this.shareChannel,
                    this.shareCategory,
                    this.catalogId
                )
            }
            this.callback?.invoke(this.shareChannel)
        } else {
            // When neither app is present, no share is logged and the callback is not invoked.
            AppUtils.showShortGreyToast(
                this.context,
                this.context.getString(R.string.oops_facebook_is_not_installed_on_your_phone)
            )
        }
        // Dismissal sits outside the branches, so the sheet also closes after the not-installed
        // toast.
        this.dialog.dismiss()
    }
}
